package com.norveto.alvitra.ui

import android.app.Activity
import android.content.Intent
import android.graphics.Rect
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import com.alvitra.callcenter.entity.ParticipantBean
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.norveto.alvitra.R
import com.norveto.alvitra.base.BaseActivity
import com.norveto.alvitra.presenter.MainModelPresenter

class MainModelActivity : BaseActivity() {

    private val INTENT_SELECT_PARTICIPANT_MAINLIST: Int
    private val INTENT_SELECT_PARTICIPANT_CHECKEDLIST: Int
    private val INTENT_SELECT_PARTICIPANT_MAINLIST_APPEND: Int
    private val INTENT_SELECT_PARTICIPANT_CHECKEDLIST_SINGLE: Int

    lateinit var presenter: MainModelPresenter

    internal fun setPollingType(isAuto: Boolean, isAllPolling: Boolean, isFixedPolling: Boolean) {
        if (isAuto) {
            findViewById<TextView>(R.id.main_screen_setting).text = getMainScreenList()[0]
            findViewById<RelativeLayout>(R.id.layout_polling).visibility = View.GONE
            findViewById<RelativeLayout>(R.id.layout_interval).visibility = View.GONE
        } else {
            findViewById<TextView>(R.id.main_screen_setting).text = getMainScreenList()[1]
            findViewById<RelativeLayout>(R.id.layout_polling).visibility = View.VISIBLE
            findViewById<RelativeLayout>(R.id.layout_interval).visibility = View.VISIBLE
        }

        // This runs after the screen-mode block, so the interval visibility set here wins. Auto
        // mode with isAllPolling still shows the interval row.
        if (isAllPolling) {
            findViewById<TextView>(R.id.main_polling_setting).text = getPollingList()[2]
            findViewById<RelativeLayout>(R.id.layout_interval).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_polling_tip).visibility = View.VISIBLE
        } else if (isFixedPolling) {
            findViewById<TextView>(R.id.main_polling_setting).text = getPollingList()[1]
            findViewById<RelativeLayout>(R.id.layout_interval).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_polling_tip).visibility = View.GONE
        } else {
            findViewById<TextView>(R.id.main_polling_setting).text = getPollingList()[0]
            findViewById<TextView>(R.id.tv_polling_tip).visibility = View.GONE
            findViewById<RelativeLayout>(R.id.layout_interval).visibility = View.GONE
        }
    }

    /**
     * The result comes back in onActivityResult under requestCode intentType.
     */
    private fun startPartSelectActivity(isMulti: Boolean, intentType: Int, withCheckedList: Boolean = false, index: Int = -1) {
        val selectIntent = Intent(this@MainModelActivity, MainModelSelectPartActivity::class.java)
        selectIntent.putExtra("isMulti", isMulti)
        val tempList = ArrayList<ParticipantBean>()
        tempList.addAll(presenter.participantList)
        // Copy of all participants minus those already on the main screen, so the presenter's
        // lists stay unchanged.
        tempList.removeAll(presenter.mainList)

        // Checked participants stay among the candidates and are also sent separately, so the
        // picker can show them as selected. Otherwise they are left out.
        if (withCheckedList) {
            val selectPartAsJsonStr = Gson().toJson(presenter.checkedList)
            selectIntent.putExtra("select_participants_json", selectPartAsJsonStr)
        } else
            tempList.removeAll(presenter.checkedList)

        val partAsJsonStr = Gson().toJson(tempList)
        selectIntent.putExtra("participants_json", partAsJsonStr)
        if (index >= 0)
            selectIntent.putExtra("index", index)
        startActivityForResult(selectIntent, intentType)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == INTENT_SELECT_PARTICIPANT_MAINLIST && resultCode == Activity.RESULT_OK) {
            val index = data?.getIntExtra("index", -1)
            val participantList = Gson().fromJson<List<ParticipantBean>>(data?.getStringExtra("participants_json"),
                    object : TypeToken<List<ParticipantBean>>() {}.type)
            // A missing or negative index replaces the whole main list. Otherwise only the entry
            // at that position is swapped for the first returned participant.
            if (index == null || index < 0) {
                presenter.mainList.clear()
                presenter.mainList.addAll(participantList)
            } else {
                // replace the participant shown at the given main-screen position
                if (participantList != null && participantList.isNotEmpty() && presenter.mainList.size > 0) {
                    presenter.mainList.removeAt(index)
                    presenter.mainList.add(index, participantList[0])
                }
            }
            initLayout(true, true)
        }
        if (requestCode == INTENT_SELECT_PARTICIPANT_CHECKEDLIST && resultCode == Activity.RESULT_OK) {
            presenter.checkedList.clear()
            presenter.checkedList.addAll(Gson().fromJson<List<ParticipantBean>>(data?.getStringExtra("participants_json"),
                    object : TypeToken<List<ParticipantBean>>() {}.type))
            initLayout(true, true)
        }
        if (requestCode == INTENT_SELECT_PARTICIPANT_CHECKEDLIST_SINGLE && resultCode == Activity.RESULT_OK) {
            // Single selection adds to the checked list instead of replacing it.
            presenter.checkedList.addAll(Gson().fromJson<List<ParticipantBean>>(data?.getStringExtra("participants_json"),
                    object : TypeToken<List<ParticipantBean>>() {}.type))
            initLayout(true, true)
        }
        if (requestCode == INTENT_SELECT_PARTICIPANT_MAINLIST_APPEND && resultCode == Activity.RESULT_OK) {
            presenter.mainList.addAll(Gson().fromJson<List<ParticipantBean>>(data?.getStringExtra("participants_json"),
                    object : TypeToken<List<ParticipantBean>>() {}.type))
            initLayout(true, true)
        }
    }

    /**
     * Spacing for a grid with itemNum columns. itemNum must be positive, since zero makes the %
     * below throw ArithmeticException.
     */
    private class RecyclerItemDecoration(var itemSpace: Int, var itemNum: Int) : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            super.getItemOffsets(outRect, view, parent, state)
            val position = parent.getChildLayoutPosition(view)
            // Only the first row (positions 0 until itemNum) gets top spacing.
            if (position < itemNum) {
                outRect.top = itemSpace
            }
            outRect.right = itemSpace
            // Every item gets right spacing, and only the first column gets left spacing, so the
            // gap between columns is itemSpace, not twice that. With itemNum = 3, position 3 gets
            // left spacing and position 4 does not.
            if (position % itemNum == 0) {
                outRect.left = itemSpace
            }
            outRect.bottom = itemSpace
        }
    }
}
