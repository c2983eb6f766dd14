package com.norveto.alvitra.ui

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.norveto.alvitra.R
import com.norveto.alvitra.base.BaseActivity
import com.norveto.alvitra.presenter.MainModelPresenter
import com.norveto.alvitra.view.CustomDialogManager
import com.norveto.alvitra.view.TextBottomDialog

// Sets up the click handlers and dialogs of the main model screen, and builds the layout
// of the parallel view.
class MainModelActivity :BaseActivity() {

    lateinit var presenter :MainModelPresenter

    lateinit var layoutList:List<String>
    lateinit var displaySelfList:List<String>
    var displaySelfChecked=false
    var pollingInterval=0

    private val INTENT_SELECT_PARTICIPANT_MAINLIST:Int

    var mSwitchChecked=false
    fun init(){
        var polling=presenter.bean.isIfAuto
        var mAllPolling=presenter.bean.isAllPolling
        var mFixedPolling=presenter.bean.isFixedPolling
        setPollingType(polling,mAllPolling,mFixedPolling)
        // The stored interval is divided by 10 to get its list position, so 30 selects entry 3. It
        // must be a multiple of 10 that lands inside the interval list.
        findViewById<TextView>(R.id.main_polling_interval_setting).text=getIntervalList().get(pollingInterval/10)


        findViewById<TextView>(R.id.main_layout_title).setOnClickListener {
            var dialog=TextBottomDialog(this,  presenter.getmLayout(), getLayoutList())
            dialog.setSelectLinster(layoutSelectListener())
            dialog.show()
        }

        findViewById<TextView>(R.id.main_screen_title).setOnClickListener {
            // Entry 0 of the main screen list stands for automatic and entry 1 for manual, so the
            // list order must stay in step with isIfAuto.
            var index=if(presenter.bean.isIfAuto) 0 else 1
            var dialog=TextBottomDialog(this, getMainScreenList().get(index), getMainScreenList())
            dialog.setSelectLinster(mainScreenSelectListener())
            dialog.show()
        }

        findViewById<TextView>(R.id.main_other_meeting_title).setOnClickListener {
            // Entry 0 means display and entry 1 means hide. This list and displaySelfList both
            // rely on that order.
            var index=if(mSwitchChecked) 0 else 1
            var dialog=TextBottomDialog(this, getShowMeetingCount().get(index), getShowMeetingCount())
            dialog.setSelectLinster(showMeetingSelectListener())
            dialog.show()
        }

        findViewById<TextView>(R.id.display_self_title).setOnClickListener {
            var index=if(displaySelfChecked) 0 else 1
            var dialog=TextBottomDialog(this, displaySelfList.get(index), displaySelfList)
            dialog.setSelectLinster(displaySelfSelectListener())
            dialog.show()
        }

        findViewById<TextView>(R.id.main_polling_title).setOnClickListener {
            // All polling is tested before fixed polling, so entry 2 wins when both flags are set.
            // Entry 0 is used when neither is set.
            var index=if(presenter.bean.isAllPolling) 2 else if(presenter.bean.isFixedPolling) 1 else 0
            var dialog=TextBottomDialog(this, getPollingList().get(index), getPollingList())
            dialog.setSelectLinster(pollingSelectListener())
            dialog.show()
        }

        findViewById<TextView>(R.id.main_polling_interval_title).setOnClickListener {
            // Same mapping as the label set in init: pollingInterval 20 preselects entry 2.
            var index=pollingInterval/10
            var dialog=TextBottomDialog(this, getIntervalList().get(index), getIntervalList())
            dialog.setSelectLinster(intervalSelectListener())
            dialog.show()
        }

        // Only layouts 1 and 4 show the second parallel view. A layout matching no entry leaves
        // its visibility as it was.
        when(presenter.getmLayout()){
            getLayoutList().get(0)->{
                findViewById<View>(R.id.parallel_view_second).visibility= View.GONE
            }
            getLayoutList().get(1)->{
                findViewById<View>(R.id.parallel_view_second).visibility= View.VISIBLE
            }
            getLayoutList().get(2)->{
                findViewById<View>(R.id.parallel_view_second).visibility=View.GONE
            }
            getLayoutList().get(3)->{
                findViewById<View>(R.id.parallel_view_second).visibility=View.GONE
            }
            getLayoutList().get(4)->{
                findViewById<View>(R.id.parallel_view_second).visibility=View.VISIBLE
            }
        }

    }

    /**
     * Both extras default to false when absent, which shows "hide" for each setting.
     */
    private fun initOtherMeeting(){
        var intent=getIntent()
        mSwitchChecked= intent.getBooleanExtra("switch_checked",false)
        setOtherMeeting(mSwitchChecked)
        var hideMySelf=false
        if(intent!=null)
            hideMySelf= intent.getBooleanExtra("display_self",false)
        displaySelfChecked=hideMySelf
        setDisplaySelf(hideMySelf)
    }

    fun setDisplaySelf(show:Boolean){
        if(show)
            findViewById<TextView>(R.id.display_self_setting).text=getString(R.string.display)
        else
            findViewById<TextView>(R.id.display_self_setting).text=getString(R.string.hide)
    }

    fun setOtherMeeting(show:Boolean){
        if(show)
            findViewById<TextView>(R.id.main_other_meeting_setting).text=getString(R.string.display)
        else
            findViewById<TextView>(R.id.main_other_meeting_setting).text=getString(R.string.hide)
    }

