/*
 * Sets mSwitchChecked from the choice. The first showMeetingCount entry gives true, the second
 * gives false, and any other string keeps the value. init runs before setOtherMeeting gets the
 * flag.
 */
package com.norveto.alvitra.ui

import com.norveto.alvitra.view.TextBottomDialog

class MeetingCountSelectListener(private val owner: MainModelActivity) : TextBottomDialog.SelectLinster {
    override fun onSelect(seletion: String) {           // “选择显示类型”
        if (seletion == owner.showMeetingCount[0]) {
            owner.mSwitchChecked = true
        } else if (seletion == owner.showMeetingCount[1]) {
            owner.mSwitchChecked = false
        }
        owner.init()
        owner.setOtherMeeting(owner.mSwitchChecked)
    }
}
