// Stand-in for com.mcxtzhang.indexlib.suspension.ISuspensionInterface (SuspensionIndexBar, not
// served here): an item that may head a group with a floating title.
package com.mcxtzhang.indexlib.suspension;

public interface ISuspensionInterface {

    boolean isShowSuspension();

    String getSuspensionTag();
}
