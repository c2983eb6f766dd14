// Stand-in for com.gavin.com.library.listener.GroupListener (StickyDecoration, not served here):
// the group name of the item at a position; items with the same name form one group.
package com.gavin.com.library.listener;

public interface GroupListener {
    String getGroupName(int position);
}
