/*
 * Confirming the dialog removes the fourth mainList entry, detaches the fourth parallel view's
 * click handler and rebuilds the layout; the other callbacks do nothing.
 */
package com.norveto.alvitra.ui

import android.view.View
import com.norveto.alvitra.R
import com.norveto.alvitra.view.CustomDialogManager

class FourLayoutRemoveFourthListener(private val activity: MainModelActivity) : CustomDialogManager.CustomeDialogListener {
    override fun onShow() {
    }

    override fun onClickCancel() {
    }

    override fun onClickOk() {
        // mainList needs at least four entries here, or removeAt throws.
        activity.presenter.mainList.removeAt(3)
        activity.findViewById<View>(R.id.parallel_view_fourth).setOnClickListener(null)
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
