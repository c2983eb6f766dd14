package com.norveto.alvitra.ui

import android.annotation.SuppressLint
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.alvitra.callcenter.entity.ParticipantBean
import com.norveto.alvitra.R
import com.norveto.alvitra.adapter.MainLayoutPartRecyclerAdapter
import com.norveto.alvitra.base.BaseActivity
import com.norveto.alvitra.presenter.MainModelPresenter

class MainModelActivity : BaseActivity() {

    lateinit var presenter: MainModelPresenter

    /**
     * Request code passed to startPartSelectActivity when choosing the checked participants.
     */
    private val INTENT_SELECT_PARTICIPANT_CHECKEDLIST = 100000

    @SuppressLint("RestrictedApi", "WrongConstant")
    fun setMainOneAndMoreLayout(layout : String) {
        // Slot count for the fixed strip: layout entry 2 gives 7 slots and entry 3 gives 21, which
        // fill one and three rows of the 7-column grid below. Any other layout gives 0, so no
        // placeholders are added.
        var sumFixedList = if (layout == getLayoutList().get(2)) {
            7
        } else if (layout == getLayoutList().get(3)) {
            21
        } else {
            0
        }
        // Hides the second view, the second row and the polling panel first. Each branch below
        // then shows only the views it needs.
        findViewById<View>(R.id.main_view_second).visibility = View.GONE
        findViewById<LinearLayout>(R.id.layout_main_second_row).visibility = View.GONE

        findViewById<RelativeLayout>(R.id.main_memeber_polling_layout).visibility = View.GONE

        findViewById<LinearLayout>(R.id.main_view).visibility = View.VISIBLE
        findViewById<TextView>(R.id.tv_main_title).visibility = View.VISIBLE

        if (presenter.checkedList != null && presenter.checkedList.size > 0 ) {
            findViewById<View>(R.id.main_view_first).findViewById<TextView>(R.id.tv_name).visibility = View.VISIBLE
            findViewById<View>(R.id.main_view_first).findViewById<TextView>(R.id.tv_tip).visibility = View.GONE
            findViewById<View>(R.id.main_view_first).findViewById<ImageView>(R.id.iv_add).visibility = View.GONE
            var nameView = findViewById<View>(R.id.main_view_first).findViewById<TextView>(R.id.tv_name)
            nameView.text = presenter.checkedList.get(0).displayName

            // In polling mode the single main tile is replaced by a 4-column grid of every checked
            // participant.
            if (presenter.bean.isAllPolling || presenter.bean.isFixedPolling) {
                findViewById<View>(R.id.main_view_first).visibility = View.GONE
                findViewById<RelativeLayout>(R.id.main_memeber_polling_layout).visibility = View.VISIBLE

                findViewById<RecyclerView>(R.id.main_memeber_polling_list).layoutManager = GridLayoutManager(this, 4)
                if (findViewById<RecyclerView>(R.id.main_memeber_polling_list).itemDecorationCount > 0) {
                    var index = 0
                    while (index < findViewById<RecyclerView>(R.id.main_memeber_polling_list).itemDecorationCount) {
                        findViewById<RecyclerView>(R.id.main_memeber_polling_list).removeItemDecorationAt(index)
                        index++
                    }
                }
                // 设置间距
                findViewById<RecyclerView>(R.id.main_memeber_polling_list).addItemDecoration(
                    RecyclerItemDecoration(10, 4))
                findViewById<RecyclerView>(R.id.main_memeber_polling_list).adapter =
                    MainLayoutPartRecyclerAdapter(false, true, presenter.checkedList,
                        object: MainLayoutPartRecyclerAdapter.OnItemClickListener {
                            override fun onItemClick(p: ParticipantBean) {
                                // Entries without a uuid ignore taps.
                                if (p.uuid == null) {
                                    return
                                }
                                startPartSelectActivity(true, INTENT_SELECT_PARTICIPANT_CHECKEDLIST, true)
                            }

                            override fun onItemLongClick(p: ParticipantBean) {

                            }
                        })

            } else {
                findViewById<View>(R.id.main_view_first).visibility = View.VISIBLE
            }

        } else {
            findViewById<View>(R.id.main_view_first).visibility = View.VISIBLE
            findViewById<View>(R.id.main_view_first).findViewById<TextView>(R.id.tv_name).visibility = View.GONE
            findViewById<View>(R.id.main_view_first).findViewById<TextView>(R.id.tv_tip).visibility = View.VISIBLE
            findViewById<View>(R.id.main_view_first).findViewById<ImageView>(R.id.iv_add).visibility = View.VISIBLE
            findViewById<View>(R.id.main_view_first).setBackgroundResource(R.color.color_white)
            findViewById<View>(R.id.main_view_first).findViewById<TextView>(R.id.tv_tip).setTextColor(resources.getColor(R.color.color_text_main))
            // In auto mode the title is hidden, and the tip is greyed out and disabled with no add
            // icon, so there is nothing to pick.
            if (presenter.bean.isIfAuto) {
                findViewById<TextView>(R.id.tv_main_title).visibility = View.GONE
                findViewById<View>(R.id.main_view_first).findViewById<TextView>(R.id.tv_tip).setText(getString(R.string.mainmodel_auto_tip))
                findViewById<View>(R.id.main_view_first).findViewById<TextView>(R.id.tv_tip).setTextColor(resources.getColor(R.color.color_text_second))
                findViewById<View>(R.id.main_view_first).findViewById<TextView>(R.id.tv_tip).isEnabled = false
                findViewById<View>(R.id.main_view_first).findViewById<ImageView>(R.id.iv_add).visibility = View.GONE

            } else if (presenter.bean.isAllPolling || presenter.bean.isFixedPolling) {

                findViewById<TextView>(R.id.tv_main_title).visibility = if (presenter.bean.isAllPolling)
                    View.GONE else View.VISIBLE

                if (presenter.bean.isFixedPolling) {
                    // Fixed polling with an empty mainList shows a blank tile with no tip text.
                    if (presenter.mainList.size == 0) {
                        findViewById<View>(R.id.main_view_first).findViewById<TextView>(R.id.tv_tip).visibility = View.GONE
                        findViewById<View>(R.id.main_view_first).setBackgroundResource(R.color.color_FCFCFC)

                    } else {
                        findViewById<View>(R.id.main_view_first).findViewById<TextView>(R.id.tv_tip).setText(getString(R.string.mainmodel_polling_set_tip))

                    }

                } else {
                    findViewById<View>(R.id.main_view_first).findViewById<TextView>(R.id.tv_tip).setText(getString(R.string.mainmodel_polling_set_tip))

                }
                findViewById<View>(R.id.main_view_first).findViewById<ImageView>(R.id.iv_add).visibility = View.GONE
                // Both the tile and the polling grid open participant selection with the same
                // request code.
                findViewById<View>(R.id.main_view_first).setOnClickListener {
                    startPartSelectActivity(true, INTENT_SELECT_PARTICIPANT_CHECKEDLIST, true)
                }

            } else {

                if (presenter.mainList.size == 0) {
                    findViewById<View>(R.id.main_view_first).setBackgroundResource(R.color.color_FCFCFC)
                    findViewById<View>(R.id.main_view_first).findViewById<TextView>(R.id.tv_name).visibility = View.GONE
                    findViewById<View>(R.id.main_view_first).findViewById<TextView>(R.id.tv_tip).visibility = View.GONE
                    findViewById<View>(R.id.main_view_first).findViewById<ImageView>(R.id.iv_add).visibility = View.GONE
                    // Returning here skips the fixed strip setup below, so main_memeber_fix_list
                    // keeps whatever visibility and adapter it had before.
                    return
                }

                findViewById<View>(R.id.main_view_first).visibility = View.VISIBLE
                findViewById<View>(R.id.main_view_first).findViewById<ImageView>(R.id.iv_add).visibility = View.GONE
                findViewById<View>(R.id.main_view_first).findViewById<TextView>(R.id.tv_tip).setText(getString(R.string.auto))
                findViewById<View>(R.id.main_view_first).findViewById<TextView>(R.id.tv_tip).setTextColor(resources.getColor(R.color.color_text_second))
                // Clears any click listener left by an earlier polling call, so the tile is not
                // tappable in this state.
                findViewById<View>(R.id.main_view_first).setOnClickListener(null)
            }

        }

        var dataList = ArrayList<ParticipantBean>()

        if (presenter.bean.isIfAuto || presenter.bean.isAllPolling || presenter.bean.isFixedPolling ) {

            // In auto or polling mode the strip only shows blank entries, padded up to the slot
            // count.
            while ( dataList.size < sumFixedList ) {
                dataList.add(ParticipantBean())
            }

        } else {
            if (presenter.checkedList != null && presenter.checkedList.size > 0) {
                dataList.addAll(presenter.checkedList)
                // The first checked participant already fills the main tile, so it is left out of
                // the strip. The size check above keeps removeAt(0) from running on an empty list.
                dataList.removeAt(0)
            }

            // Pads the strip with "auto" entries up to the slot count. For example, layout entry 2
            // with 3 checked participants gives 2 real entries plus 5 auto entries, 7 in all. A
            // longer list is not trimmed.
            while ( dataList.size < sumFixedList ) {
                var bean = ParticipantBean()
                bean.displayName = getString(R.string.auto)
                dataList.add(bean)
            }

        }

        findViewById<RecyclerView>(R.id.main_memeber_fix_list).visibility = View.VISIBLE

        findViewById<RecyclerView>(R.id.main_memeber_fix_list).layoutManager = GridLayoutManager(this, 7)
        if (findViewById<RecyclerView>(R.id.main_memeber_fix_list).itemDecorationCount > 0) {
            var index = 0
            while (index < findViewById<RecyclerView>(R.id.main_memeber_fix_list).itemDecorationCount) {
                findViewById<RecyclerView>(R.id.main_memeber_fix_list).removeItemDecorationAt(index)
                index++
            }
        }
        findViewById<RecyclerView>(R.id.main_memeber_fix_list).addItemDecoration(
            RecyclerItemDecoration(1, 7))
        findViewById<RecyclerView>(R.id.main_memeber_fix_list).adapter =
            MainLayoutPartRecyclerAdapter(false, false, dataList,null)


    }

}
