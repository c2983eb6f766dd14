/*
 * Shows two participant lists and switches between an automatic and a fixed layout mode, keeping
 * the mode in SharedData under "main_model". initView sets the title and fixed_layout visibility
 * from the stored value. Tapping the title opens AutoFixedDialog, and its choice is stored and
 * then applied through changeLayout. setData and setMainLayoutData replace mList and temList; 200
 * ms after the latter, the main-thread handler refreshes each mList row that also appears in
 * temList. The adapter refresh calls do nothing while the public adapter fields are null.
 */
package com.norveto.alvitra.view

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.alvitra.callcenter.entity.ParticipantBean
import com.alvitra.skeleton.util.CustomLogUtil
import com.norveto.alvitra.R
import com.norveto.alvitra.adapter.MainLayoutListAdapte
import com.norveto.alvitra.adapter.MainLayoutPartRecyclerAdapter
import com.norveto.alvitra.util.SharedData

class MainModelView(context: Context) : LinearLayout(context) {
    val TAG = javaClass.simpleName
    var mList: ArrayList<ParticipantBean> = ArrayList()
    var temList: ArrayList<ParticipantBean> = ArrayList()
    var adapter: MainLayoutListAdapte? = null
    var mAdapter: MainLayoutPartRecyclerAdapter? = null
    val UPDATE_ITEM = 1
    /**
     * Bound to the main looper, so the row refresh runs on the UI thread whichever thread sent the
     * message.
     */
    val mmhandler: Handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            if (msg.what == UPDATE_ITEM) {
                val size = mList.size
                for (i in 0 until size) {
                    val participantBean = mList[i]
                    // contains depends on ParticipantBean's equality. The index i is mList's
                    // index, matching the list mAdapter was given in setData.
                    if (temList.contains(participantBean)) {
                        // The payload 111 reaches the adapter as a partial-update payload instead
                        // of a full rebind.
                        mAdapter?.notifyItemChanged(i, 111)
                    }
                }
            }
        }
    }

    init {
        initView()
    }

    private fun initView() {
        View.inflate(context, R.layout.activity_main_model, this)
        // Only "main_model_fix" shows the fixed layout, titled R.string.custom. Any other stored
        // value, or none, falls back to auto and titles it with R.string.auto.
        var mModel = SharedData.readString(context, "main_model")
        if (!TextUtils.isEmpty(mModel)) {
            if ("main_model_fix".equals(mModel)) {
                mModel = resources.getText(R.string.custom).toString()
                findViewById<LinearLayout>(R.id.fixed_layout).setVisibility(View.VISIBLE)
            } else {
                mModel = resources.getText(R.string.auto).toString()
                findViewById<LinearLayout>(R.id.fixed_layout).setVisibility(View.GONE)
            }
        } else {
            mModel = resources.getText(R.string.auto).toString()
            findViewById<LinearLayout>(R.id.fixed_layout).setVisibility(View.GONE)
        }
        findViewById<TextView>(R.id.main_layout_title).setText(mModel)
        findViewById<TextView>(R.id.main_layout_title).setOnClickListener {
            var autoFixedDialog = AutoFixedDialog(context)
            autoFixedDialog.setOnSelectLinster(object : AutoFixedDialog.SelectLinster {
                override fun onSelect(isAuto: Boolean) {
                    CustomLogUtil.d(TAG, "isAuto:" + isAuto)

                    if (isAuto) {
                        // temList is the list object passed into setMainLayoutData, so clearing it
                        // also empties the caller's list. After this, MainModeDialog would send an
                        // empty JSON array.
                        temList.clear()
                        adapter?.notifyChange(temList)
                        SharedData.addString(context, "main_model", "main_model_auto")
                    } else {
                        SharedData.addString(context, "main_model", "main_model_fix")
                    }
                    // Applies the same mapping as initView: auto hides fixed_layout, and fixed
                    // shows it.
                    changeLayout(isAuto)
                }
            })
            autoFixedDialog.show()
        }
    }

    fun setData(list: ArrayList<ParticipantBean>) {
        CustomLogUtil.d(TAG, "list.size:" + list.size)

        // Stores the caller's list itself, so later changes the caller makes to it show up here.
        mList = list
        mAdapter?.notifyChange(mList)
    }

    fun setMainLayoutData(list: ArrayList<ParticipantBean>) {
        CustomLogUtil.d(TAG, "list.size:" + list.size)
        temList = list
        adapter?.notifyChange(temList)
        // Pending messages are never removed, so three quick calls run the refresh three times.
        // Each run checks the temList current at that moment.
        mmhandler.sendEmptyMessageDelayed(UPDATE_ITEM, 200)
    }

    fun changeLayout(autoShow: Boolean) {
        if (autoShow) {
            findViewById<LinearLayout>(R.id.fixed_layout).setVisibility(View.GONE)
            findViewById<TextView>(R.id.main_layout_title).setText(resources.getText(R.string.auto))
        } else {
            findViewById<LinearLayout>(R.id.fixed_layout).setVisibility(View.VISIBLE)
            findViewById<TextView>(R.id.main_layout_title).setText(resources.getText(R.string.custom))
        }
    }
}
