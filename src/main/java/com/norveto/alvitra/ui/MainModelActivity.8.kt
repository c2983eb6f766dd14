package com.norveto.alvitra.ui

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.alvitra.callcenter.entity.ParticipantBean
import com.norveto.alvitra.R
import com.norveto.alvitra.base.BaseActivity
import com.norveto.alvitra.presenter.MainModelPresenter

/**
 * Screen that lays out up to four parallel tiles from the presenter's mode flags, mainList and
 * checkedList.
 */
class MainModelActivity : BaseActivity() {
    private val INTENT_SELECT_PARTICIPANT_MAINLIST_APPEND: Int
    /**
     * Must be assigned before setParallelFourLayout runs, or reading it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var presenter: MainModelPresenter



    /**
     * Resets tiles two to four to a hidden name, a hidden tip and a visible but disabled add icon,
     * then applies the current mode on top. The reset changes only visibility and enabled state;
     * click listeners from an earlier call are left as they were unless a later step replaces
     * them. With an empty mainList none of the size blocks below run, so every add icon stays
     * disabled.
     */
    private fun setParallelFourLayout() {
        findViewById<View>(R.id.parallel_view_second).visibility = View.VISIBLE
        findViewById<LinearLayout>(R.id.layout_parallel_second_row).visibility =View.VISIBLE

        findViewById<RelativeLayout>(R.id.main_memeber_polling_layout_second).visibility = View.GONE

        //主会场提示
        findViewById<View>(R.id.parallel_view_first).findViewById<TextView>(R.id.tv_tip).text =getString(R.string.mainmodel_set_main_venue)

        //副会场显示图标，但是不可用，第一次进入时默认副会场设置为0
        findViewById<View>(R.id.parallel_view_second).findViewById<ImageView>(R.id.iv_add).visibility =
            View.VISIBLE
        findViewById<View>(R.id.parallel_view_second).findViewById<ImageView>(R.id.iv_add).isEnabled =
            false
        findViewById<View>(R.id.parallel_view_second).findViewById<TextView>(R.id.tv_name).visibility =
            View.GONE
        findViewById<View>(R.id.parallel_view_second).findViewById<TextView>(R.id.tv_tip).visibility =
            View.GONE

        //副会场显示图标，但是不可用，第一次进入时默认副会场设置为0
        findViewById<View>(R.id.parallel_view_third).findViewById<ImageView>(R.id.iv_add).visibility =
            View.VISIBLE
        findViewById<View>(R.id.parallel_view_third).findViewById<ImageView>(R.id.iv_add).isEnabled =
            false
        findViewById<View>(R.id.parallel_view_third).findViewById<TextView>(R.id.tv_name).visibility =
            View.GONE
        findViewById<View>(R.id.parallel_view_third).findViewById<TextView>(R.id.tv_tip).visibility =
            View.GONE

        //副会场显示图标，但是不可用，第一次进入时默认副会场设置为0
        findViewById<View>(R.id.parallel_view_fourth).findViewById<ImageView>(R.id.iv_add).visibility =
            View.VISIBLE
        findViewById<View>(R.id.parallel_view_fourth).findViewById<ImageView>(R.id.iv_add).isEnabled =
            false
        findViewById<View>(R.id.parallel_view_fourth).findViewById<TextView>(R.id.tv_name).visibility =
            View.GONE
        findViewById<View>(R.id.parallel_view_fourth).findViewById<TextView>(R.id.tv_tip).visibility =
            View.GONE


        // The flags are read in a fixed order: isIfAuto wins over isAllPolling, which wins over
        // isFixedPolling. Auto and all-polling keep the reset layout unchanged.
        if (presenter.bean.isIfAuto) {
            //自动模式下保持默认布局

        } else {
            if (presenter.bean.isAllPolling) {
                //全选轮询时保持默认布局

            } else  if (presenter.bean.isFixedPolling) {

                //第一排，选择全选轮询指定方
                if (presenter.checkedList.size > 0) {
                    // Entries shown in total. For example, 1 in mainList plus 2 in checkedList
                    // gives 3: tiles two and three show the polling tip, and tile four shows the
                    // auto text. At 4 or more, tile four also shows the polling tip.
                    val allTotal =presenter.mainList.size +presenter.checkedList.size
                    if (allTotal > 2) {

                        if (allTotal > 2) {
                            //副会场显示轮训图标
                            findViewById<View>(R.id.parallel_view_second).findViewById<TextView>(R.id.tv_tip).visibility =
                                View.VISIBLE
                            findViewById<View>(R.id.parallel_view_second).findViewById<ImageView>(R.id.iv_add).visibility =
                                View.GONE
                            //副会场显示轮训
                            findViewById<View>(R.id.parallel_view_second).findViewById<TextView>(R.id.tv_tip).text =
                                getString(R.string.mainmodel_allpolling_set_tip)
                            findViewById<View>(R.id.parallel_view_second).findViewById<TextView>(R.id.tv_tip)
                                .setTextColor(resources!!.getColor(R.color.color_text_second))

                            //副会场显示轮训图标
                            findViewById<View>(R.id.parallel_view_third).findViewById<TextView>(R.id.tv_tip).visibility =
                                View.VISIBLE
                            findViewById<View>(R.id.parallel_view_third).findViewById<ImageView>(R.id.iv_add).visibility =
                                View.GONE
                            //副会场显示轮训
                            findViewById<View>(R.id.parallel_view_third).findViewById<TextView>(R.id.tv_tip).text =
                                getString(R.string.mainmodel_allpolling_set_tip)
                            findViewById<View>(R.id.parallel_view_third).findViewById<TextView>(R.id.tv_tip)
                                .setTextColor(resources!!.getColor(R.color.color_text_second))

                            //副会场显示轮训图标
                            findViewById<View>(R.id.parallel_view_fourth).findViewById<TextView>(R.id.tv_tip).visibility =
                                View.VISIBLE
                            findViewById<View>(R.id.parallel_view_fourth).findViewById<ImageView>(R.id.iv_add).visibility =
                                View.GONE
                            // This auto text only stays when allTotal is exactly 3, because the
                            // block below overwrites it at 4 or more.
                            findViewById<View>(R.id.parallel_view_fourth).findViewById<TextView>(R.id.tv_tip).text =
                                getString(R.string.auto)
                            findViewById<View>(R.id.parallel_view_fourth).findViewById<TextView>(R.id.tv_tip)
                                .setTextColor(resources!!.getColor(R.color.color_text_second))



                        }

                        if (allTotal > 3) {
                            //副会场显示轮训图标
                            findViewById<View>(R.id.parallel_view_fourth).findViewById<TextView>(R.id.tv_tip).visibility =
                                View.VISIBLE
                            findViewById<View>(R.id.parallel_view_fourth).findViewById<ImageView>(R.id.iv_add).visibility =
                                View.GONE
                            //副会场显示轮训
                            findViewById<View>(R.id.parallel_view_fourth).findViewById<TextView>(R.id.tv_tip).text =
                                getString(R.string.mainmodel_allpolling_set_tip)
                            findViewById<View>(R.id.parallel_view_fourth).findViewById<TextView>(R.id.tv_tip)
                                .setTextColor(resources!!.getColor(R.color.color_text_second))
                        }
                    }
                }



                //副会场二
                findViewById<View>(R.id.parallel_view_second).setOnClickListener(null)
                // The size blocks run in growing order, and each one clears the listener the one
                // before it set. So only the first empty tile after the last named one stays
                // clickable. For example, with 2 entries, tile two shows a name, tile three
                // appends at position 1, and tile four does nothing.
                if (presenter.mainList.size > 0) {
                    findViewById<View>(R.id.parallel_view_first).setOnClickListener(null)
                    // Appending is only offered while checkedList is empty. Once polling members
                    // are checked, no tile accepts a new entry.
                    if (presenter.checkedList.size ==0) {
                        findViewById<View>(R.id.parallel_view_second).findViewById<ImageView>(R.id.iv_add).isEnabled =
                            true
                        findViewById<View>(R.id.parallel_view_second).setOnClickListener {
                            startPartSelectActivity(false, INTENT_SELECT_PARTICIPANT_MAINLIST_APPEND)
                        }
                    }

                    findViewById<View>(R.id.parallel_view_third).setOnClickListener(null)
                    findViewById<View>(R.id.parallel_view_fourth).setOnClickListener(null)
                }


                //副会场二
                if (presenter.mainList.size > 1) {
                    findViewById<View>(R.id.parallel_view_second).setOnClickListener(null)

                    // A tile filled from mainList replaces the polling tip set above with the
                    // entry's name.
                    findViewById<View>(R.id.parallel_view_second).findViewById<TextView>(R.id.tv_tip).visibility =
                        View.GONE
                    findViewById<View>(R.id.parallel_view_second).findViewById<TextView>(R.id.tv_name).visibility =
                        View.VISIBLE
                    findViewById<View>(R.id.parallel_view_second).findViewById<ImageView>(R.id.iv_add).visibility =
                        View.GONE
                    //副会场显示名字
                    findViewById<View>(R.id.parallel_view_second).findViewById<TextView>(R.id.tv_name).text =
                        presenter.mainList[1].displayName
                    // The entry is read when the long press happens, not when the layout is built,
                    // so mainList must still hold index 1 at that moment. Returning true consumes
                    // the press, so the click listener on the same name does not fire as well.
                    findViewById<View>(R.id.parallel_view_second).findViewById<TextView>(R.id.tv_name)
                        .setOnLongClickListener {
                            //拨号
                            val pa = presenter.mainList[1]
                            callByContactActivity(pa )
                            true

                        }

                    // A tap on the name reopens the picker for entry 1 instead of appending.
                    findViewById<View>(R.id.parallel_view_second).findViewById<TextView>(R.id.tv_name)
                        .setOnClickListener { resetPartSelectActivity(1)}

                    if (presenter.checkedList.size ==0) {
                        findViewById<View>(R.id.parallel_view_third).findViewById<ImageView>(R.id.iv_add).isEnabled =
                            true
                        // The last argument is the position the append is made after, one less
                        // than this tile's own slot.
                        findViewById<View>(R.id.parallel_view_third).setOnClickListener {
                            //多选   第一个是点名会场，其他是轮训
                            startPartSelectActivity(false,INTENT_SELECT_PARTICIPANT_MAINLIST_APPEND,false,1)

                        }
                    }
                    findViewById<View>(R.id.parallel_view_fourth).setOnClickListener(null)

                }
                //副会场三
                if (presenter.mainList.size > 2) {
                    findViewById<View>(R.id.parallel_view_third).setOnClickListener(null)
                    findViewById<View>(R.id.parallel_view_third).findViewById<TextView>(R.id.tv_tip).visibility =
                        View.GONE
                    findViewById<View>(R.id.parallel_view_third).findViewById<TextView>(R.id.tv_name).visibility =
                        View.VISIBLE
                    findViewById<View>(R.id.parallel_view_third).findViewById<ImageView>(R.id.iv_add).visibility =
                        View.GONE
                    //副会场显示名字
                    findViewById<View>(R.id.parallel_view_third).findViewById<TextView>(R.id.tv_name).text =
                        presenter.mainList[2].displayName
                    // Same long-press rule as tile two: index 2 is read when pressed, and the
                    // press is consumed.
                    findViewById<View>(R.id.parallel_view_third).findViewById<TextView>(R.id.tv_name)
                        .setOnLongClickListener {
                            //拨号
                            val pa = presenter.mainList[2]
                            callByContactActivity(pa)
                            true

                        }

                    findViewById<View>(R.id.parallel_view_third).findViewById<TextView>(R.id.tv_name)
                        .setOnClickListener { resetPartSelectActivity(2) }

                    if (presenter.checkedList.size ==0) {
                        findViewById<View>(R.id.parallel_view_fourth).findViewById<ImageView>(R.id.iv_add).isEnabled =
                            true
                        // Tile four appends after position 2 only while checkedList is empty.
                        findViewById<View>(R.id.parallel_view_fourth).setOnClickListener {
                            //多选   第一个是点名会场，其他是轮训
                            startPartSelectActivity(false,INTENT_SELECT_PARTICIPANT_MAINLIST_APPEND,false,2)
                        }
                    }

                }

                //副会场4
                if (presenter.mainList.size > 3) {
                    findViewById<View>(R.id.parallel_view_fourth).setOnClickListener(null)
                    findViewById<View>(R.id.parallel_view_fourth).findViewById<TextView>(R.id.tv_tip).visibility =
                        View.GONE
                    findViewById<View>(R.id.parallel_view_fourth).findViewById<TextView>(R.id.tv_name).visibility =
                        View.VISIBLE
                    findViewById<View>(R.id.parallel_view_fourth).findViewById<ImageView>(R.id.iv_add).visibility =
                        View.GONE
                    //副会场显示名字
                    findViewById<View>(R.id.parallel_view_fourth).findViewById<TextView>(R.id.tv_name).text =
                        presenter.mainList[3].displayName
                    // Index 3 is read when pressed, and returning true stops the tap handler from
                    // also running.
                    findViewById<View>(R.id.parallel_view_fourth).findViewById<TextView>(R.id.tv_name)
                        .setOnLongClickListener {
                            //拨号
                            val pa = presenter.mainList[3]
                            callByContactActivity(pa)
                            true

                        }

                    findViewById<View>(R.id.parallel_view_fourth).findViewById<TextView>(R.id.tv_name)
                        .setOnClickListener { resetPartSelectActivity(3) }

                }



            } else {
                //关闭点名和轮询
                findViewById<View>(R.id.parallel_view_second).findViewById<TextView>(R.id.tv_tip).visibility =
                    View.GONE
                // Without fixed polling, tiles two to four never show the polling tip. They show
                // only an add icon or a name.
                findViewById<View>(R.id.parallel_view_second).findViewById<ImageView>(R.id.iv_add).visibility =
                    View.VISIBLE
                findViewById<View>(R.id.parallel_view_second).findViewById<TextView>(R.id.tv_name).visibility =
                    View.GONE

                //副会场显示图标，但是不可用，第一次进入时默认副会场设置为0
                findViewById<View>(R.id.parallel_view_second).findViewById<ImageView>(R.id.iv_add).isEnabled =
                    false

                findViewById<View>(R.id.parallel_view_third).findViewById<ImageView>(R.id.iv_add).visibility =
                    View.VISIBLE
                findViewById<View>(R.id.parallel_view_third).findViewById<TextView>(R.id.tv_name).visibility =
                    View.GONE

                //副会场显示图标，但是不可用，第一次进入时默认副会场设置为0
                findViewById<View>(R.id.parallel_view_third).findViewById<ImageView>(R.id.iv_add).isEnabled =
                    false

                findViewById<View>(R.id.parallel_view_fourth).findViewById<ImageView>(R.id.iv_add).visibility =
                    View.VISIBLE
                findViewById<View>(R.id.parallel_view_fourth).findViewById<TextView>(R.id.tv_name).visibility =
                    View.GONE

                //副会场显示图标，但是不可用，第一次进入时默认副会场设置为0
                findViewById<View>(R.id.parallel_view_fourth).findViewById<ImageView>(R.id.iv_add).isEnabled =
                    false

                //指定方第一个显示名字
                //副会场二
                if (presenter.mainList.size > 0) {
                    //第一个默认为主模板时，不能删除
                    findViewById<View>(R.id.parallel_view_first).setOnClickListener(null)

                    // Only the name text of the first tile opens the picker. The tile itself has
                    // its listener cleared just above, so taps outside the name do nothing.
                    findViewById<View>(R.id.parallel_view_first).findViewById<TextView>(R.id.tv_name).setOnClickListener {
                        //主会场设置
                        startActivity(Intent(this@MainModelActivity, SelectPartActivity::class.java).apply {
                            val b = Bundle()
                            // Single selection with an empty preselected list, replacing position
                            // 0 instead of appending, so the first entry can be changed but never
                            // removed from here.
                            b.putInt(SelectPartActivity.INTENT_SELECT_TYPE_SET, SelectPartActivity.TYPE_SET_MAINLIST)
                            b.putBoolean(SelectPartActivity.INTENT_SELECT_TYPE_ISSINGLE, true)
                            b.putSerializable(SelectPartActivity.INTENT_SELECT_PARTICIPANT, ArrayList<ParticipantBean>())
                            b.putInt(SelectPartActivity.INTENT_SELECT_PARTICIPANT_MAINLIST_CHANGE_POS,0)
                            b.putBoolean(SelectPartActivity.INTENT_SELECT_PARTICIPANT_MAINLIST_ISAPPEND, false)
                            // The extras are merged into the intent built inside apply, before
                            // startActivity receives it.
                            putExtras(b)
                        })

                    }


                    // Unlike the fixed-polling branch, appending here does not depend on
                    // checkedList being empty.
                    findViewById<View>(R.id.parallel_view_second).findViewById<ImageView>(R.id.iv_add).isEnabled =
                        true

                    // Appends after position 0. The block below clears this listener once a second
                    // entry exists.
                    findViewById<View>(R.id.parallel_view_second).setOnClickListener {
                        //多选  指会
                        startPartSelectActivity(false,INTENT_SELECT_PARTICIPANT_MAINLIST_APPEND,false,0)
                    }



                    //第一个默认为主模板时，不能删除
                    findViewById<View>(R.id.parallel_view_third).setOnClickListener(null)
                    findViewById<View>(R.id.parallel_view_fourth).setOnClickListener(null)


                }

                //副会场二
                if (presenter.mainList.size > 1) {
                    // A second entry takes tile two, so its append listener from the block above
                    // is removed.
                    findViewById<View>(R.id.parallel_view_second).setOnClickListener(null)

                    findViewById<View>(R.id.parallel_view_second).findViewById<ImageView>(R.id.iv_add).visibility =
                        View.GONE
                    findViewById<View>(R.id.parallel_view_second).findViewById<TextView>(R.id.tv_name).visibility =
                        View.VISIBLE
                    //副会场显示名字
                    findViewById<View>(R.id.parallel_view_second).findViewById<TextView>(R.id.tv_name).text =
                        presenter.mainList[1].displayName

                    // A tap on the name reopens the picker for entry 1.
                    findViewById<View>(R.id.parallel_view_second).findViewById<TextView>(R.id.tv_name)
                        .setOnClickListener { resetPartSelectActivity(1) }

                    // Index 1 is read when pressed, and the press is consumed so the tap handler
                    // does not run.
                    findViewById<View>(R.id.parallel_view_second).findViewById<TextView>(R.id.tv_name)
                        .setOnLongClickListener {
                            //拨号
                            val pa = presenter.mainList[1]
                            callByContactActivity(pa)
                            true

                        }


                    findViewById<View>(R.id.parallel_view_third).findViewById<ImageView>(R.id.iv_add).visibility =
                        View.VISIBLE
                    findViewById<View>(R.id.parallel_view_third).findViewById<TextView>(R.id.tv_name).visibility =
                        View.GONE

                    findViewById<View>(R.id.parallel_view_third).findViewById<ImageView>(R.id.iv_add).isEnabled =
                        true
                    // Appends after position 1. It is cleared again when a third entry exists.
                    findViewById<View>(R.id.parallel_view_third).setOnClickListener {
                        //多选  指会
                        startPartSelectActivity(false,INTENT_SELECT_PARTICIPANT_MAINLIST_APPEND,false,(1))
                    }
                    findViewById<View>(R.id.parallel_view_fourth).setOnClickListener(null)


                }
                //副会场三
                if (presenter.mainList.size > 2) {
                    // A third entry takes tile three, and the next free slot moves to tile four.
                    findViewById<View>(R.id.parallel_view_third).setOnClickListener(null)
                    findViewById<View>(R.id.parallel_view_third).findViewById<ImageView>(R.id.iv_add).visibility =
                        View.GONE
                    findViewById<View>(R.id.parallel_view_third).findViewById<TextView>(R.id.tv_name).visibility =
                        View.VISIBLE

                    findViewById<View>(R.id.parallel_view_fourth).findViewById<ImageView>(R.id.iv_add).visibility =
                        View.VISIBLE
                    findViewById<View>(R.id.parallel_view_fourth).findViewById<TextView>(R.id.tv_name).visibility =
                        View.GONE

                    // Tile four becomes the next append target. It is disabled again only when a
                    // fourth entry fills it.
                    findViewById<View>(R.id.parallel_view_fourth).findViewById<ImageView>(R.id.iv_add).isEnabled =
                        true


                    //副会场显示名字
                    findViewById<View>(R.id.parallel_view_third).findViewById<TextView>(R.id.tv_name).text =
                        presenter.mainList[2].displayName



                    // Index 2 is read when pressed, and returning true keeps the tap handler from
                    // firing.
                    findViewById<View>(R.id.parallel_view_third).findViewById<TextView>(R.id.tv_name)
                        .setOnLongClickListener {
                            //拨号
                            val pa = presenter.mainList[2]
                            callByContactActivity(pa)
                            true

                        }
                    findViewById<View>(R.id.parallel_view_third).findViewById<TextView>(R.id.tv_name)
                        .setOnClickListener { resetPartSelectActivity(2) }

                    // Appends after position 2. There is no fifth tile, so with four entries no
                    // tile appends.
                    findViewById<View>(R.id.parallel_view_fourth).setOnClickListener {
                        //多选  指会
                        startPartSelectActivity(false,INTENT_SELECT_PARTICIPANT_MAINLIST_APPEND,false,(2))
                    }

                }

                //副会场4
                if (presenter.mainList.size > 3) {
                    // A fourth entry fills the last tile, so no append target remains.
                    findViewById<View>(R.id.parallel_view_fourth).setOnClickListener(null)
                    findViewById<View>(R.id.parallel_view_fourth).findViewById<ImageView>(R.id.iv_add).visibility =
                        View.GONE
                    findViewById<View>(R.id.parallel_view_fourth).findViewById<TextView>(R.id.tv_name).visibility =
                        View.VISIBLE

                    //副会场显示名字
                    findViewById<View>(R.id.parallel_view_fourth).findViewById<TextView>(R.id.tv_name).text =
                        presenter.mainList[3].displayName
                    // Index 3 is read when pressed, and the press is consumed so the tap on the
                    // name does not also run.
                    findViewById<View>(R.id.parallel_view_fourth).findViewById<TextView>(R.id.tv_name)
                        .setOnLongClickListener {
                            //拨号
                            val pa = presenter.mainList[3]
                            callByContactActivity(pa)
                            true

                        }

                    findViewById<View>(R.id.parallel_view_fourth).findViewById<TextView>(R.id.tv_name)
                        .setOnClickListener { resetPartSelectActivity(3) }

                }

            }

        }
    }

}
