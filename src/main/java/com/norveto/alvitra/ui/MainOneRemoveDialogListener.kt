/*
 * Confirm handler for removing an entry in the single-main layout. On OK it drops the head of
 * checkedList, detaches main_view_first's click listener and redraws. The other callbacks do
 * nothing, and onCheckOkResult returns true.
 */
package com.norveto.alvitra.ui

import android.view.View
import com.norveto.alvitra.R
import com.norveto.alvitra.view.CustomDialogManager

class MainOneRemoveDialogListener(private val owner: MainModelActivity) : CustomDialogManager.CustomeDialogListener {
    override fun onCancel() {
    }

    override fun onShow() {
    }

    override fun onClickOk() {
        // checkedList must not be empty here, or removeAt(0) throws.
        owner.presenter.checkedList.removeAt(0)
        owner.findViewById<View>(R.id.main_view_first).setOnClickListener(null)
        owner.initLayout(true, true)
    }

    override fun onClickCancel() {
    }

    override fun onBackKeyDown() {
    }

    override fun onCheckOkResult(): Boolean {
        return true
    }
}
