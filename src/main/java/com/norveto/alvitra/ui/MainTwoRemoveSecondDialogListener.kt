/*
 * Confirm handler that removes the second slot of mainList. If any entries are waiting, it fills
 * the slot from the front of checkedList. It then clears main_view_first's click listener and
 * redraws.
 */
package com.norveto.alvitra.ui

import android.view.View
import com.norveto.alvitra.R
import com.norveto.alvitra.view.CustomDialogManager

class MainTwoRemoveSecondDialogListener(private val owner: MainModelActivity) : CustomDialogManager.CustomeDialogListener {
    override fun onCancel() {
    }

    override fun onShow() {
    }

    override fun onClickOk() {
        owner.presenter.mainList.removeAt(1)
        // Example: mainList [A, B, C] with checkedList [D, E] becomes [A, D, C] with [E] left.
        // With checkedList empty, mainList shrinks to [A, C].
        if (owner.presenter.checkedList.size > 0) {
            owner.presenter.mainList.add(1, owner.presenter.checkedList[0])
            owner.presenter.checkedList.removeAt(0)
        }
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
