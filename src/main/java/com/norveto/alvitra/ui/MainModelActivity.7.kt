package com.norveto.alvitra.ui

import android.view.View
import com.alvitra.callcenter.entity.ParticipantBean
import com.norveto.alvitra.R
import com.norveto.alvitra.base.BaseActivity
import com.norveto.alvitra.presenter.MainModelPresenter
import com.norveto.alvitra.view.CustomDialogManager

class MainModelActivity : BaseActivity() {

    private lateinit var presenter: MainModelPresenter
    /**
     * These three codes must stay distinct, because each startPartSelectActivity call is told
     * apart only by the code it passes.
     */
    private val INTENT_SELECT_PARTICIPANT_MAINLIST=0x01
    private val INTENT_SELECT_PARTICIPANT_CHECKEDLIST=0x02
    private val INTENT_SELECT_PARTICIPANT_MAINLIST_APPEND = 0x03

    //点击与会人菜单
    private fun setMainTwoLayoutLambda20(activity: MainModelActivity, v: View) {
        activity.startPartSelectActivity(true, activity.INTENT_SELECT_PARTICIPANT_CHECKEDLIST)
    }

    //长按：确认删除第二个与会人
    private fun setMainTwoLayoutLambda21(activity: MainModelActivity, v: View): Boolean {
        // The main list must hold at least two entries, with a ParticipantBean at index 1. Its
        // displayName fills the confirmation text, and DelPartListener2 handles the answer.
        CustomDialogManager(activity).show(activity.getString(R.string.tip), String.format(activity.getString(R.string.del_part_msg), (activity.presenter.getMainList()[1] as ParticipantBean).displayName), true,true, null, null, false,DelPartListener2(activity))
        // Returning true consumes the long press, so the view's click handler does not also run.
        return true
    }
    private fun setMainTwoLayoutLambda22(activity: MainModelActivity, v: View) {
        activity.startPartSelectActivity(true, activity.INTENT_SELECT_PARTICIPANT_CHECKEDLIST,true)
    }

    private fun setMainTwoLayoutLambda23(activity: MainModelActivity, v: View) {
        activity.startPartSelectActivity(true, activity.INTENT_SELECT_PARTICIPANT_CHECKEDLIST,true)
    }

    private fun setMainTwoLayoutLambda24(activity: MainModelActivity, v: View) {
        activity.startPartSelectActivity(false, activity.INTENT_SELECT_PARTICIPANT_MAINLIST_APPEND)
    }

    //长按：确认删除第二个与会人
    private fun setMainTwoLayoutLambda25(activity: MainModelActivity, v: View): Boolean {
        // This uses the same text and index as the second-participant prompt above, but
        // DelPartListener7 handles the answer.
        CustomDialogManager(activity).show(activity.getString(R.string.tip), String.format(activity.getString(R.string.del_part_msg), (activity.presenter.getMainList()[1] as ParticipantBean).displayName), true,true, null, null, false,DelPartListener7(activity))
        return true
    }

    private fun setMainTwoLayoutLambda26(activity: MainModelActivity, v: View) {
        activity.startPartSelectActivity(false, activity.INTENT_SELECT_PARTICIPANT_MAINLIST,false,1)
    }

    private fun setMainTwoLayoutLambda27(activity: MainModelActivity, v: View) {
        activity.startPartSelectActivity(false, activity.INTENT_SELECT_PARTICIPANT_CHECKEDLIST)
    }

    //长按：确认删除第三个与会人
    private fun setMainTwoLayoutLambda28(activity: MainModelActivity, v: View): Boolean {
        // Index 2 needs at least three entries in the main list.
        CustomDialogManager(activity).show(activity.getString(R.string.tip), String.format(activity.getString(R.string.del_part_msg), (activity.presenter.getMainList()[2] as ParticipantBean).displayName), true,true, null, null, false,DelPartListener10(activity))
        return true
    }

    private fun setMainTwoLayoutLambda29(activity: MainModelActivity, v: View) {
        activity.startPartSelectActivity(false, activity.INTENT_SELECT_PARTICIPANT_MAINLIST,false,2)
    }
}
