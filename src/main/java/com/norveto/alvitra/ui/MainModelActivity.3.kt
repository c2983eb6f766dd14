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
    private lateinit var presenter: MainModelPresenter
    /**
     * 首页多画面显示
     */
    private fun setMainOneLayout() {
        // Resets every view this method controls to a baseline first, so state from an earlier
        // call does not leak into the branch taken below.
        findViewById<LinearLayout>(R.id.layout_main_second_row).visibility = View.GONE
        findViewById<View>(R.id.main_view_first).visibility = View.VISIBLE
        findViewById<View>(R.id.main_view_first).setBackgroundResource(R.color.color_white)
        findViewById<View>(R.id.main_view_second).visibility = View.GONE
        findViewById<View>(R.id.main_memeber_polling_layout).visibility = View.GONE
        findViewById<View>(R.id.main_memeber_fix_list).visibility = View.GONE
        findViewById<LinearLayout>(R.id.main_view).visibility = View.VISIBLE
        findViewById<TextView>(R.id.tv_main_title).visibility = View.VISIBLE
        if (presenter.checkedList != null && presenter.checkedList!!.size > 0) {//首页显示的有人
            // With more than one entry the single tile is hidden and the members appear in the
            // polling grid instead.
            if (presenter.checkedList!!.size > 1) {//轮询
                findViewById<View>(R.id.main_view_first).visibility = View.GONE
            }
            findViewById<View>(R.id.main_view_first).findViewById<TextView>(R.id.tv_name).visibility = View.VISIBLE
            findViewById<View>(R.id.main_view_first).findViewById<TextView>(R.id.tv_tip).visibility = View.GONE
            findViewById<View>(R.id.main_view_first).findViewById<ImageView>(R.id.iv_add).visibility = View.GONE
            findViewById<View>(R.id.main_view_first).findViewById<TextView>(R.id.tv_name).text = presenter.checkedList!![0].displayName
            // Manual mode shows the first checked name with long-click removal and returns early,
            // so the polling grid below is never built.
            if (!presenter.bean.isAllPolling) {
                if (!presenter.bean.isFixedPolling) {
                    findViewById<View>(R.id.main_view_first).findViewById<TextView>(R.id.tv_name).setOnLongClickListener {
                        CustomDialogManager(this).show(getString(R.string.tip),
                                String.format(getString(R.string.del_part_msg), presenter.checkedList!![0].displayName),
                                true, true, null, null, false,
                                MainOneLayoutDialogListener(this@MainModelActivity))

                        // Returning true consumes the long press so no ordinary click follows it.
                        true
                    }
                    return
                }
            }
            findViewById<View>(R.id.main_view_first).findViewById<TextView>(R.id.tv_name).visibility = View.GONE
            findViewById<View>(R.id.main_memeber_polling_layout).visibility = View.VISIBLE
            // The polling grid uses 4 columns.
            findViewById<RecyclerView>(R.id.main_memeber_polling_list).layoutManager = GridLayoutManager(this, 4)
            if (findViewById<RecyclerView>(R.id.main_memeber_polling_list).itemDecorationCount > 0) {
                var k = 0
                while (k < findViewById<RecyclerView>(R.id.main_memeber_polling_list).itemDecorationCount) {
                    findViewById<RecyclerView>(R.id.main_memeber_polling_list).removeItemDecorationAt(k)
                    k++
                }
            }
            findViewById<RecyclerView>(R.id.main_memeber_polling_list).addItemDecoration(RecyclerItemDecoration(10, 4))
            findViewById<RecyclerView>(R.id.main_memeber_polling_list).adapter = MainLayoutPartRecyclerAdapter(false, true,
                    presenter.checkedList!!, object : MainLayoutPartRecyclerAdapter.OnItemClickListener {
                override fun onItemLongClick(p: ParticipantBean) {

                }

                override fun onItemClick(p: ParticipantBean) {
                    startPartSelectActivity(true, INTENT_SELECT_PARTICIPANT_CHECKEDLIST, true)
                }
            })
        } else {//没人,提示加人
            findViewById<View>(R.id.main_view_first).findViewById<TextView>(R.id.tv_name).visibility = View.GONE
            findViewById<View>(R.id.main_view_first).findViewById<TextView>(R.id.tv_tip).visibility = View.VISIBLE
            findViewById<View>(R.id.main_view_first).findViewById<ImageView>(R.id.iv_add).visibility = View.VISIBLE
            findViewById<View>(R.id.main_view_first).findViewById<TextView>(R.id.tv_tip).setTextColor(resources.getColor(R.color.color_text_main))
            //轮询按钮显示和非轮询不同
            if (presenter.bean.isIfAuto) {//如果自动邀请播放（轮询时）
                findViewById<TextView>(R.id.tv_main_title).visibility = View.GONE
                findViewById<View>(R.id.main_view_first).setBackgroundResource(R.color.color_FCFCFC)
                findViewById<View>(R.id.main_view_first).findViewById<TextView>(R.id.tv_tip).text = getString(R.string.mainmodel_auto_tip)
                findViewById<View>(R.id.main_view_first).findViewById<TextView>(R.id.tv_tip).setTextColor(resources.getColor(R.color.color_text_second))
                findViewById<View>(R.id.main_view_first).findViewById<TextView>(R.id.tv_tip).isEnabled = false
                findViewById<View>(R.id.main_view_first).findViewById<ImageView>(R.id.iv_add).visibility = View.GONE
            } else {
                if (presenter.bean.isAllPolling || presenter.bean.isFixedPolling) {
                    findViewById<View>(R.id.main_view_first).visibility = View.VISIBLE
                    // The title stays visible for fixed polling and is hidden for all-polling.
                    findViewById<TextView>(R.id.tv_main_title).visibility = if (presenter.bean.isAllPolling) View.GONE else View.VISIBLE
                    findViewById<View>(R.id.main_view_first).findViewById<TextView>(R.id.tv_tip).text = getString(R.string.mainmodel_polling_set_tip)
                    findViewById<View>(R.id.main_view_first).findViewById<ImageView>(R.id.iv_add).visibility = View.GONE
                    findViewById<View>(R.id.main_view_first).setOnClickListener {
                        // In fixed polling the picker opens only when mainList has entries. In
                        // all-polling it always opens.
                        if (!presenter.bean.isFixedPolling || presenter.mainList.size != 0) {
                            startPartSelectActivity(true, INTENT_SELECT_PARTICIPANT_CHECKEDLIST, true)
                        }
                    }
                } else if (presenter.mainList.size != 0) {
                    findViewById<View>(R.id.main_view_first).visibility = View.VISIBLE
                    findViewById<View>(R.id.main_view_first).findViewById<TextView>(R.id.tv_tip).text = getString(R.string.mainmodel_nopolling_set_tip)
                    findViewById<View>(R.id.main_view_first).setOnClickListener {
                        // mainList is read again at click time because it can change after the
                        // listener is attached.
                        if (presenter.mainList.size != 0) {
                            startPartSelectActivity(false, INTENT_SELECT_PARTICIPANT_CHECKEDLIST)
                        }
                    }
                } else {
                    // With nobody available to choose, the tile shows neither hint nor add icon.
                    findViewById<View>(R.id.main_view_first).setBackgroundResource(R.color.color_FCFCFC)
                    findViewById<View>(R.id.main_view_first).findViewById<TextView>(R.id.tv_tip).visibility = View.GONE
                    findViewById<View>(R.id.main_view_first).findViewById<ImageView>(R.id.iv_add).visibility = View.GONE
                }
            }
        }
    }

    /**
     * Request code for choosing the checked list, passed to startPartSelectActivity.
     */
    private val INTENT_SELECT_PARTICIPANT_CHECKEDLIST: Int

    /**
     * Request code for filling one empty slot in the multi-party grid.
     */
    private val INTENT_SELECT_PARTICIPANT_CHECKEDLIST_SINGLE: Int


    /**
     * Confirm asks the presenter to clear this participant for the given layout, then redraws the
     * grid.
     */
    private inner class ParallelLongClickDialogListener(var bean: ParticipantBean, var layout: String?) : CustomDialogManager.CustomeDialogListener {
        override fun callBackSure(name: String) {
            presenter.setParallelClear(bean, layout)
            findViewById<RecyclerView>(R.id.parallel_memeber_list).adapter?.notifyDataSetChanged()
        }

        override fun callBackCancle(name: String) {
            (bean.clear())
        }
    }


    /**
     * Confirm empties presenter.mainList. Views are not refreshed here.
     */
    internal inner class MainOneLayoutDialogListener(var activity: MainModelActivity) : CustomDialogManager.CustomeDialogListener {
        override fun callBackSure(name: String) {
            activity.presenter.mainList.clear()
        }
        override fun callBackCancle(name: String) {
        }
    }

    /**
     * 多方通话布局
     * @param layout String
     */
    internal fun setParallelOneAndMoreLayout(layout: String) {
        var count = 0
        // Slot count per layout: layoutList[2] gives 7 slots (one row of the 7-column grid),
        // layoutList[3] gives 21 (three rows), and any other layout adds no padding.
        if (layout == layoutList[2]) {
            count = 7
        } else if (layout == layoutList[3]) {
            count = 21
        }
        val list = ArrayList<ParticipantBean>()
        // Checked participants fill the grid only in manual mode. In auto-invite or either polling
        // mode every slot is a placeholder, and checkedList must be non-null here.
        if (!presenter.bean.isIfAuto && !presenter.bean.isAllPolling && !presenter.bean.isFixedPolling) {
            list.addAll(presenter.checkedList!!)
        }
        // Pads with empty beans up to the slot count, e.g. 3 checked participants with
        // layoutList[2] gives 3 + 4 placeholders. A longer list is not trimmed.
        while (list.size < count) {
            list.add(ParticipantBean())
        }
        findViewById<RecyclerView>(R.id.parallel_memeber_list).visibility = View.VISIBLE
        findViewById<RecyclerView>(R.id.parallel_memeber_list).layoutManager = GridLayoutManager(this, 7)
        if (findViewById<RecyclerView>(R.id.parallel_memeber_list).itemDecorationCount > 0) {
            var k = 0
            while (k < findViewById<RecyclerView>(R.id.parallel_memeber_list).itemDecorationCount) {
                findViewById<RecyclerView>(R.id.parallel_memeber_list).removeItemDecorationAt(k)
                k++
            }
        }
        findViewById<RecyclerView>(R.id.parallel_memeber_list).addItemDecoration(RecyclerItemDecoration(1, 7))
        val adapter = MainLayoutPartRecyclerAdapter(!presenter.bean.isFixedPolling, false, list,
                object : MainLayoutPartRecyclerAdapter.OnItemClickListener {
                    override fun onItemLongClick(p: ParticipantBean) {
                        CustomDialogManager(this@MainModelActivity).show(getString(R.string.tip),
                                String.format(getString(R.string.del_part_msg), p.displayName),
                                true, true, null, null, false,
                                ParallelLongClickDialogListener(p, layout))
                    }

                    override fun onItemClick(p: ParticipantBean) {
                        // Only slots without a uuid open the single-participant picker. Filled
                        // slots react only to long click.
                        if (p.uuid == null) {
                            if (presenter.mainList.size != 0) {
                                if (list.size > 0) {
                                    startPartSelectActivity(false, INTENT_SELECT_PARTICIPANT_CHECKEDLIST_SINGLE)
                                } else {
                                    ToastShowCentel.show(this@MainModelActivity, "没有可选参会人")
                                }
                            }
                        }
                    }
                })
        // The flag is true exactly when mainList is empty.
        if (presenter.mainList.size != 0) {
            adapter.setFirstNullGray(false)
        } else {
            adapter.setFirstNullGray(true)
        }
        findViewById<RecyclerView>(R.id.parallel_memeber_list).adapter = adapter
        if (!presenter.bean.isIfAuto && !presenter.bean.isAllPolling && !presenter.bean.isFixedPolling) {
            // Hint to call someone, shown only in manual mode while mainList is empty.
            if (presenter.mainList == null || presenter.mainList.size == 0) {//提示呼叫人
                findViewById<View>(R.id.parallel_view_first).findViewById<TextView>(R.id.tv_name).visibility = View.GONE
                findViewById<View>(R.id.parallel_view_first).findViewById<TextView>(R.id.tv_tip).visibility = View.VISIBLE
                findViewById<View>(R.id.parallel_view_first).findViewById<ImageView>(R.id.iv_add).visibility = View.VISIBLE
                findViewById<View>(R.id.parallel_view_first).findViewById<TextView>(R.id.tv_tip).text = getString(R.string.mainmodel_one_and_more_nopolling_tip)
            }
        }
    }

}
