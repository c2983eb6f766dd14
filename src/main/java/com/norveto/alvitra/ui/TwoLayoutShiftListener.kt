/*
 * Confirming the dialog replaces the second mainList entry with the first checked participant, if
 * there is one, then detaches the second parallel view's click handler and rebuilds the layout.
 */
package com.norveto.alvitra.ui

import android.view.View
import com.norveto.alvitra.R
import com.norveto.alvitra.view.CustomDialogManager

class TwoLayoutShiftListener(private val activity: MainModelActivity) : CustomDialogManager.CustomeDialogListener {
    override fun onShow() {
    }

    override fun onClickCancel() {
    }

    override fun onClickOk() {
        activity.presenter.mainList.removeAt(1)
        if (activity.presenter.checkedList.size > 0) {
            // Inserting at 1 keeps the slot: [A,B] with checked [C] becomes [A,C]; with nothing
            // checked it shrinks to [A].
            activity.presenter.mainList.add(1, activity.presenter.checkedList[0])
            activity.presenter.checkedList.removeAt(0)
        }
        activity.findViewById<View>(R.id.parallel_view_second).setOnClickListener(null)
        activity.initLayout(true, true)
    }

    override fun onCheckOkResult(): Boolean {
        return true
    }

    override fun onBackKeyDown() {
    }

    override fun onCancel() {
    }
}
