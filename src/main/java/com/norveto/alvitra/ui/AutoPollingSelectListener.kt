/*
 * Applies the auto-polling choice from a bottom dialog to the presenter's bean and rebuilds the
 * screen. The first list entry turns auto on and the second turns it off and resets the interval.
 * Both turn off every polling mode, then clear mainList and checkedList before calling init and
 * initLayout(true, true).
 */
package com.norveto.alvitra.ui

import com.norveto.alvitra.view.TextBottomDialog

class AutoPollingSelectListener(private val owner: MainModelActivity): TextBottomDialog.SelectLinster {
    override fun onSelect(seletion: String) {           // 选择“是否自动轮询”
        if (seletion == owner.mainScreenList[0]) {
            owner.presenter.bean.isIfAuto = true
            owner.presenter.bean.isAllPolling = false
            owner.presenter.bean.isFixedPolling = false
        } else if (seletion == owner.mainScreenList[1]) {
            owner.presenter.bean.isIfAuto = false
            owner.presenter.bean.isAllPolling = false
            owner.presenter.bean.isFixedPolling = false

            owner.pollingInterval = 10      // 重置轮询间隔为10
        }
        // This runs for every selection, so a string matching neither entry still empties both
        // lists and rebuilds.
        owner.presenter.mainList.clear()
        owner.presenter.checkedList.clear()
        owner.init()
        owner.initLayout(true, true)
    }
}
