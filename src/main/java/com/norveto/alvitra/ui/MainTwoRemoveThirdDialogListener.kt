/*
 * Does the same replace-or-shrink step at index 2 of mainList and then redraws. It does not touch
 * any view's click listener.
 */
package com.norveto.alvitra.ui

import com.norveto.alvitra.view.CustomDialogManager

class MainTwoRemoveThirdDialogListener(private val owner: MainModelActivity) : CustomDialogManager.CustomeDialogListener {
    override fun onCancel() {
    }

    override fun onShow() {
    }
    
    override fun onClickOk() {
        // mainList needs at least three entries here, or removeAt(2) throws.
        owner.presenter.mainList.removeAt(2)
        if (owner.presenter.checkedList.size > 0) {
            owner.presenter.mainList.add(2, owner.presenter.checkedList[0])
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
