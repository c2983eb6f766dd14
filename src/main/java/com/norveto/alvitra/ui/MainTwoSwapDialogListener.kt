/*
 * On OK, the first waiting entry of checkedList replaces the slot at index 1 of mainList and is
 * taken off that queue. If nothing is waiting, the slot is simply removed and later entries shift
 * left.
 */
package com.norveto.alvitra.ui

import com.norveto.alvitra.view.CustomDialogManager

class MainTwoSwapDialogListener(private val owner: MainModelActivity) : CustomDialogManager.CustomeDialogListener {
    override fun onCancel() {
    }

    override fun onShow() {
    }

    override fun onClickOk() {
        owner.presenter.mainList.removeAt(1)
        // Example: [A, B] with checkedList [C] gives [A, C] and an empty queue.
        if (owner.presenter.checkedList.size > 0) {
            owner.presenter.mainList.add(1, owner.presenter.checkedList[0])
            owner.presenter.checkedList.removeAt(0)
        }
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
