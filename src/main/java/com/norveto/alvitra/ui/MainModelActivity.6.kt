package com.norveto.alvitra.ui

import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.Gravity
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

/**
 * Screen that lays out the main tiles and member grids from the presenter's mainList, checkedList
 * and mode flags.
 */
class MainModelActivity : BaseActivity() {

    /**
     * This must be assigned before setMainTwoLayout runs. Reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var presenter: MainModelPresenter

    /**
     * Request code passed to startPartSelectActivity by every selection entry point in this
     * screen.
     */
    private val INTENT_SELECT_PARTICIPANT_CHECKEDLIST = 0

    // Arranges the main area as two tiles plus the polling and fixed member lists,
    // depending on the selected participants and the polling mode.
    fun setMainTwoLayout() {
        // Every call starts by hiding the polling area and second row. Only the polling branch
        // below makes the polling area visible again.
        findViewById<RelativeLayout>(R.id.main_memeber_polling_layout).visibility = View.GONE
        findViewById<LinearLayout>(R.id.layout_main_second_row).visibility = View.GONE
        findViewById<View>(R.id.main_view_second).visibility = View.VISIBLE
        findViewById<LinearLayout>(R.id.main_view).visibility = View.VISIBLE
        findViewById<TextView>(R.id.tv_main_title).visibility = View.VISIBLE
        // A null check is kept alongside the size check because checkedList may be null. Both
        // cases are treated as "nothing selected".
        if (presenter.checkedList == null || presenter.checkedList.size <= 0) {
            findViewById<View>(R.id.main_view_first).visibility = View.VISIBLE
            findViewById<View>(R.id.main_view_second).visibility = View.VISIBLE
            findViewById<RelativeLayout>(R.id.main_memeber_polling_layout).visibility = View.GONE
            // With nothing selected, the second tile shows only its tip. The name and add icon
            // stay hidden until participants exist.
            findViewById<View>(R.id.main_view_second).findViewById<TextView>(R.id.tv_name).visibility = View.GONE
            findViewById<View>(R.id.main_view_second).findViewById<TextView>(R.id.tv_tip).visibility = View.VISIBLE
            findViewById<View>(R.id.main_view_second).findViewById<ImageView>(R.id.iv_add).visibility = View.GONE
            findViewById<View>(R.id.main_view_second).findViewById<TextView>(R.id.tv_tip).setTextColor(resources.getColor(R.color.color_text_main))
            findViewById<View>(R.id.main_view_first).setBackgroundResource(R.color.color_white)
            findViewById<View>(R.id.main_view_second).setBackgroundResource(R.color.color_white)
            findViewById<TextView>(R.id.tv_main_title).visibility = View.VISIBLE
            // The checks run in order of priority: isIfAuto first, then isAllPolling, then
            // isFixedPolling. If several flags are set, only the first one takes effect.
            if (presenter.bean.isIfAuto) {
                findViewById<View>(R.id.main_view_first).setOnClickListener(null)
                findViewById<TextView>(R.id.tv_main_title).visibility = View.GONE
                // In automatic mode the first tile does not respond to taps. The second tile's tip
                // shows the "auto" label in the secondary text colour.
                findViewById<View>(R.id.main_view_second).findViewById<TextView>(R.id.tv_tip).setText(getString(R.string.auto))
                findViewById<View>(R.id.main_view_second).findViewById<TextView>(R.id.tv_tip).setTextColor(resources.getColor(R.color.color_text_second))
            } else if (presenter.bean.isAllPolling) {
                findViewById<TextView>(R.id.tv_main_title).visibility = View.GONE
                findViewById<View>(R.id.main_view_second).findViewById<TextView>(R.id.tv_tip).visibility = View.GONE
                findViewById<View>(R.id.main_view_second).setBackgroundResource(R.color.color_FCFCFC)
            } else if (presenter.bean.isFixedPolling) {
                // In fixed polling, the number of entries in mainList decides which tile offers
                // selection. With one entry the first tile does; with two, the second does.
                if (presenter.mainList.size == 0) {
                    findViewById<View>(R.id.main_view_first).findViewById<TextView>(R.id.tv_tip).visibility = View.GONE
                    findViewById<View>(R.id.main_view_first).setOnClickListener(null)
                    findViewById<View>(R.id.main_view_first).setBackgroundResource(R.color.color_FCFCFC)
                    findViewById<View>(R.id.main_view_second).findViewById<TextView>(R.id.tv_tip).visibility = View.GONE
                    findViewById<View>(R.id.main_view_second).setOnClickListener(null)
                    findViewById<View>(R.id.main_view_second).setBackgroundResource(R.color.color_FCFCFC)
                } else if (presenter.mainList.size == 1) {
                    findViewById<View>(R.id.main_view_first).findViewById<TextView>(R.id.tv_tip).visibility = View.VISIBLE
                    findViewById<View>(R.id.main_view_first).findViewById<TextView>(R.id.tv_tip).setText(getString(R.string.mainmodel_polling_set_tip))
                    findViewById<View>(R.id.main_view_first).setOnClickListener({ view -> startPartSelectActivity(true, INTENT_SELECT_PARTICIPANT_CHECKEDLIST, true, 0) })
                    findViewById<View>(R.id.main_view_first).setBackgroundResource(R.color.color_white)
                    findViewById<View>(R.id.main_view_second).findViewById<TextView>(R.id.tv_tip).visibility = View.GONE
                    findViewById<View>(R.id.main_view_second).setOnClickListener(null)
                    findViewById<View>(R.id.main_view_second).setBackgroundResource(R.color.color_FCFCFC)
                } else if (presenter.mainList.size == 2) {
                    findViewById<View>(R.id.main_view_first).findViewById<ImageView>(R.id.iv_add).visibility = View.GONE
                    findViewById<View>(R.id.main_view_first).findViewById<TextView>(R.id.tv_name).visibility = View.VISIBLE
                    findViewById<View>(R.id.main_view_first).findViewById<TextView>(R.id.tv_tip).visibility = View.GONE
                    // The size check above guarantees index 1 exists. The first tile shows
                    // mainList[1], not mainList[0].
                    findViewById<View>(R.id.main_view_first).findViewById<TextView>(R.id.tv_name).text = presenter.mainList[1].displayName
                    findViewById<View>(R.id.main_view_second).findViewById<TextView>(R.id.tv_tip).visibility = View.VISIBLE
                    findViewById<View>(R.id.main_view_second).findViewById<TextView>(R.id.tv_tip).setText(getString(R.string.mainmodel_polling_set_tip))
                    findViewById<View>(R.id.main_view_second).setOnClickListener({ view -> startPartSelectActivity(true, INTENT_SELECT_PARTICIPANT_CHECKEDLIST, true, 0) })
                } else {
                    findViewById<View>(R.id.main_view_second).findViewById<TextView>(R.id.tv_tip).visibility = View.GONE
                    findViewById<View>(R.id.main_view_second).setBackgroundResource(R.color.color_FCFCFC)
                }
            } else {
                if (presenter.mainList.size == 0) {
                    findViewById<View>(R.id.main_view_first).findViewById<ImageView>(R.id.iv_add).visibility = View.GONE
                    findViewById<View>(R.id.main_view_first).findViewById<TextView>(R.id.tv_tip).visibility = View.GONE
                    findViewById<View>(R.id.main_view_first).setOnClickListener(null)
                    findViewById<View>(R.id.main_view_first).setBackgroundResource(R.color.color_FCFCFC)
                    findViewById<View>(R.id.main_view_second).findViewById<TextView>(R.id.tv_tip).visibility = View.GONE
                    findViewById<View>(R.id.main_view_second).setOnClickListener(null)
                    findViewById<View>(R.id.main_view_second).setBackgroundResource(R.color.color_FCFCFC)
                    // Returning here skips rebuilding the fixed member grid below, so that grid
                    // keeps whatever the previous call put in it.
                    return
                } else if (presenter.mainList.size == 1) {
                    findViewById<View>(R.id.main_view_first).findViewById<ImageView>(R.id.iv_add).visibility = View.VISIBLE
                    findViewById<View>(R.id.main_view_first).findViewById<TextView>(R.id.tv_tip).visibility = View.GONE
                    findViewById<View>(R.id.main_view_first).findViewById<TextView>(R.id.tv_name).visibility = View.GONE
                    findViewById<View>(R.id.main_view_first).setOnClickListener({ view -> startPartSelectActivity(true, INTENT_SELECT_PARTICIPANT_CHECKEDLIST, true, 0) })
                    findViewById<View>(R.id.main_view_first).setBackgroundResource(R.color.color_FCFCFC)
                    findViewById<View>(R.id.main_view_second).findViewById<TextView>(R.id.tv_tip).visibility = View.GONE
                    findViewById<View>(R.id.main_view_second).setOnClickListener(null)
                    findViewById<View>(R.id.main_view_second).setBackgroundResource(R.color.color_FCFCFC)
                } else if (presenter.mainList.size == 2) {
                    findViewById<View>(R.id.main_view_first).findViewById<ImageView>(R.id.iv_add).visibility = View.GONE
                    findViewById<View>(R.id.main_view_first).findViewById<TextView>(R.id.tv_tip).visibility = View.GONE
                    findViewById<View>(R.id.main_view_first).findViewById<TextView>(R.id.tv_name).visibility = View.VISIBLE
                    findViewById<View>(R.id.main_view_first).findViewById<TextView>(R.id.tv_name).text = presenter.mainList[1].displayName
                    findViewById<View>(R.id.main_view_first).findViewById<TextView>(R.id.tv_name).setOnLongClickListener({ view ->
                        var dialog_participant = ParticipantPopupWindow(this@MainModelActivity, resources.getString(R.string.cl_main_poppupwindow_ifvideo_outofservice), presenter.mainList[1], 0)
                        dialog_participant.mIntervenListener = object : ParticipantPopupWindow.OnIntervenListener {
                            override fun intervenListener(view: View, type: Int) {
                                // Type 0 reopens participant selection. Any other type removes
                                // entry 0 of mainList, whichever tile opened the popup.
                                if (type == 0) {
                                    startPartSelectActivity(true, INTENT_SELECT_PARTICIPANT_CHECKEDLIST, true, 0)
                                } else
                                    presenter.removeMain(0)
                            }
                        }
                        dialog_participant.show(window.decorView.findViewById(R.id.rl_layout), Gravity.CENTER, 0, 0)
                        // Returning false leaves the long press unconsumed, so lifting the finger
                        // can still fire the click listener set below and start the video.
                        false
                    })
                    findViewById<View>(R.id.main_view_first).findViewById<TextView>(R.id.tv_name).setOnClickListener({ view ->
                        startVideo(1, false)
                    })
                    findViewById<View>(R.id.main_view_second).findViewById<ImageView>(R.id.iv_add).visibility = View.VISIBLE
                    findViewById<View>(R.id.main_view_second).findViewById<TextView>(R.id.tv_tip).visibility = View.GONE
                    findViewById<View>(R.id.main_view_second).setOnClickListener({ view -> startPartSelectActivity(true, INTENT_SELECT_PARTICIPANT_CHECKEDLIST, true, 0) })
                } else {
                    findViewById<View>(R.id.main_view_second).findViewById<ImageView>(R.id.iv_add).visibility = View.GONE
                    findViewById<View>(R.id.main_view_second).findViewById<TextView>(R.id.tv_tip).visibility = View.GONE
                    findViewById<View>(R.id.main_view_second).findViewById<TextView>(R.id.tv_name).visibility = View.VISIBLE
                    // This branch covers three or more entries, so index 2 exists. The second tile
                    // names mainList[2].
                    findViewById<View>(R.id.main_view_second).findViewById<TextView>(R.id.tv_name).text = presenter.mainList[2].displayName
                    findViewById<View>(R.id.main_view_second).findViewById<TextView>(R.id.tv_name).setOnLongClickListener({ view ->
                        val dialog_participant = ParticipantPopupWindow(this@MainModelActivity, resources.getString(R.string.cl_main_poppupwindow_ifvideo_outofservice), presenter.mainList[2], 0)
                        dialog_participant.mIntervenListener = object : ParticipantPopupWindow.OnIntervenListener {
                            override fun intervenListener(view: View, type: Int) {
                                if (type == 0) {
                                    startPartSelectActivity(true, INTENT_SELECT_PARTICIPANT_CHECKEDLIST, true, 0)
                                } else
                                    presenter.removeMain(0)
                            }
                        }
                        dialog_participant.show(window.decorView.findViewById(R.id.rl_layout), Gravity.CENTER, 0, 0)
                        // Returning false leaves the long press unconsumed, so the click listener
                        // can still fire afterwards.
                        false
                    })
                    findViewById<View>(R.id.main_view_second).findViewById<TextView>(R.id.tv_name).setOnClickListener({ view ->
                        startVideo(2, false)
                    })
                    findViewById<View>(R.id.main_view_second).setOnClickListener(null)
                }
            }
        } else {
            findViewById<View>(R.id.main_view_first).findViewById<TextView>(R.id.tv_name).visibility = View.GONE
            // With participants selected, both tiles start from the tip-only state. The branches
            // below re-show names where data exists.
            findViewById<View>(R.id.main_view_first).findViewById<TextView>(R.id.tv_tip).visibility = View.VISIBLE
            findViewById<View>(R.id.main_view_first).findViewById<ImageView>(R.id.iv_add).visibility = View.GONE
            findViewById<View>(R.id.main_view_second).findViewById<TextView>(R.id.tv_name).visibility = View.GONE
            findViewById<View>(R.id.main_view_second).findViewById<TextView>(R.id.tv_tip).visibility = View.VISIBLE
            findViewById<View>(R.id.main_view_second).findViewById<ImageView>(R.id.iv_add).visibility = View.GONE

            if (!presenter.bean.isAllPolling && !presenter.bean.isFixedPolling) {
                findViewById<View>(R.id.main_view_first).visibility = View.VISIBLE
                findViewById<View>(R.id.main_view_second).findViewById<TextView>(R.id.tv_name).visibility = View.VISIBLE
                findViewById<View>(R.id.main_view_second).findViewById<TextView>(R.id.tv_tip).visibility = View.GONE
                findViewById<View>(R.id.main_view_second).findViewById<ImageView>(R.id.iv_add).visibility = View.GONE
                // The outer check guarantees checkedList has at least one entry here, so index 0
                // is always present.
                findViewById<View>(R.id.main_view_second).findViewById<TextView>(R.id.tv_name).text = presenter.checkedList[0].displayName
                // The first tile names mainList[1] only when that index exists. Otherwise the tip
                // set above stays visible.
                if (presenter.mainList.size > 1) {
                    findViewById<View>(R.id.main_view_first).findViewById<TextView>(R.id.tv_name).visibility = View.VISIBLE
                    findViewById<View>(R.id.main_view_first).findViewById<TextView>(R.id.tv_tip).visibility = View.GONE
                    findViewById<View>(R.id.main_view_first).findViewById<TextView>(R.id.tv_name).text = presenter.mainList[1].displayName
                }
            } else {
                // With fewer than two entries there is no mainList[1] to name. The first tile is
                // hidden and the second shows the polling tip instead.
                if (presenter.mainList.size < 2) {
                    findViewById<View>(R.id.main_view_first).visibility = View.GONE
                    findViewById<View>(R.id.main_view_second).visibility = View.VISIBLE
                    findViewById<View>(R.id.main_view_second).findViewById<TextView>(R.id.tv_tip).setText(getString(R.string.mainmodel_allpolling_set_tip))
                    findViewById<View>(R.id.main_view_second).findViewById<TextView>(R.id.tv_tip).setTextColor(resources.getColor(R.color.color_text_second))
                } else {
                    findViewById<View>(R.id.main_view_first).setOnClickListener(null)
                    findViewById<View>(R.id.main_view_first).findViewById<TextView>(R.id.tv_name).setOnClickListener({ view ->
                        startVideo(1, false)
                    })
                    findViewById<View>(R.id.main_view_first).findViewById<TextView>(R.id.tv_name).setOnLongClickListener({ view ->
                        val dialog_participant = ParticipantPopupWindow(this@MainModelActivity, resources.getString(R.string.cl_main_poppupwindow_ifvideo_outofservice), presenter.mainList[1], 0)
                        dialog_participant.mIntervenListener = object : ParticipantPopupWindow.OnIntervenListener {
                            override fun intervenListener(view: View, type: Int) {
                                if (type == 0) {
                                    startPartSelectActivity(true, INTENT_SELECT_PARTICIPANT_CHECKEDLIST, true, 0)
                                } else
                                    presenter.removeMain(0)
                            }
                        }
                        dialog_participant.show(window.decorView.findViewById(R.id.rl_layout), Gravity.CENTER, 0, 0)
                        // Returning false leaves the long press unconsumed, so the click listener
                        // can still fire afterwards.
                        false
                    })
                    findViewById<View>(R.id.main_view_first).findViewById<TextView>(R.id.tv_name).visibility = View.VISIBLE
                    findViewById<View>(R.id.main_view_first).findViewById<TextView>(R.id.tv_tip).visibility = View.GONE
                    findViewById<View>(R.id.main_view_first).findViewById<TextView>(R.id.tv_name).text = presenter.mainList[1].displayName
                    findViewById<View>(R.id.main_view_first).visibility = View.VISIBLE
                    findViewById<View>(R.id.main_view_second).visibility = View.GONE
                }

                findViewById<RelativeLayout>(R.id.main_memeber_polling_layout).visibility = View.VISIBLE
                // The layout manager and adapter are replaced on every call, so the polling list
                // always reflects the current checkedList.
                findViewById<RecyclerView>(R.id.main_memeber_polling_list).layoutManager = GridLayoutManager(this, 2)
                // Decorations left on this list by a previous call are removed before the new one
                // is added below.
                if (findViewById<RecyclerView>(R.id.main_memeber_polling_list).itemDecorationCount > 0) {
                    var i = 0
                    while (i < findViewById<RecyclerView>(R.id.main_memeber_polling_list).itemDecorationCount) {
                        findViewById<RecyclerView>(R.id.main_memeber_polling_list).removeItemDecorationAt(i)
                        i++
                    }
                }
                // The second argument equals the grid's span count of 2.
                findViewById<RecyclerView>(R.id.main_memeber_polling_list).addItemDecoration(RecyclerItemDecoration(6, 2))
                findViewById<RecyclerView>(R.id.main_memeber_polling_list).adapter = MainLayoutPartRecyclerAdapter(false, true, presenter.checkedList,  object : MainLayoutPartRecyclerAdapter.OnItemClickListener {
                    override fun onItemClick(p: ParticipantBean) {
                        // Entries without a uuid do not open the selection screen.
                        if (p.uuid == null) return
                        startPartSelectActivity(true, INTENT_SELECT_PARTICIPANT_CHECKEDLIST, true)
                    }

                    override fun onItemLongClick(p: ParticipantBean) {

                    }
                })
            }
        }
        var partList: ArrayList<ParticipantBean> = ArrayList()

        // Outside automatic and polling modes, the grid lists the checked participants after the
        // first. Empty slots are labelled with the "auto" string.
        if (presenter.bean.isIfAuto || presenter.bean.isAllPolling ||presenter.bean.isFixedPolling) {
            // In automatic or polling modes the fixed grid shows 21 blank beans and never lists
            // checked participants.
            while (partList.size < 21) {
                partList.add(ParticipantBean())
            }
        } else {
            if (presenter.checkedList != null && presenter.checkedList.size > 0) {
                partList.addAll(presenter.checkedList)
                // The first checked participant is dropped here because it is already shown by
                // name in the second tile. For example, 5 checked participants leave 4 here, and
                // 17 "auto" placeholders are then added to make 21. With more than 22 checked, the
                // list already exceeds 21 and no padding is added.
                partList.removeAt(0)
            }
            while (partList.size < 21) {
                var p = ParticipantBean()
                p.displayName =getString(R.string.auto)
                partList.add(p)
            }
        }


        findViewById<RecyclerView>(R.id.main_memeber_fix_list).visibility = View.VISIBLE
        // Seven columns times three rows holds the 21 entries built above.
        findViewById<RecyclerView>(R.id.main_memeber_fix_list).layoutManager = GridLayoutManager(this, 7)
        // Decorations left on this list by a previous call are removed before the new one is added
        // below.
        if (findViewById<RecyclerView>(R.id.main_memeber_fix_list).itemDecorationCount > 0) {
            var i = 0
            while (i < findViewById<RecyclerView>(R.id.main_memeber_fix_list).itemDecorationCount) {
                findViewById<RecyclerView>(R.id.main_memeber_fix_list).removeItemDecorationAt(i)
                i++
            }
        }
        // The second argument equals the grid's span count of 7.
        findViewById<RecyclerView>(R.id.main_memeber_fix_list).addItemDecoration(RecyclerItemDecoration(1, 7))
        // No click listener is passed, so items in the fixed grid get no click handling from this
        // call.
        findViewById<RecyclerView>(R.id.main_memeber_fix_list).adapter = MainLayoutPartRecyclerAdapter(false, false, partList, null)
    }

}
