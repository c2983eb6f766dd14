package com.norveto.alvitra.ui

import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import com.alvitra.callcenter.entity.ParticipantBean
import com.norveto.alvitra.R
import com.norveto.alvitra.adapter.MainLayoutPartRecyclerAdapter
import com.norveto.alvitra.base.BaseActivity
import com.norveto.alvitra.presenter.MainModelPresenter

/**
 * Screen that arranges main members across four views. The arrangement is driven by the
 * presenter's bean flags and by its mainList and checkedList.
 */
class MainModelActivity : BaseActivity() {

    /**
     * Passed as the second argument to startPartSelectActivity from every selection entry point in
     * this layout.
     */
    private val INTENT_SELECT_PARTICIPANT_CHECKEDLIST: Int

    /**
     * Must be assigned before setMainFourLayout runs, because every branch reads its bean flags
     * and lists. Reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var presenter: MainModelPresenter


    // Lays out the four main member views according to the current polling mode
    private fun setMainFourLayout(){

        // Views second to fourth are reset to a bare tip on white before the mode branches, so
        // each branch only changes what differs. View first is not reset here, so its state from
        // an earlier call persists until a branch sets it.
        findViewById<LinearLayout>(R.id.layout_main_second_row).visibility = View.VISIBLE
        findViewById<View>(R.id.main_view_second).visibility = View.VISIBLE
        findViewById<View>(R.id.main_view_second).findViewById<ImageView>(R.id.iv_add).visibility = View.GONE
        findViewById<View>(R.id.main_view_second).findViewById<TextView>(R.id.tv_name).visibility = View.GONE
        findViewById<View>(R.id.main_view_second).findViewById<TextView>(R.id.tv_tip).visibility = View.VISIBLE
        findViewById<View>(R.id.main_view_third).findViewById<ImageView>(R.id.iv_add).visibility = View.GONE
        findViewById<View>(R.id.main_view_third).findViewById<TextView>(R.id.tv_name).visibility = View.GONE
        findViewById<View>(R.id.main_view_third).findViewById<TextView>(R.id.tv_tip).visibility = View.VISIBLE
        findViewById<View>(R.id.main_view_fourth).findViewById<ImageView>(R.id.iv_add).visibility = View.GONE
        findViewById<View>(R.id.main_view_fourth).findViewById<TextView>(R.id.tv_name).visibility = View.GONE
        findViewById<View>(R.id.main_view_fourth).findViewById<TextView>(R.id.tv_tip).visibility = View.VISIBLE

        findViewById<View>(R.id.main_view_second).setBackgroundColor(resources.getColor(R.color.color_white))
        findViewById<View>(R.id.main_view_third).setBackgroundColor(resources.getColor(R.color.color_white))
        findViewById<View>(R.id.main_view_fourth).setBackgroundColor(resources.getColor(R.color.color_white))

        val count = findViewById<RecyclerView>(R.id.main_memeber_polling_list).itemDecorationCount
        if (count > 0) {
            var i = 0
            while (i < findViewById<RecyclerView>(R.id.parallel_memeber_list).itemDecorationCount) {
                findViewById<RecyclerView>(R.id.parallel_memeber_list).removeItemDecorationAt(i)
                i++
            }
        }
        findViewById<RecyclerView>(R.id.main_memeber_polling_list).layoutManager = GridLayoutManager(this, 2)

            // The flags are tested in order: auto wins over all-polling, and all-polling wins over
            // fixed-polling. The final branch covers the case where none is set. Only the
            // fixed-polling and final branches clear click listeners. The auto and all-polling
            // branches leave listeners as an earlier call set them, and auto does not touch view
            // first at all.
            if (presenter!!.bean.isIfAuto) {
                findViewById<View>(R.id.main_view_second).findViewById<TextView>(R.id.tv_tip).text = getString(R.string.auto)
                findViewById<View>(R.id.main_view_third).findViewById<TextView>(R.id.tv_tip).text = getString(R.string.auto)
                findViewById<View>(R.id.main_view_fourth).findViewById<TextView>(R.id.tv_tip).text = getString(R.string.auto)
                findViewById<View>(R.id.main_view_second).findViewById<TextView>(R.id.tv_tip).setTextColor(resources.getColor(R.color.color_text_second))
                findViewById<View>(R.id.main_view_third).findViewById<TextView>(R.id.tv_tip).setTextColor(resources.getColor(R.color.color_text_second))
                findViewById<View>(R.id.main_view_fourth).findViewById<TextView>(R.id.tv_tip).setTextColor(resources.getColor(R.color.color_text_second))
                findViewById<View>(R.id.main_view_second).setBackgroundColor(resources.getColor(R.color.color_FCFCFC))
                findViewById<View>(R.id.main_view_third).setBackgroundColor(resources.getColor(R.color.color_FCFCFC))
                findViewById<View>(R.id.main_view_fourth).setBackgroundColor(resources.getColor(R.color.color_FCFCFC))
            } else if (presenter!!.bean.isAllPolling) {//全局轮询
                findViewById<View>(R.id.main_view_second).findViewById<TextView>(R.id.tv_tip).visibility = View.GONE
                findViewById<View>(R.id.main_view_third).findViewById<TextView>(R.id.tv_tip).visibility = View.GONE
                findViewById<View>(R.id.main_view_fourth).findViewById<TextView>(R.id.tv_tip).visibility = View.GONE

                findViewById<View>(R.id.main_view_second).setBackgroundColor(resources.getColor(R.color.color_FCFCFC))
                findViewById<View>(R.id.main_view_third).setBackgroundColor(resources.getColor(R.color.color_FCFCFC))
                findViewById<View>(R.id.main_view_fourth).setBackgroundColor(resources.getColor(R.color.color_FCFCFC))
                // In all-polling mode the thresholds come from checkedList alone. One or more
                // entries hides view first and shows the set tip on second. Three or more adds
                // third, and four or more adds fourth. With exactly 2 entries, view third's tip
                // stays hidden on the off-white background.
                if (presenter!!.checkedList.isNotEmpty()) {
                    findViewById<View>(R.id.main_view_first).visibility = View.GONE
                    findViewById<View>(R.id.main_view_second).findViewById<TextView>(R.id.tv_tip).visibility = View.VISIBLE
                    findViewById<View>(R.id.main_view_second).setBackgroundColor(resources.getColor(R.color.color_white))
                    findViewById<View>(R.id.main_view_second).findViewById<TextView>(R.id.tv_tip).text = getString(R.string.mainmodel_allpolling_set_tip)
                    findViewById<View>(R.id.main_view_second).findViewById<TextView>(R.id.tv_tip).setTextColor(resources.getColor(R.color.color_text_second))
                    findViewById<View>(R.id.main_view_third).findViewById<TextView>(R.id.tv_tip).text = getString(R.string.auto)
                    findViewById<View>(R.id.main_view_fourth).findViewById<TextView>(R.id.tv_tip).text = getString(R.string.auto)
                }
                if (presenter!!.checkedList.size > 2) {
                    findViewById<View>(R.id.main_view_third).findViewById<TextView>(R.id.tv_tip).visibility = View.VISIBLE
                    findViewById<View>(R.id.main_view_third).setBackgroundColor(resources.getColor(R.color.color_white))
                    findViewById<View>(R.id.main_view_third).findViewById<TextView>(R.id.tv_tip).text = getString(R.string.mainmodel_allpolling_set_tip)
                    findViewById<View>(R.id.main_view_third).findViewById<TextView>(R.id.tv_tip).setTextColor(resources.getColor(R.color.color_text_second))
                }
                if (presenter!!.checkedList.size > 3) {
                    findViewById<View>(R.id.main_view_fourth).findViewById<TextView>(R.id.tv_tip).visibility = View.VISIBLE
                    findViewById<View>(R.id.main_view_fourth).setBackgroundColor(resources.getColor(R.color.color_white))
                    findViewById<View>(R.id.main_view_fourth).findViewById<TextView>(R.id.tv_tip).text = getString(R.string.mainmodel_allpolling_set_tip)
                    findViewById<View>(R.id.main_view_fourth).findViewById<TextView>(R.id.tv_tip).setTextColor(resources.getColor(R.color.color_text_second))
                }
            } else if (presenter!!.bean.isFixedPolling) {//定点轮询


                // Fixed polling starts with every tip hidden and views second to fourth visible.
                // The steps below re-show only what the list sizes call for.
                findViewById<View>(R.id.main_view_first).findViewById<TextView>(R.id.tv_tip).visibility = View.GONE
                findViewById<View>(R.id.main_view_second).findViewById<TextView>(R.id.tv_tip).visibility = View.GONE
                findViewById<View>(R.id.main_view_third).findViewById<TextView>(R.id.tv_tip).visibility = View.GONE
                findViewById<View>(R.id.main_view_fourth).findViewById<TextView>(R.id.tv_tip).visibility = View.GONE
                findViewById<View>(R.id.main_view_second).visibility = View.VISIBLE
                findViewById<View>(R.id.main_view_third).visibility = View.VISIBLE
                findViewById<View>(R.id.main_view_fourth).visibility = View.VISIBLE
                findViewById<View>(R.id.main_view_second).setBackgroundColor(resources.getColor(R.color.color_FCFCFC))
                findViewById<View>(R.id.main_view_third).setBackgroundColor(resources.getColor(R.color.color_FCFCFC))
                findViewById<View>(R.id.main_view_fourth).setBackgroundColor(resources.getColor(R.color.color_FCFCFC))
                // Listeners are cleared here so that a slot set up as a prompt by an earlier,
                // larger mainList does not keep that handler.
                findViewById<View>(R.id.main_view_second).setOnClickListener(null)
                findViewById<View>(R.id.main_view_third).setOnClickListener(null)
                findViewById<View>(R.id.main_view_fourth).setOnClickListener(null)

                // The checked-member grid, the total-based tips and the layout swap need both
                // lists to be non-empty. Otherwise only the name and prompt steps further down
                // apply.
                if (presenter!!.mainList.size > 0) {
                    if (presenter!!.checkedList.isNotEmpty()) {
                        findViewById<RecyclerView>(R.id.main_memeber_polling_list_second).layoutManager = GridLayoutManager(this, 2)

                        val countpolling = findViewById<RecyclerView>(R.id.main_memeber_polling_list_second).itemDecorationCount
                        if (countpolling > 0) {
                            var i = 0
                            while (i < findViewById<RecyclerView>(R.id.main_memeber_polling_list_second).itemDecorationCount) {
                                findViewById<RecyclerView>(R.id.main_memeber_polling_list_second).removeItemDecorationAt(i)
                                i++
                            }
                        }
                        findViewById<RecyclerView>(R.id.main_memeber_polling_list_second).addItemDecoration(RecyclerItemDecoration(6, 2))

                        // The adapter is built over presenter.checkedList. Tapping any item
                        // reopens the selection with the third argument true, unlike the slot
                        // prompts below, which leave it out. A long press does nothing.
                        findViewById<RecyclerView>(R.id.main_memeber_polling_list_second).adapter = MainLayoutPartRecyclerAdapter(false, true, presenter!!.checkedList, object : MainLayoutPartRecyclerAdapter.OnItemClickListener {
                            override fun onItemClick(p: ParticipantBean) {
                                startPartSelectActivity(true, INTENT_SELECT_PARTICIPANT_CHECKEDLIST, true)
                            }

                            override fun onItemLongClick(p: ParticipantBean) {

                            }
                        })
                        // total counts main members plus checked members, and each threshold turns
                        // one more view into a set-tip prompt on white. Example: mainList 2 and
                        // checkedList 1 give 3, so second shows the set tip while third and fourth
                        // show the auto text. At 4, third also switches to the set tip, and at 5
                        // fourth does too.
                        var total = presenter!!.mainList.size + presenter!!.checkedList.size
                        if (total > 2) {
                            findViewById<View>(R.id.main_view_second).findViewById<TextView>(R.id.tv_tip).visibility = View.VISIBLE
                            findViewById<View>(R.id.main_view_second).findViewById<ImageView>(R.id.iv_add).visibility = View.GONE
                            findViewById<View>(R.id.main_view_second).findViewById<TextView>(R.id.tv_tip).text = getString(R.string.mainmodel_allpolling_set_tip)
                            findViewById<View>(R.id.main_view_second).findViewById<TextView>(R.id.tv_tip).setTextColor(resources.getColor(R.color.color_text_second))
                            findViewById<View>(R.id.main_view_second).setBackgroundColor(resources.getColor(R.color.color_white))
                            findViewById<View>(R.id.main_view_third).findViewById<TextView>(R.id.tv_tip).visibility = View.VISIBLE
                            findViewById<View>(R.id.main_view_third).findViewById<ImageView>(R.id.iv_add).visibility = View.GONE
                            findViewById<View>(R.id.main_view_third).findViewById<TextView>(R.id.tv_tip).text = getString(R.string.auto)
                            findViewById<View>(R.id.main_view_third).findViewById<TextView>(R.id.tv_tip).setTextColor(resources.getColor(R.color.color_text_second))
                            findViewById<View>(R.id.main_view_fourth).findViewById<TextView>(R.id.tv_tip).visibility = View.VISIBLE
                            findViewById<View>(R.id.main_view_fourth).findViewById<ImageView>(R.id.iv_add).visibility = View.GONE
                            findViewById<View>(R.id.main_view_fourth).findViewById<TextView>(R.id.tv_tip).text = getString(R.string.auto)
                            findViewById<View>(R.id.main_view_fourth).findViewById<TextView>(R.id.tv_tip).setTextColor(resources.getColor(R.color.color_text_second))
                        }
                        if (total > 3) {
                            findViewById<View>(R.id.main_view_third).findViewById<TextView>(R.id.tv_tip).visibility = View.VISIBLE
                            findViewById<View>(R.id.main_view_third).findViewById<ImageView>(R.id.iv_add).visibility = View.GONE
                            findViewById<View>(R.id.main_view_third).findViewById<TextView>(R.id.tv_tip).text = getString(R.string.mainmodel_allpolling_set_tip)
                            findViewById<View>(R.id.main_view_third).findViewById<TextView>(R.id.tv_tip).setTextColor(resources.getColor(R.color.color_text_second))
                            findViewById<View>(R.id.main_view_third).setBackgroundColor(resources.getColor(R.color.color_white))
                        }
                        if (total > 4) {
                            findViewById<View>(R.id.main_view_fourth).findViewById<TextView>(R.id.tv_tip).visibility = View.VISIBLE
                            findViewById<View>(R.id.main_view_fourth).findViewById<ImageView>(R.id.iv_add).visibility = View.GONE
                            findViewById<View>(R.id.main_view_fourth).findViewById<TextView>(R.id.tv_tip).text = getString(R.string.mainmodel_allpolling_set_tip)
                            findViewById<View>(R.id.main_view_fourth).findViewById<TextView>(R.id.tv_tip).setTextColor(resources.getColor(R.color.color_text_second))
                            findViewById<View>(R.id.main_view_fourth).setBackgroundColor(resources.getColor(R.color.color_white))
                        }

                        // Only sizes 2, 3 and 4 rearrange the views. The view right after the last
                        // named member is hidden: second at 2, third at 3, fourth at 4.
                        // polling_layout_second replaces polling_layout from 3 upward. With 1
                        // entry, or more than 4, the views keep the visibility set when this
                        // branch began.
                        if (presenter!!.mainList.size == 2) {
                            findViewById<View>(R.id.main_view_first).visibility = View.VISIBLE
                            findViewById<View>(R.id.main_view_second).visibility = View.GONE
                            findViewById<RelativeLayout>(R.id.main_memeber_polling_layout).visibility = View.VISIBLE
                        }
                        if (presenter!!.mainList.size == 3) {
                            findViewById<View>(R.id.main_view_first).visibility = View.VISIBLE
                            findViewById<View>(R.id.main_view_second).visibility = View.VISIBLE
                            findViewById<RelativeLayout>(R.id.main_memeber_polling_layout).visibility = View.GONE
                            findViewById<RelativeLayout>(R.id.main_memeber_polling_layout_second).visibility = View.VISIBLE
                            findViewById<View>(R.id.main_view_third).visibility = View.GONE
                        }
                        if (presenter!!.mainList.size == 4) {
                            findViewById<View>(R.id.main_view_first).visibility = View.VISIBLE
                            findViewById<View>(R.id.main_view_second).visibility = View.VISIBLE
                            findViewById<View>(R.id.main_view_third).visibility = View.VISIBLE
                            findViewById<RelativeLayout>(R.id.main_memeber_polling_layout).visibility = View.GONE
                            findViewById<RelativeLayout>(R.id.main_memeber_polling_layout_second).visibility = View.VISIBLE
                            findViewById<View>(R.id.main_view_fourth).visibility = View.GONE
                        }

                    }

                }
                // These steps run whether or not checkedList was empty, and they run after the
                // total-based tips above, so they override them. For example, with more than two
                // main entries, view second's set tip is hidden again in favour of a name. A
                // non-empty mainList re-shows view first's tip that was hidden when this branch
                // began.
                if (presenter!!.mainList.size > 0) {
                    findViewById<View>(R.id.main_view_first).findViewById<TextView>(R.id.tv_tip).visibility = View.VISIBLE
                }
                // View first shows mainList[1], not mainList[0], and view second shows index 2 and
                // view third index 3. So mainList[0] never appears in these views. Example: with
                // four entries, first, second and third show entries 1, 2 and 3, and view fourth
                // becomes the prompt.
                if (presenter!!.mainList.size > 1) {
                    findViewById<View>(R.id.main_view_first).setOnClickListener(null)
                    findViewById<View>(R.id.main_view_first).findViewById<TextView>(R.id.tv_name).visibility = View.VISIBLE
                    findViewById<View>(R.id.main_view_first).findViewById<TextView>(R.id.tv_tip).visibility = View.GONE
                    findViewById<View>(R.id.main_view_first).findViewById<TextView>(R.id.tv_name).text = presenter!!.mainList.get(1).displayName
                    findViewById<View>(R.id.main_view_second).findViewById<TextView>(R.id.tv_name).visibility = View.GONE
                    findViewById<View>(R.id.main_view_second).findViewById<TextView>(R.id.tv_tip).visibility = View.VISIBLE
                    findViewById<View>(R.id.main_view_second).findViewById<ImageView>(R.id.iv_add).visibility = View.GONE
                    findViewById<View>(R.id.main_view_second).findViewById<TextView>(R.id.tv_tip).text = getString(R.string.mainmodel_polling_set_tip)
                    findViewById<View>(R.id.main_view_second).findViewById<TextView>(R.id.tv_tip).setTextColor(resources.getColor(R.color.color_text_main))
                    // The size is read when the view is tapped, not when this layout ran. So the
                    // toast shows only if mainList has grown past two since then. Otherwise slot 2
                    // is handed to the presenter before the selection screen opens.
                    findViewById<View>(R.id.main_view_second).setOnClickListener { v ->
                        if (presenter!!.mainList.size > 2) {
                            Toast.makeText(this@MainModelActivity, R.string.maxmain_tip, Toast.LENGTH_SHORT).show()
                        } else {
                            // The slot number passed here matches the mainList index this view
                            // would show: 2 for second, 3 for third, 4 for fourth.
                            presenter!!.makingParticipantCheckedList(2)
                            startPartSelectActivity(true, INTENT_SELECT_PARTICIPANT_CHECKEDLIST)
                        }
                    }
                }
                // These blocks must stay in ascending order. Each one takes the view that the
                // previous block turned into a prompt, clears its click listener, replaces the tip
                // with a name, and moves the prompt one view along. Reordering them would leave a
                // named view still acting as a prompt.
                if (presenter!!.mainList.size > 2) {
                    findViewById<View>(R.id.main_view_second).setOnClickListener(null)
                    findViewById<View>(R.id.main_view_second).findViewById<TextView>(R.id.tv_name).visibility = View.VISIBLE
                    findViewById<View>(R.id.main_view_second).findViewById<TextView>(R.id.tv_tip).visibility = View.GONE
                    findViewById<View>(R.id.main_view_second).findViewById<TextView>(R.id.tv_name).text = presenter!!.mainList.get(2).displayName
                    findViewById<View>(R.id.main_view_third).findViewById<TextView>(R.id.tv_name).visibility = View.GONE
                    findViewById<View>(R.id.main_view_third).findViewById<TextView>(R.id.tv_tip).visibility = View.VISIBLE
                    findViewById<View>(R.id.main_view_third).findViewById<ImageView>(R.id.iv_add).visibility = View.GONE
                    findViewById<View>(R.id.main_view_third).findViewById<TextView>(R.id.tv_tip).text = getString(R.string.mainmodel_polling_set_tip)
                    findViewById<View>(R.id.main_view_third).findViewById<TextView>(R.id.tv_tip).setTextColor(resources.getColor(R.color.color_text_main))
                    findViewById<View>(R.id.main_view_third).setOnClickListener { v ->
                        if (presenter!!.mainList.size > 3) {
                            Toast.makeText(this@MainModelActivity, R.string.maxmain_tip, Toast.LENGTH_SHORT).show()
                        } else {
                            presenter!!.makingParticipantCheckedList(3)
                            startPartSelectActivity(true, INTENT_SELECT_PARTICIPANT_CHECKEDLIST)
                        }
                    }
                }
                if (presenter!!.mainList.size > 3) {
                    findViewById<View>(R.id.main_view_third).setOnClickListener(null)
                    findViewById<View>(R.id.main_view_third).findViewById<TextView>(R.id.tv_name).visibility = View.VISIBLE
                    findViewById<View>(R.id.main_view_third).findViewById<TextView>(R.id.tv_tip).visibility = View.GONE
                    findViewById<View>(R.id.main_view_third).findViewById<TextView>(R.id.tv_name).text = presenter!!.mainList.get(3).displayName
                    findViewById<View>(R.id.main_view_fourth).findViewById<TextView>(R.id.tv_name).visibility = View.GONE
                    findViewById<View>(R.id.main_view_fourth).findViewById<TextView>(R.id.tv_tip).visibility = View.VISIBLE
                    findViewById<View>(R.id.main_view_fourth).findViewById<ImageView>(R.id.iv_add).visibility = View.GONE
                    findViewById<View>(R.id.main_view_fourth).findViewById<TextView>(R.id.tv_tip).text = getString(R.string.mainmodel_polling_set_tip)
                    findViewById<View>(R.id.main_view_fourth).findViewById<TextView>(R.id.tv_tip).setTextColor(resources.getColor(R.color.color_text_main))
                    findViewById<View>(R.id.main_view_fourth).setOnClickListener { v ->
                        if (presenter!!.mainList.size > 4) {
                            Toast.makeText(this@MainModelActivity, R.string.maxmain_tip, Toast.LENGTH_SHORT).show()
                        } else {
                            presenter!!.makingParticipantCheckedList(4)
                            startPartSelectActivity(true, INTENT_SELECT_PARTICIPANT_CHECKEDLIST)
                        }
                    }
                }

            } else {


                // In this final branch every view, including first, starts as an auto tip on
                // off-white with no click handler. Names then fill in from mainList index 1.
                findViewById<View>(R.id.main_view_first).findViewById<TextView>(R.id.tv_tip).visibility = View.VISIBLE
                findViewById<View>(R.id.main_view_first).findViewById<ImageView>(R.id.iv_add).visibility = View.GONE
                findViewById<View>(R.id.main_view_first).findViewById<TextView>(R.id.tv_tip).setTextColor(resources.getColor(R.color.color_text_second))
                findViewById<View>(R.id.main_view_first).findViewById<TextView>(R.id.tv_tip).text = getString(R.string.auto)
                findViewById<View>(R.id.main_view_first).setBackgroundColor(resources.getColor(R.color.color_FCFCFC))
                findViewById<View>(R.id.main_view_second).visibility = View.VISIBLE
                findViewById<View>(R.id.main_view_second).findViewById<TextView>(R.id.tv_tip).visibility = View.VISIBLE
                findViewById<View>(R.id.main_view_second).findViewById<TextView>(R.id.tv_name).visibility = View.GONE
                findViewById<View>(R.id.main_view_second).findViewById<TextView>(R.id.tv_tip).setTextColor(resources.getColor(R.color.color_text_second))
                findViewById<View>(R.id.main_view_second).findViewById<TextView>(R.id.tv_tip).text = getString(R.string.auto)
                findViewById<View>(R.id.main_view_second).setBackgroundColor(resources.getColor(R.color.color_FCFCFC))
                findViewById<View>(R.id.main_view_third).findViewById<TextView>(R.id.tv_tip).visibility = View.VISIBLE
                findViewById<View>(R.id.main_view_third).findViewById<TextView>(R.id.tv_name).visibility = View.GONE
                findViewById<View>(R.id.main_view_third).findViewById<TextView>(R.id.tv_tip).setTextColor(resources.getColor(R.color.color_text_second))
                findViewById<View>(R.id.main_view_third).findViewById<TextView>(R.id.tv_tip).text = getString(R.string.auto)
                findViewById<View>(R.id.main_view_third).setBackgroundColor(resources.getColor(R.color.color_FCFCFC))
                findViewById<View>(R.id.main_view_fourth).findViewById<TextView>(R.id.tv_tip).visibility = View.VISIBLE
                findViewById<View>(R.id.main_view_fourth).findViewById<TextView>(R.id.tv_name).visibility = View.GONE
                findViewById<View>(R.id.main_view_fourth).findViewById<TextView>(R.id.tv_tip).setTextColor(resources.getColor(R.color.color_text_second))
                findViewById<View>(R.id.main_view_fourth).findViewById<TextView>(R.id.tv_tip).text = getString(R.string.auto)
                findViewById<View>(R.id.main_view_fourth).setBackgroundColor(resources.getColor(R.color.color_FCFCFC))
                findViewById<View>(R.id.main_view_first).setOnClickListener(null)
                findViewById<View>(R.id.main_view_second).setOnClickListener(null)
                findViewById<View>(R.id.main_view_third).setOnClickListener(null)
                findViewById<View>(R.id.main_view_fourth).setOnClickListener(null)
                // View fourth never shows a name in this branch and always keeps the auto tip.
                // Example: four entries put entries 1, 2 and 3 into first, second and third. This
                // branch does not set view first's own visibility.
                if (presenter!!.mainList.size > 1) {
                    findViewById<View>(R.id.main_view_first).findViewById<TextView>(R.id.tv_tip).visibility = View.GONE
                    findViewById<View>(R.id.main_view_first).findViewById<TextView>(R.id.tv_name).visibility = View.VISIBLE
                    findViewById<View>(R.id.main_view_first).findViewById<TextView>(R.id.tv_name).text = presenter!!.mainList.get(1).displayName
                    findViewById<View>(R.id.main_view_first).setBackgroundColor(resources.getColor(R.color.color_white))
                }
                if (presenter!!.mainList.size > 2) {
                    findViewById<View>(R.id.main_view_second).findViewById<TextView>(R.id.tv_tip).visibility = View.GONE
                    findViewById<View>(R.id.main_view_second).findViewById<TextView>(R.id.tv_name).visibility = View.VISIBLE
                    findViewById<View>(R.id.main_view_second).findViewById<TextView>(R.id.tv_name).text = presenter!!.mainList.get(2).displayName
                    findViewById<View>(R.id.main_view_second).setBackgroundColor(resources.getColor(R.color.color_white))
                }
                if (presenter!!.mainList.size > 3) {
                    findViewById<View>(R.id.main_view_third).findViewById<TextView>(R.id.tv_tip).visibility = View.GONE
                    findViewById<View>(R.id.main_view_third).findViewById<TextView>(R.id.tv_name).visibility = View.VISIBLE
                    findViewById<View>(R.id.main_view_third).findViewById<TextView>(R.id.tv_name).text = presenter!!.mainList.get(3).displayName
                    findViewById<View>(R.id.main_view_third).setBackgroundColor(resources.getColor(R.color.color_white))
                }
            }
    }
}
