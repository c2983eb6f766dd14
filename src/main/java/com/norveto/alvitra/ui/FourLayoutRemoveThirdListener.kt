package com.norveto.alvitra.ui

import android.view.View
import com.norveto.alvitra.R
import com.norveto.alvitra.view.CustomDialogManager

/**
 * Confirming removes the entry at index 2 of mainList, so the list must hold at least three
 * entries.
 */
class FourLayoutRemoveThirdListener(private val activity: MainModelActivity) : CustomDialogManager.CustomeDialogListener {
    override fun onShow() {
    }

    override fun onClickCancel() {
    }

    override fun onClickOk() {
        activity.presenter.mainList.removeAt(2)
        // Drops the tap handler on the slot before initLayout redraws from the shortened list.
        activity.findViewById<View>(R.id.parallel_view_third).setOnClickListener(null)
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
