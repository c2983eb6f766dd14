package com.norveto.alvitra.ui

import android.content.Intent
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.alvitra.callcenter.entity.ParticipantBean
import com.google.gson.Gson
import com.norveto.alvitra.R
import com.norveto.alvitra.adapter.MainLayoutPartRecyclerAdapter
import com.norveto.alvitra.base.BaseActivity
import com.norveto.alvitra.presenter.MainModelPresenter
import com.norveto.alvitra.view.CustomDialogManager
import com.norveto.alvitra.view.ToastShowCentel

class MainModelActivity : BaseActivity() {

    internal lateinit var presenter: MainModelPresenter

    private val INTENT_SELECT_PARTICIPANT_MAINLIST: Int

    private val INTENT_SELECT_PARTICIPANT_MAINLIST_APPEND: Int

    private val INTENT_SELECT_PARTICIPANT_CHECKEDLIST_SINGLE: Int

    internal fun setParallelTwoLayout() {
        val list: ArrayList<ParticipantBean> = arrayListOf()
        // Participants already picked are listed only in manual mode; in auto, all-polling or
        // fixed-polling mode every slot starts blank.
        if (!presenter.bean.isIfAuto && !presenter.bean.isAllPolling && !presenter.bean.isFixedPolling) {
            list.addAll(presenter.checkedList)
        }
        // Pad to 21 slots with blank beans so the grid always has a fixed size; blank beans have a
        // null uuid and show as empty slots.
        while (list.size < 21) {
            list.add(ParticipantBean())
        }
        // Slots are grayed in every mode except fixed polling.
        val gray: Boolean = !presenter.bean.isFixedPolling
        val adapter = MainLayoutPartRecyclerAdapter(gray, false, list, object : MainLayoutPartRecyclerAdapter.OnItemClickListener {
            override fun onItemClick(p: ParticipantBean) {

                // Only blank slots (null uuid) open the picker; taps on filled slots do nothing
                // here.
                if (null == p.uuid) {
                    // Filling a slot requires two main venues to be set first; with fewer, the tap
                    // is ignored.
                    if (presenter.mainList.size >= 2) {
                        val intent = Intent(this@MainModelActivity, MainModelSelectPartActivity::class.java)
                        intent.putExtra("isMulti", false)
                        val selectList = arrayListOf<ParticipantBean>()
                        selectList.addAll(presenter.participantList)
                        // Offer only participants that are neither a main venue nor already in a
                        // slot.
                        selectList.removeAll(presenter.mainList)
                        selectList.removeAll(presenter.checkedList)
                        intent.putExtra("participants_json", Gson().toJson(selectList))
                        // With nobody left to pick, show a toast instead of opening an empty
                        // picker.
                        if (selectList.size > 0)
                            startActivityForResult(intent, INTENT_SELECT_PARTICIPANT_CHECKEDLIST_SINGLE)
                        else
                            ToastShowCentel.show(this@MainModelActivity, "没有可选参会人")
                    }
                }
            }

            override fun onItemLongClick(p: ParticipantBean) {
                val dialog = CustomDialogManager(this@MainModelActivity)
                dialog.show(
                        getString(R.string.tip),
                        String.format(getString(R.string.del_part_msg), p.displayName),
                        true,
                        true,
                        null,
                        null,
                        false,
                        PartDeleteDialogListener(this@MainModelActivity, p)
                )
            }

        })
        // With fewer than two main venues, the first blank slot is grayed to match the tap being
        // ignored.
        adapter.setFirstNullGray(presenter.mainList.size < 2)
        findViewById<RecyclerView>(R.id.parallel_memeber_list).adapter = adapter

        // Default state for the second venue view: tip shown, add icon and name hidden. The
        // branches below override it per mode; auto and all-polling keep it.
        findViewById<View>(R.id.parallel_view_second).visibility = View.VISIBLE
        findViewById<View>(R.id.parallel_view_second).findViewById<ImageView>(R.id.iv_add).visibility = View.GONE
        findViewById<View>(R.id.parallel_view_second).findViewById<TextView>(R.id.tv_name).visibility = View.GONE
        findViewById<View>(R.id.parallel_view_second).findViewById<TextView>(R.id.tv_tip).visibility = View.VISIBLE
        if (!presenter.bean.isIfAuto && !presenter.bean.isAllPolling) {
            if (presenter.bean.isFixedPolling) {
                findViewById<View>(R.id.parallel_view_second).findViewById<TextView>(R.id.tv_tip).setTextColor(resources.getColor(R.color.color_text_main))
                // A second main venue exists, so mainList[1] is in range. Both container clicks
                // are cleared so that only taps on the name act.
                if (presenter.mainList.size > 1) {
                    findViewById<View>(R.id.parallel_view_first).setOnClickListener(null)
                    findViewById<View>(R.id.parallel_view_second).setOnClickListener(null)
                    findViewById<View>(R.id.parallel_view_second).findViewById<TextView>(R.id.tv_name).visibility = View.VISIBLE
                    findViewById<View>(R.id.parallel_view_second).findViewById<TextView>(R.id.tv_tip).visibility = View.GONE
                    findViewById<View>(R.id.parallel_view_second).findViewById<TextView>(R.id.tv_name).text = presenter.mainList[1].displayName
                    findViewById<View>(R.id.parallel_view_second).findViewById<TextView>(R.id.tv_name).setOnClickListener {
                        startPartSelectActivity(false, INTENT_SELECT_PARTICIPANT_MAINLIST_APPEND)
                    }
                    findViewById<View>(R.id.parallel_view_second).findViewById<TextView>(R.id.tv_name).setOnLongClickListener {
                        val dialog = CustomDialogManager(this)
                        dialog.show(
                                getString(R.string.tip),
                                String.format(getString(R.string.del_part_msg), presenter.mainList[1].displayName),
                                true,
                                true,
                                null,
                                null,
                                false,
                                SecondPartDeleteListener(this)
                        )
                        // Returning true consumes the long press, so the name's click listener
                        // does not also fire.
                        true
                    }
                } else if (presenter.checkedList.size > 0) {
                    findViewById<View>(R.id.parallel_view_second).setOnClickListener(null)
                    findViewById<View>(R.id.parallel_view_second).findViewById<TextView>(R.id.tv_name).visibility = View.GONE
                    findViewById<View>(R.id.parallel_view_second).findViewById<TextView>(R.id.tv_tip).visibility = View.VISIBLE
                    findViewById<View>(R.id.parallel_view_second).findViewById<TextView>(R.id.tv_tip).text = getString(R.string.mainmodel_allpolling_set_tip)
                    findViewById<View>(R.id.parallel_view_second).findViewById<TextView>(R.id.tv_tip).setTextColor(resources.getColor(R.color.color_text_second))
                } else {
                    findViewById<View>(R.id.parallel_view_second).findViewById<TextView>(R.id.tv_name).visibility = View.GONE
                    findViewById<View>(R.id.parallel_view_second).findViewById<TextView>(R.id.tv_tip).visibility = View.VISIBLE
                    findViewById<View>(R.id.parallel_view_second).findViewById<TextView>(R.id.tv_tip).text = getString(R.string.mainmodel_set_main_venue) + "(" + getString(R.string.mainmodel_one_part) + ")"
                    findViewById<View>(R.id.parallel_view_second).setOnClickListener {
                        // The second main venue cannot be picked before the first exists.
                        if (presenter.mainList.size == 0) return@setOnClickListener
                        startPartSelectActivity(false, INTENT_SELECT_PARTICIPANT_MAINLIST_APPEND)
                    }
                }
            } else {
                // Outside fixed polling, the view shows either the add icon or the second venue's
                // name, never the tip.
                findViewById<View>(R.id.parallel_view_second).findViewById<TextView>(R.id.tv_tip).visibility = View.GONE
                if (presenter.mainList.size == 0) {
                    findViewById<View>(R.id.parallel_view_second).findViewById<ImageView>(R.id.iv_add).visibility = View.VISIBLE
                    findViewById<View>(R.id.parallel_view_second).findViewById<TextView>(R.id.tv_name).visibility = View.GONE
                    // The add icon is shown but disabled until a first main venue exists.
                    findViewById<View>(R.id.parallel_view_second).findViewById<ImageView>(R.id.iv_add).isEnabled = false
                } else if (presenter.mainList.size == 1) {
                    findViewById<View>(R.id.parallel_view_second).findViewById<ImageView>(R.id.iv_add).visibility = View.VISIBLE
                    findViewById<View>(R.id.parallel_view_second).findViewById<TextView>(R.id.tv_name).visibility = View.GONE
                    findViewById<View>(R.id.parallel_view_second).findViewById<ImageView>(R.id.iv_add).isEnabled = true
                    findViewById<View>(R.id.parallel_view_second).setOnClickListener {
                        val intent = Intent(this, MainModelSelectPartActivity::class.java)
                        intent.putExtra("isMulti", false)
                        val selectList = arrayListOf<ParticipantBean>()
                        selectList.addAll(presenter.participantList)
                        selectList.removeAll(presenter.mainList)
                        selectList.removeAll(presenter.checkedList)
                        intent.putExtra("participants_json", Gson().toJson(selectList))
                        startActivityForResult(intent, INTENT_SELECT_PARTICIPANT_MAINLIST_APPEND)
                    }
                    findViewById<View>(R.id.parallel_view_second).setOnClickListener {
                        startPartSelectActivity(false, INTENT_SELECT_PARTICIPANT_MAINLIST_APPEND)
                    }
                } else {
                    // With two or more main venues, the name replaces the add icon. A tap opens
                    // the picker and a long press offers to remove the second venue.
                    findViewById<View>(R.id.parallel_view_second).findViewById<ImageView>(R.id.iv_add).visibility = View.GONE
                    findViewById<View>(R.id.parallel_view_second).findViewById<TextView>(R.id.tv_name).visibility = View.VISIBLE
                    findViewById<View>(R.id.parallel_view_second).findViewById<TextView>(R.id.tv_name).text = presenter.mainList[1].displayName
                    findViewById<View>(R.id.parallel_view_second).findViewById<TextView>(R.id.tv_name).setOnLongClickListener {
                        val dialog = CustomDialogManager(this)
                        dialog.show(
                                getString(R.string.tip),
                                String.format(getString(R.string.del_part_msg), presenter.mainList[1].displayName),
                                true,
                                true,
                                null,
                                null,
                                false,
                                MainPartDeleteListener(this)
                        )
                        true
                    }
                    findViewById<View>(R.id.parallel_view_second).findViewById<TextView>(R.id.tv_name).setOnClickListener {
                        startPartSelectActivity(true, INTENT_SELECT_PARTICIPANT_MAINLIST, false, 1)
                    }
                }
            }
        }
    }

}
