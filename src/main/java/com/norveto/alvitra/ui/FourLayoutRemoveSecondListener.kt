/*
 * Confirming the dialog removes the mainList entry at index 1, detaches the second parallel view's
 * click handler and rebuilds the layout; the other callbacks are empty.
 */
package com.norveto.alvitra.ui

import android.view.View
import com.norveto.alvitra.R
import com.norveto.alvitra.view.CustomDialogManager

class FourLayoutRemoveSecondListener(private val activity: MainModelActivity) : CustomDialogManager.CustomeDialogListener {
    override fun onShow() {
    }

    override fun onClickCancel() {
    }

    override fun onClickOk() {
        // This needs at least two entries, or removeAt throws; any entries after it shift down by
        // one.
        activity.presenter.mainList.removeAt(1)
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
