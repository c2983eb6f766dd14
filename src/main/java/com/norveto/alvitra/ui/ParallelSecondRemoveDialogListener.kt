/*
 * Confirm handler that removes the second entry of mainList in the parallel layout. It does not
 * refill from checkedList. It then detaches parallel_view_second's click listener and redraws.
 */
package com.norveto.alvitra.ui

import android.view.View
import com.norveto.alvitra.R
import com.norveto.alvitra.view.CustomDialogManager

class ParallelSecondRemoveDialogListener(private val owner: MainModelActivity): CustomDialogManager.CustomeDialogListener {
    override fun onCancel() {
    }

    override fun onShow() {
    }

    override fun onClickOk() {
        // Later entries shift down, so [A, B, C] becomes [A, C]. mainList needs at least two
        // entries.
        owner.presenter.mainList.removeAt(1)

        owner.findViewById<View>(R.id.parallel_view_second).setOnClickListener(null)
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
