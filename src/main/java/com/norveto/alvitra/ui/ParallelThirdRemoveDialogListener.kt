/*
 * Confirm handler that drops index 2 of mainList in the parallel layout without refilling from
 * checkedList. It then clears parallel_view_third's click listener and redraws.
 */
package com.norveto.alvitra.ui

import android.view.View
import com.norveto.alvitra.R
import com.norveto.alvitra.view.CustomDialogManager

class ParallelThirdRemoveDialogListener(private val owner: MainModelActivity) : CustomDialogManager.CustomeDialogListener {
    override fun onCancel() {
    }

    override fun onShow() {
    }

    override fun onClickOk() {
        // mainList needs at least three entries, or removeAt(2) throws.
        owner.presenter.mainList.removeAt(2)

        owner.findViewById<View>(R.id.parallel_view_third).setOnClickListener(null)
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