    /**
     * The flags let callers rebuild only the parallel part, only the main part, or both. The label
     * is always updated. An unknown layout is labelled as entry 0 and builds no views.
     */
    fun initLayout(needSetParallel:Boolean,needSetMain:Boolean){
        when(presenter.getmLayout()){
            getLayoutList().get(0)->{
                findViewById<TextView>(R.id.main_layout_setting).text=getLayoutList().get(0)
                if(needSetParallel)
                setParallelOneLayout()
                if(needSetMain)
                setMainOneLayout()
            }
            getLayoutList().get(1)->{
                findViewById<TextView>(R.id.main_layout_setting).text=getLayoutList().get(1)
                if(needSetParallel){
                setParallelOneLayout()
                // Layout 1 stacks the four-pane setup on top of the one-pane base.
                setParallelFourLayout()}
                if(needSetMain){
                setMainOneLayout()
                setMainFourLayout()}
            }
            getLayoutList().get(2)->{
                findViewById<TextView>(R.id.main_layout_setting).text=getLayoutList().get(2)
                if(needSetParallel){
                setParallelOneLayout()
                setParallelOneAndMoreLayout(getLayoutList().get(2))}
                if(needSetMain)
                setMainOneAndMoreLayout(getLayoutList().get(2))
            }
            getLayoutList().get(3)->{
                findViewById<TextView>(R.id.main_layout_setting).text=getLayoutList().get(3)
                if(needSetParallel){
                setParallelOneLayout()
                setParallelOneAndMoreLayout(getLayoutList().get(3))}
                if(needSetMain)
                setMainOneAndMoreLayout(getLayoutList().get(3))
            }
            getLayoutList().get(4)->{
                findViewById<TextView>(R.id.main_layout_setting).text=getLayoutList().get(4)
                if(needSetParallel){
                setParallelOneLayout()
                // Layout 4 reuses the one-and-more setup with entry 3's name, then adds the
                // two-pane part.
                setParallelOneAndMoreLayout(getLayoutList().get(3))
                setParallelTwoLayout()
                }
                if(needSetMain){
                setMainOneAndMoreLayout(getLayoutList().get(3))
                setMainTwoLayout()}
            }
            else->{
                findViewById<TextView>(R.id.main_layout_setting).text=getLayoutList().get(0)
            }
        }

    }

    /**
     * This resets the parallel area to its one-pane base state. The more complex layouts call it
     * first and then add their own parts.
     */
    private fun setParallelOneLayout(){
        findViewById<View>(R.id.parallel_view_second).visibility=View.GONE
        findViewById<LinearLayout>(R.id.parallel_view).visibility=View.VISIBLE
        findViewById<RecyclerView>(R.id.parallel_memeber_list).visibility=View.GONE
        findViewById<LinearLayout>(R.id.layout_parallel_second_row).visibility=View.GONE

        // The view is made visible first, then hidden again when automatic or all-polling mode is
        // on. Manual fixed polling keeps it visible.
        if(!presenter.bean.isIfAuto){
            if(presenter.bean.isAllPolling)
                findViewById<LinearLayout>(R.id.parallel_view).visibility=View.GONE
        }else{
            findViewById<LinearLayout>(R.id.parallel_view).visibility=View.GONE
        }

        // Tapping the empty slot opens participant selection for the main list.
        findViewById<View>(R.id.parallel_view_first).setOnClickListener{ v: View? ->
            startPartSelectActivity(false,INTENT_SELECT_PARTICIPANT_MAINLIST)
        }
        // With no main participant, the slot shows a tip naming the one-participant limit instead
        // of a name.
        if(presenter.mainList==null||presenter.mainList.size==0){
            findViewById<View>(R.id.parallel_view_first).findViewById<TextView>(R.id.tv_name).visibility=View.GONE
            findViewById<View>(R.id.parallel_view_first).findViewById<TextView>(R.id.tv_tip).visibility=View.VISIBLE
            findViewById<View>(R.id.parallel_view_first).findViewById<ImageView>(R.id.iv_add).visibility=View.GONE
            findViewById<View>(R.id.parallel_view_first).findViewById<TextView>(R.id.tv_tip).setText(getString(R.string.mainmodel_set_main_venue)+"("+getString(R.string.mainmodel_one_part)+")")
            presenter.mainList.clear()
        }else{
            findViewById<View>(R.id.parallel_view_first).findViewById<TextView>(R.id.tv_name).visibility=View.VISIBLE
            findViewById<View>(R.id.parallel_view_first).findViewById<TextView>(R.id.tv_tip).visibility=View.GONE
            findViewById<View>(R.id.parallel_view_first).findViewById<ImageView>(R.id.iv_add).visibility=View.GONE

            // Only the first entry of mainList is shown in this slot.
            findViewById<View>(R.id.parallel_view_first).findViewById<TextView>(R.id.tv_name).setText(presenter.mainList.get(0).displayName)
            // A long press asks for confirmation before deleteParticipantListener removes the
            // shown participant. Returning true consumes the press, so no click follows.
            findViewById<View>(R.id.parallel_view_first).findViewById<TextView>(R.id.tv_name).setOnLongClickListener{v:View? ->
                CustomDialogManager(this@MainModelActivity).show(getString(R.string.tip),String.format(getString(R.string.del_part_msg),presenter.mainList.get(0).displayName),true,true, null, null,false,deleteParticipantListener())
                true
            }
            findViewById<View>(R.id.parallel_view_first).findViewById<TextView>(R.id.tv_name).setOnClickListener{v:View? ->
                startPartSelectActivity(false,INTENT_SELECT_PARTICIPANT_MAINLIST,false,0)
            }
        }

    }

}
