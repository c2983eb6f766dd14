/*
 * Hosts confirmation-dialog callbacks for a screen backed by MainModelPresenter: confirming a
 * dialog clears participant data held by the presenter, and cancelling changes nothing.
 */
package com.norveto.alvitra.ui

import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.alvitra.callcenter.entity.ParticipantBean
import com.norveto.alvitra.R
import com.norveto.alvitra.adapter.MainLayoutPartRecyclerAdapter
import com.norveto.alvitra.base.BaseActivity
import com.norveto.alvitra.presenter.MainModelPresenter
import com.norveto.alvitra.view.CustomDialogManager
import com.norveto.alvitra.view.ToastShowCentel

class MainModelActivity : BaseActivity() {
    /**
     * Must be assigned before any listener's confirm callback runs, since reading an unset
     * lateinit property throws.
     */
    private lateinit var presenter: MainModelPresenter

    private val INTENT_SELECT_PARTICIPANT_CHECKEDLIST: Int

    private val INTENT_SELECT_PARTICIPANT_CHECKEDLIST_SINGLE: Int


    private inner class ParallelLongClickDialogListener(var bean: ParticipantBean, var layout: String?) : CustomDialogManager.CustomeDialogListener {
        override fun callBackSure(name: String) {
            presenter.setParallelClear(bean, layout)
            // Runs after the clear so the list redraws from the updated data; if no adapter is
            // attached, the safe call skips the refresh.
            findViewById<RecyclerView>(R.id.parallel_memeber_list).adapter?.notifyDataSetChanged()
        }

        override fun callBackCancle(name: String) {
        }
    }


    internal inner class MainOneLayoutDialogListener(var activity: MainModelActivity) : CustomDialogManager.CustomeDialogListener {
        override fun callBackSure(name: String) {
            // Empties the presenter's list directly; unlike the parallel listener, no adapter is
            // notified here.
            activity.presenter.mainList.clear()
        }
        override fun callBackCancle(name: String) {
        }
    }


}
