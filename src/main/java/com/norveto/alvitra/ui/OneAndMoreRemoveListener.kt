package com.norveto.alvitra.ui

import com.alvitra.callcenter.entity.ParticipantBean
import com.norveto.alvitra.view.CustomDialogManager

/**
 * Removes one participant from checkedList and then redraws using the same layout value.
 */
class OneAndMoreRemoveListener(private val activity: MainModelActivity, private val participant: ParticipantBean, private val layout: String) : CustomDialogManager.CustomeDialogListener {
    override fun onShow() {
    }

    override fun onClickCancel() {
    }

    override fun onClickOk() {
        // Only the first equal entry is removed; if participant is not in the list, nothing changes.
        activity.presenter.checkedList.remove(participant)
        // The parallel layout is rebuilt before the main layout, both from the updated
        // checkedList.
        activity.setParallelOneAndMoreLayout(layout)
        activity.setMainOneAndMoreLayout(layout)
    }

    override fun onCheckOkResult(): Boolean {
        return true
    }

    override fun onBackKeyDown() {
    }

    override fun onCancel() {
    }
}
