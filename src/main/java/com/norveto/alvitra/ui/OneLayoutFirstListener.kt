/*
 * Confirming the dialog removes the first mainList entry and, unless a polling flag is set,
 * refills the main list from checkedList; each path then detaches the first parallel view's click
 * handler and rebuilds the layout.
 */
package com.norveto.alvitra.ui

import android.view.View
import com.norveto.alvitra.R
import com.norveto.alvitra.view.CustomDialogManager

class OneLayoutFirstListener(private val activity: MainModelActivity) : CustomDialogManager.CustomeDialogListener {
    override fun onShow() {
    }

    override fun onClickCancel() {
    }

    override fun onClickOk() {
        activity.presenter.mainList.removeAt(0)
        // Under either polling mode the checked participants are discarded, not promoted.
        if (activity.presenter.bean.isAllPolling || activity.presenter.bean.isFixedPolling) {
            activity.presenter.checkedList.clear()
            activity.findViewById<View>(R.id.parallel_view_first).setOnClickListener(null)
            activity.initLayout(true, true)
        } else {
            // With two or more checked, the first takes the vacated slot 0: mainList [A,B] and
            // checked [C,D] become [C,B] and [D].
            if (activity.presenter.checkedList.size > 1) {
                activity.presenter.mainList.add(0, activity.presenter.checkedList[0])
                activity.presenter.checkedList.removeAt(0)
                activity.findViewById<View>(R.id.parallel_view_first).setOnClickListener(null)
                activity.initLayout(true, true)
            } else {
                if (activity.presenter.checkedList.size > 0) {
                    // Here add appends, so mainList [B] with checked [C] becomes [B,C].
                    activity.presenter.mainList.add(activity.presenter.checkedList[0])
                    activity.presenter.checkedList.removeAt(0)
                }
                activity.findViewById<View>(R.id.parallel_view_first).setOnClickListener(null)
                activity.initLayout(true, true)
            }
        }
    }

    override fun onCheckOkResult(): Boolean {
        return true
    }

    override fun onBackKeyDown() {
    }

    override fun onCancel() {
    }
}
