/*
 * Records the polling mode chosen in a bottom dialog on the presenter's bean. The interval row is
 * shown only for fixed and all-member polling. The resulting flags, with isIfAuto left unchanged,
 * go to setPollingType, and then both lists are emptied and the layout is rebuilt.
 */
package com.norveto.alvitra.ui

import android.view.View
import android.widget.RelativeLayout
import com.norveto.alvitra.R
import com.norveto.alvitra.view.TextBottomDialog

class PollingTypeSelectListener(private val owner: MainModelActivity): TextBottomDialog.SelectLinster {
    override fun onSelect(seletion: String) {  // “会议轮询”；选择哪一种轮询方式
        // At most one of isAllPolling and isFixedPolling ends up true. A selection that matches no
        // entry leaves both flags and the interval row as they were.
        if (seletion == owner.pollingList[0]) {                        // 不轮询
            owner.presenter.bean.isAllPolling = false
            owner.presenter.bean.isFixedPolling = false
            owner.findViewById<RelativeLayout>(R.id.layout_interval).visibility = View.GONE
        } else if (seletion == owner.pollingList[1]) {                 // 固定轮询
            owner.presenter.bean.isAllPolling = false
            owner.presenter.bean.isFixedPolling = true
            owner.findViewById<RelativeLayout>(R.id.layout_interval).visibility = View.VISIBLE
        } else if (seletion == owner.pollingList[2]) {                 // 全员轮询
            owner.presenter.bean.isAllPolling = true
            owner.presenter.bean.isFixedPolling = false
            owner.findViewById<RelativeLayout>(R.id.layout_interval).visibility = View.VISIBLE
        }
        // setPollingType receives the flags after the branch above has set them, so it sees the
        // new mode.
        owner.setPollingType(owner.presenter.bean.isIfAuto, owner.presenter.bean.isAllPolling, owner.presenter.bean.isFixedPolling)

        // Clearing happens for every selection, including an unmatched one, so picking any mode
        // discards the current choices in mainList and checkedList.
        owner.presenter.mainList.clear()
        owner.presenter.checkedList.clear()
        owner.initLayout(true, true)
    }
}
