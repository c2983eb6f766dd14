package com.norveto.alvitra.ui

import com.alvitra.callcenter.entity.ParticipantBean
import com.norveto.alvitra.view.CustomDialogManager

/**
 * Removes participant from checkedList and rebuilds both two-panel layouts.
 */
class TwoLayoutRemoveListener(private val activity: MainModelActivity, private val participant: ParticipantBean) : CustomDialogManager.CustomeDialogListener {
    override fun onShow() {
    }

    override fun onClickCancel() {
    }

    override fun onClickOk() {
        // Only the first equal entry goes; an absent participant leaves the list unchanged.
        activity.presenter.checkedList.remove(participant)
        activity.setParallelTwoLayout()
        activity.setMainTwoLayout()
    }

    override fun onCheckOkResult(): Boolean {
        return true
    }

    override fun onBackKeyDown() {
    }

    override fun onCancel() {
    }
}
