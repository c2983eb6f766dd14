/*
 * Lets the user arrange conference participants on a main screen and a parallel screen, then
 * returns the chosen scheme to the caller as JSON extras. onCreate reads the participant list, a
 * saved MainScreenLayoutBean and a layout code from the launching intent, keeps only video-call
 * participants and rebuilds the presenter's mainList and checkedList from the saved uuids. Option
 * dialogs and tile taps change the presenter's bean flags, its layout label or its lists, or they
 * start MainModelSelectPartActivity under one of four request codes. onActivityResult merges the
 * picked participants back into mainList or checkedList and calls initLayout, which dispatches on
 * the layout label to the parallel and main layout builders; those builders read the same
 * presenter state and attach the tile listeners. The toolbar's save action checks list sizes
 * against the polling mode and then serialises everything into the result intent.
 */
package com.norveto.alvitra.ui

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.Rect
import android.net.Uri
import android.os.Bundle
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import com.alvitra.callcenter.entity.ParticipantBean
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.norveto.alvitra.Bean.MainScreenLayoutBean
import com.norveto.alvitra.R
import com.norveto.alvitra.adapter.MainLayoutPartRecyclerAdapter
import com.norveto.alvitra.base.BaseActivity
import com.norveto.alvitra.presenter.MainModelPresenter
import com.norveto.alvitra.view.CustomDialogManager
import com.norveto.alvitra.view.TextBottomDialog
import com.norveto.alvitra.view.ToastShowCentel
import me.yokeyword.eventbusactivityscope.EventBusActivityScope

class MainModelActivity : BaseActivity() {
    val TAG: String = this.javaClass.simpleName
    /**
     * Request codes passed as intentType to startPartSelectActivity. onActivityResult tells the
     * pickers apart only by these values, so each must stay distinct. A result under this code
     * replaces either the whole mainList or one position of it, depending on the "index" extra
     * that comes back.
     */
    private val INTENT_SELECT_PARTICIPANT_MAINLIST = 1201//选择参会人员requestCode，主水位列表
    /**
     * A result under this code replaces checkedList as a whole.
     */
    private val INTENT_SELECT_PARTICIPANT_CHECKEDLIST = 1202//选择参会人员requestCode，轮询列表
    /**
     * A result under this code is appended to mainList. The result branch does not read any index
     * extra sent with the request.
     */
    private val INTENT_SELECT_PARTICIPANT_MAINLIST_APPEND = 1203//选择参会人员requestCode，水位列表添加人员
    /**
     * A result under this code is appended to checkedList. Blank grid slots use it to add one more
     * member.
     */
    private val INTENT_SELECT_PARTICIPANT_CHECKEDLIST_SINGLE = 1204//选择参会人员requestCode，轮询单个人员
    /**
     * Holds the bean with the mode flags isIfAuto, isAllPolling and isFixedPolling, the selected
     * layout label and the participantList, mainList and checkedList that every layout builder
     * reads. It is created in onCreate before initData fills it.
     */
    lateinit var presenter: MainModelPresenter

    //主屏方案，自动或者自定义
    lateinit var mainScreenList: List<String>

    //主屏参会人员列表开关
    lateinit var showMeetingCount: List<String>
    /**
     * Labels for the display-self dialog. Index 0 is the display label and index 1 the hide label,
     * which matches displaySelfChecked true and false in the click handler in init.
     */
    lateinit var displaySelfList: List<String>
    /**
     * Seeded from the "display_self" intent extra and returned under
     * "intent_param_main_model_display_self" when the user saves.
     */
    var displaySelfChecked = false
    /**
     * Seeded from the "switch_checked" extra and returned unchanged on save. It selects index 0
     * (display) or 1 (hide) in the other-meeting dialog.
     */
    var mSwitchChecked = false

    //主屏列表轮询方式
    lateinit var pollingList: List<String>

    /**
     * Polling interval in seconds. It is divided by 10 to index intervalList, so 5 picks entry 0,
     * 10 picks entry 1 and 60 picks entry 6, and any value of 70 or more falls past the seven
     * labels. initData overwrites it with the saved bean's timer when that timer is positive.
     */
    var pollingInterval = 10
    /**
     * Seven labels from 5 to 60 seconds, built in initData. Both the shown entry and the dialog's
     * preselection come from pollingInterval / 10.
     */
    lateinit var intervalList: List<String>
    //布局
    lateinit var layoutList: List<String>
    /**
     * The order of steps matters. The presenter must exist before initData fills it. initData must
     * run before init and initLayout, because both read layoutList and the bean. init runs before
     * initLayout, so the layout builders decide the final tile visibility.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Keeps the display awake while this screen is open. onDestroy clears the same flag.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        setContentView(R.layout.activity_main_model)
        presenter = MainModelPresenter()
        initData()//初始化选项列表结构,数据
        initToolbarNav(findViewById<View>(R.id.toolbar), true, R.string.dialog_title_layout, R.string.save, 0, object : OnToolbarListener {
            // Back finishes without calling setResult, so the caller receives RESULT_CANCELED and
            // no extras.
            override fun onBack() {
                finish()
            }

            override fun onRightText() {
                // Save guard for custom mode. When fixed polling is on, or all-polling is off, at
                // least one mainList entry is required. Traced by mode: no polling (both flags
                // false) needs mainList, all-polling alone skips this check, and auto mode skips
                // both checks.
                if (!presenter.bean.isIfAuto && (presenter.bean.isFixedPolling || !presenter.bean.isAllPolling)) {
                    if (presenter.mainList.size == 0) {
                        ToastShowCentel.show(this@MainModelActivity, getString(R.string.mainmodel_cannot_save_tip))
                        return
                    }
                }
                // Second guard: fixed or all polling needs at least two checkedList entries to
                // rotate through. For example, fixed polling with mainList [A] and checkedList [B]
                // is refused, while checkedList [B, C] passes.
                if (!presenter.bean.isIfAuto && (presenter.bean.isFixedPolling || presenter.bean.isAllPolling)) {
                    if (presenter.checkedList.size < 2) {
                        ToastShowCentel.show(this@MainModelActivity, getString(R.string.mainmodel_cannot_save_tip))
                        return
                    }
                }
                val intent = Intent()
                // The bean, both lists and the two toggles travel as separate extras. The lists
                // are serialised from the presenter's working lists, not from the bean's own
                // mainList and checkedList fields.
                intent.putExtra("intent_param_main_model_json", Gson().toJson(presenter.bean))
                intent.putExtra("intent_param_main_model_mainlist", Gson().toJson(presenter.mainList))
                intent.putExtra("intent_param_main_model_checkedlist", Gson().toJson(presenter.checkedList))
                intent.putExtra("intent_param_main_model_switch_checked", mSwitchChecked)
                intent.putExtra("intent_param_main_model_display_self", displaySelfChecked)
                // Maps the selected layout label back to the code that initData reads. Positions 0
                // to 4 give "1:0", "4:0", "1:7", "1:21" and "2:21". A label that matches none of
                // them keeps the "1:0" default.
                val layout = presenter.getmLayout()
                var layoutIntent = "1:0"
                when (layout) {
                    layoutList[0] -> {
                        layoutIntent = "1:0"
                    }
                    layoutList[1] -> {
                        layoutIntent = "4:0"
                    }
                    layoutList[2] -> {
                        layoutIntent = "1:7"
                    }
                    layoutList[3] -> {
                        layoutIntent = "1:21"
                    }
                    layoutList[4] -> {
                        layoutIntent = "2:21"
                    }
                }
                intent.putExtra("intent_param_main_model_layout", layoutIntent)
                // The caller reads the extras only under result code REQUEST_MAIN_MODEL, so both
                // sides must use the same value.
                setResult(VideoFragment2.REQUEST_MAIN_MODEL, intent)
                finish()
            }

            override fun onRightImg() {

            }
        })
        // Reads the two boolean toggles and writes their labels before init attaches the dialogs
        // that preselect from them.
        initOtherMeeting()
        init()
        initLayout(true, true)
    }
    override fun onDestroy() {
        super.onDestroy()
        // Clears the keep-screen-on flag set in onCreate.
        window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        // Unregisters this activity from its activity-scoped EventBus.
        EventBusActivityScope.getDefault(this).unregister(this)
    }

    /**
     * Builds every option list from string resources and then loads the intent data into the
     * presenter. The label matches in initLayout, init and onRightText compare these exact
     * strings, so the order of layoutList fixes what positions 0 to 4 mean.
     */
    private fun initData() {
        layoutList = arrayListOf(getString(R.string.layout_control_1), getString(R.string.layout_control_4), getString(R.string.layout_control_7), getString(R.string.layout_control_1_21), getString(R.string.layout_control_2_21))
        mainScreenList = arrayListOf(getString(R.string.auto), getString(R.string.custom))
        showMeetingCount = arrayListOf(getString(R.string.display), getString(R.string.hide))
        displaySelfList = arrayListOf(getString(R.string.display), getString(R.string.hide))
        pollingList = arrayListOf(getString(R.string.polling_none), getString(R.string.polling_main), getString(R.string.polling_all))
        intervalList = arrayListOf("5" + getString(R.string.second), "10" + getString(R.string.second), "20" + getString(R.string.second), "30" + getString(R.string.second), "40" + getString(R.string.second), "50" + getString(R.string.second), "60" + getString(R.string.second))

        //传入的参会人员列表
        val intent = intent
        // Gson returns null for a null JSON string. A missing "participants_json" extra therefore
        // leaves participantList null, and the method returns at the null check further down
        // without filtering or restoring anything.
        val participantListJson = intent.getStringExtra("participants_json")
        presenter.setParticipantList(Gson().fromJson(participantListJson, object : TypeToken<MutableList<ParticipantBean>>() {}.type))
        //传入的先前保存的主屏方案
        val mainScreenJson = intent.getStringExtra("mainscreen_json")
        // A parse failure is caught and ignored, which leaves the presenter's bean and
        // pollingInterval untouched, and the null check below then installs a default
        // MainScreenLayoutBean. When the saved timer is zero or negative, the interval falls back
        // to 10 seconds.
        if (mainScreenJson != null && mainScreenJson.isNotEmpty()) {
            try {
                presenter.setBean( Gson().fromJson(mainScreenJson,MainScreenLayoutBean::class.java))
                pollingInterval = if (presenter.bean.timer > 0) presenter.bean.timer else 10
            } catch (e: Exception) {
            }
        }
        // Guarantees a non-null bean for every later reader, including init, the save guards and
        // all layout builders.
        if (presenter.bean == null) {
            presenter.setBean(MainScreenLayoutBean())
        }
        // Turns the caller's layout code into the matching label; for example, "1:21" selects
        // layoutList[3]. A missing or unknown code leaves the presenter's layout label as it was,
        // and initLayout then only shows the first label without building tiles.
        val layout = intent.getStringExtra("layout")
        if (layout != null) {
            when (layout) {
                "1:0" -> {
                    presenter.setmLayout(layoutList[0])
                }
                "4:0" -> {
                    presenter.setmLayout(layoutList[1])
                }
                "1:7" -> {
                    presenter.setmLayout(layoutList[2])
                }
                "1:21" -> {
                    presenter.setmLayout(layoutList[3])
                }
                "2:21" -> {
                    presenter.setmLayout(layoutList[4])
                }
            }
        }
        if (presenter.participantList == null) return
        if ( presenter.participantList.isNotEmpty()) {
            // Drops each participant whose isVideoCall is not exactly "YES". Removing through the
            // iterator edits participantList in place without a concurrent-modification error. A
            // null entry throws at bean!!.
            val iterator: MutableIterator<ParticipantBean?> =  presenter.participantList.iterator()
            while (iterator.hasNext()) {
                val bean = iterator.next()
                if ("YES" != bean!!.isVideoCall) {
                    iterator.remove()
                }
            }
            //将先前保存的方案导入
            if (presenter.bean.mainList != null && presenter.bean.mainList.isNotEmpty()) {
                // Rebuilds mainList from the saved scheme by uuid, in the saved order, using the
                // filtered participant objects so that later removeAll and minus calls match them
                // by equals. A saved entry with no surviving participant is dropped: saved [A, X,
                // B], where X is no longer a video caller, gives [A, B].
                presenter.mainList.clear()
                for (bean in presenter.bean.mainList) {
                    for (mBean in  presenter.participantList) {
                        if (bean.uuid == mBean.uuid) {
                            presenter.mainList.add(mBean)
                        }
                    }
                }
            }
            if (presenter.bean.checkedList != null && presenter.bean.checkedList.isNotEmpty()) {
                // Same uuid restore for checkedList. When the saved list is null or empty, the
                // presenter's list keeps its earlier content.
                presenter.checkedList.clear()
                for (bean in presenter.bean.checkedList) {
                    for (mBean in  presenter.participantList) {
                        if (bean.uuid == mBean.uuid) {
                            presenter.checkedList.add(mBean)
                        }
                    }
                }
            }
        }
    }

// Sets up the click handlers and dialogs of the main model screen, and builds the layout
// of the parallel view.
    fun init(){
        // Shows the current mode and polling labels, then the interval label; for example,
        // pollingInterval 20 displays intervalList[2].
        var polling=presenter.bean.isIfAuto
        var mAllPolling=presenter.bean.isAllPolling
        var mFixedPolling=presenter.bean.isFixedPolling
        setPollingType(polling,mAllPolling,mFixedPolling)
        findViewById<TextView>(R.id.main_polling_interval_setting).text=intervalList.get(pollingInterval/10)


        findViewById<TextView>(R.id.main_layout_title).setOnClickListener {
            // Each option row opens a TextBottomDialog with the current label preselected. The
            // listener receives this activity and applies the chosen value.
            var dialog=TextBottomDialog(this,  presenter.getmLayout(), layoutList)
            dialog.setOnSelectLinster(LayoutSelectListener(this))
            dialog.show()
        }

        findViewById<TextView>(R.id.main_screen_title).setOnClickListener {
            // Index 0 is the auto label and index 1 the custom label, in the order used in
            // mainScreenList.
            var index=if(presenter.bean.isIfAuto) 0 else 1
            var dialog=TextBottomDialog(this, mainScreenList.get(index), mainScreenList)
            dialog.setOnSelectLinster(AutoPollingSelectListener(this))
            dialog.show()
        }

        findViewById<TextView>(R.id.main_other_meeting_title).setOnClickListener {
            var index=if(mSwitchChecked) 0 else 1
            var dialog=TextBottomDialog(this, showMeetingCount.get(index), showMeetingCount)
            dialog.setOnSelectLinster(MeetingCountSelectListener(this))
            dialog.show()
        }

        findViewById<TextView>(R.id.display_self_title).setOnClickListener {
            var index=if(displaySelfChecked) 0 else 1
            var dialog=TextBottomDialog(this, displaySelfList.get(index), displaySelfList)
            dialog.setOnSelectLinster(DisplaySelfSelectListener(this))
            dialog.show()
        }

        findViewById<TextView>(R.id.main_polling_title).setOnClickListener {
            // All-polling wins when both polling flags are set, and neither flag gives index 0,
            // the no-polling label.
            var index=if(presenter.bean.isAllPolling) 2 else if(presenter.bean.isFixedPolling) 1 else 0
            var dialog=TextBottomDialog(this, pollingList.get(index), pollingList)
            dialog.setOnSelectLinster(PollingTypeSelectListener(this))
            dialog.show()
        }

        findViewById<TextView>(R.id.main_polling_interval_title).setOnClickListener {
            // Same pollingInterval / 10 mapping as the label above, so 30 preselects entry 3.
            var index=pollingInterval/10
            var dialog=TextBottomDialog(this, intervalList.get(index), intervalList)
            dialog.setOnSelectLinster(IntervalSelectListener(this))
            dialog.show()
        }

        // Shows the second parallel tile only for layout positions 1 and 4. initLayout runs
        // afterwards and sets it again: setParallelOneLayout hides it, and the four-tile and
        // two-tile builders show it again.
        when(presenter.getmLayout()){
            layoutList.get(0)->{
                findViewById<View>(R.id.parallel_view_second).visibility= View.GONE
            }
            layoutList.get(1)->{
                findViewById<View>(R.id.parallel_view_second).visibility= View.VISIBLE
            }
            layoutList.get(2)->{
                findViewById<View>(R.id.parallel_view_second).visibility=View.GONE
            }
            layoutList.get(3)->{
                findViewById<View>(R.id.parallel_view_second).visibility=View.GONE
            }
            layoutList.get(4)->{
                findViewById<View>(R.id.parallel_view_second).visibility=View.VISIBLE
            }
        }

    }

    /**
     * Reads both toggles from the launch intent, each defaulting to false, and writes their
     * labels.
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

    /**
     * Writes the display or hide label for the self toggle. The same two strings make up
     * displaySelfList, which init indexes with displaySelfChecked.
     */
    fun setDisplaySelf(show:Boolean){
        if(show)
            findViewById<TextView>(R.id.display_self_setting).text=getString(R.string.display)
        else
            findViewById<TextView>(R.id.display_self_setting).text=getString(R.string.hide)
    }

    /**
     * Writes the display or hide label for the other-meeting toggle, in the same order as
     * showMeetingCount.
     */
    fun setOtherMeeting(show:Boolean){
        if(show)
            findViewById<TextView>(R.id.main_other_meeting_setting).text=getString(R.string.display)
        else
            findViewById<TextView>(R.id.main_other_meeting_setting).text=getString(R.string.hide)
    }

    /**
     * Redraws the layout chosen in the presenter. needSetParallel and needSetMain limit the redraw
     * to one area; every call in this class passes true for both. Each branch first runs a
     * one-tile base that resets the area and then adds the extra tiles, so the base must come
     * first.
     */
    fun initLayout(needSetParallel:Boolean,needSetMain:Boolean){
        when(presenter.getmLayout()){
            layoutList.get(0)->{
                findViewById<TextView>(R.id.main_layout_setting).text=layoutList.get(0)
                if(needSetParallel)
                setParallelOneLayout()
                if(needSetMain)
                setMainOneLayout()
            }
            layoutList.get(1)->{
                findViewById<TextView>(R.id.main_layout_setting).text=layoutList.get(1)
                if(needSetParallel){
                setParallelOneLayout()
                // The four-tile setup runs after the one-tile reset, so it can re-show the second
                // tile and row that the reset hid and override tile one's listeners.
                setParallelFourLayout()}
                if(needSetMain){
                setMainOneLayout()
                setMainFourLayout()}
            }
            layoutList.get(2)->{
                findViewById<TextView>(R.id.main_layout_setting).text=layoutList.get(2)
                if(needSetParallel){
                setParallelOneLayout()
                // Fills parallel_memeber_list, which setParallelOneLayout has just hidden, with
                // the 7-slot grid for this label.
                setParallelOneAndMoreLayout(layoutList.get(2))}
                if(needSetMain)
                setMainOneAndMoreLayout(layoutList.get(2))
            }
            layoutList.get(3)->{
                findViewById<TextView>(R.id.main_layout_setting).text=layoutList.get(3)
                if(needSetParallel){
                setParallelOneLayout()
                setParallelOneAndMoreLayout(layoutList.get(3))}
                if(needSetMain)
                setMainOneAndMoreLayout(layoutList.get(3))
            }
            layoutList.get(4)->{
                findViewById<TextView>(R.id.main_layout_setting).text=layoutList.get(4)
                if(needSetParallel){
                setParallelOneLayout()
                // Layout position 4 passes layoutList[3] so that the grids get 21 slots.
                // setParallelTwoLayout then swaps in its own adapter and keeps the 7-column
                // manager and spacing set here.
                setParallelOneAndMoreLayout(layoutList.get(3))
                setParallelTwoLayout()
                }
                if(needSetMain){
                setMainOneAndMoreLayout(layoutList.get(3))
                setMainTwoLayout()}
            }
            else->{
                // An unmatched layout only gets the first label; no tile is built or reset.
                findViewById<TextView>(R.id.main_layout_setting).text=layoutList.get(0)
            }
        }

    }

    /**
     * Resets the parallel area to one tile that shows mainList[0]. The whole area is hidden in
     * auto mode and under all-polling. The multi-tile builders run after this method and override
     * the visibility it sets.
     */
    private fun setParallelOneLayout(){
        findViewById<View>(R.id.parallel_view_second).visibility=View.GONE
        findViewById<LinearLayout>(R.id.parallel_view).visibility=View.VISIBLE
        findViewById<RecyclerView>(R.id.parallel_memeber_list).visibility=View.GONE
        findViewById<LinearLayout>(R.id.layout_parallel_second_row).visibility=View.GONE

        if(!presenter.bean.isIfAuto){
            if(presenter.bean.isAllPolling)
                findViewById<LinearLayout>(R.id.parallel_view).visibility=View.GONE
        }else{
            findViewById<LinearLayout>(R.id.parallel_view).visibility=View.GONE
        }

        // A tap on the tile opens the single-choice picker with no index, so onActivityResult
        // replaces the whole mainList with the result.
        findViewById<View>(R.id.parallel_view_first).setOnClickListener{ v: View? ->
            startPartSelectActivity(false,INTENT_SELECT_PARTICIPANT_MAINLIST)
        }
        // With no main entry, the tile shows the set-main-venue tip with the one-participant
        // suffix and no add icon.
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

            // Only the first main entry appears here. Tiles in the four-tile and two-tile layouts
            // show indexes 1 to 3.
            findViewById<View>(R.id.parallel_view_first).findViewById<TextView>(R.id.tv_name).setText(presenter.mainList.get(0).displayName)
            // A long press asks whether to delete mainList[0] and hands the answer to
            // OneLayoutFirstListener. Returning true consumes the press, so the tap listener on
            // the name does not also run.
            findViewById<View>(R.id.parallel_view_first).findViewById<TextView>(R.id.tv_name).setOnLongClickListener{v:View? ->
                CustomDialogManager(this@MainModelActivity).show(getString(R.string.tip),String.format(getString(R.string.del_part_msg),presenter.mainList.get(0).displayName),true,true, null, null,false,OneLayoutFirstListener(this))
                true
            }
            // A tap on the name passes index 0, so the picker's first result replaces only
            // position 0 and the rest of mainList stays.
            findViewById<View>(R.id.parallel_view_first).findViewById<TextView>(R.id.tv_name).setOnClickListener{v:View? ->
                startPartSelectActivity(false,INTENT_SELECT_PARTICIPANT_MAINLIST,false,0)
            }
        }

    }

    /**
     * 首页多画面显示
     */
    private fun setMainOneLayout() {
        // Starts from a single visible main tile on white with every grid hidden, so each call
        // resets state left behind by another layout.
        findViewById<LinearLayout>(R.id.layout_main_second_row).visibility = View.GONE
        findViewById<View>(R.id.main_view_first).visibility = View.VISIBLE
        findViewById<View>(R.id.main_view_first).setBackgroundResource(R.color.color_white)
        findViewById<View>(R.id.main_view_second).visibility = View.GONE
        findViewById<View>(R.id.main_memeber_polling_layout).visibility = View.GONE
        findViewById<View>(R.id.main_memeber_fix_list).visibility = View.GONE
        findViewById<LinearLayout>(R.id.main_view).visibility = View.VISIBLE
        findViewById<TextView>(R.id.tv_main_title).visibility = View.VISIBLE
        // With checked members, one member is shown by name on the tile, and more than one hides
        // the tile. Unless a polling mode is on, the method returns after attaching the delete
        // prompt, so the polling grid stays hidden.
        if (presenter.checkedList != null && presenter.checkedList!!.size > 0) {//首页显示的有人
            if (presenter.checkedList!!.size > 1) {//轮询
                findViewById<View>(R.id.main_view_first).visibility = View.GONE
            }
            findViewById<View>(R.id.main_view_first).findViewById<TextView>(R.id.tv_name).visibility = View.VISIBLE
            findViewById<View>(R.id.main_view_first).findViewById<TextView>(R.id.tv_tip).visibility = View.GONE
            findViewById<View>(R.id.main_view_first).findViewById<ImageView>(R.id.iv_add).visibility = View.GONE
            findViewById<View>(R.id.main_view_first).findViewById<TextView>(R.id.tv_name).text = presenter.checkedList!![0].displayName
            // Without polling, a long press on the name offers deletion through
            // MainOneRemoveDialogListener. With either polling mode the code falls through to the
            // polling grid instead.
            if (!presenter.bean.isAllPolling) {
                if (!presenter.bean.isFixedPolling) {
                    findViewById<View>(R.id.main_view_first).findViewById<TextView>(R.id.tv_name).setOnLongClickListener {
                        CustomDialogManager(this).show(getString(R.string.tip),
                                String.format(getString(R.string.del_part_msg), presenter.checkedList!![0].displayName),
                                true, true, null, null, false,
                                MainOneRemoveDialogListener(this@MainModelActivity))

                        true
                    }
                    return
                }
            }
            // Polling grid: four columns of checkedList entries with 10-unit spacing. Any tap
            // reopens the multi-choice picker with the current checked members preselected, and
            // its result replaces checkedList.
            findViewById<View>(R.id.main_view_first).findViewById<TextView>(R.id.tv_name).visibility = View.GONE
            findViewById<View>(R.id.main_memeber_polling_layout).visibility = View.VISIBLE
            findViewById<RecyclerView>(R.id.main_memeber_polling_list).layoutManager = GridLayoutManager(this, 4)
            // Each pass adds one decoration right after this removal, so the list holds at most
            // one and the spacing does not add up across repeated initLayout calls. The same
            // pattern guards the other grids in this class.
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
            // Nobody is checked, so the tile becomes a prompt whose text and tap behaviour depend
            // on the mode.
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
                // Polling modes invite the user to pick rotation members. Under fixed polling the
                // tap does nothing until a main venue exists: fixed polling with an empty mainList
                // ignores it, while all-polling opens the picker.
                if (presenter.bean.isAllPolling || presenter.bean.isFixedPolling) {
                    findViewById<View>(R.id.main_view_first).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.tv_main_title).visibility = if (presenter.bean.isAllPolling) View.GONE else View.VISIBLE
                    findViewById<View>(R.id.main_view_first).findViewById<TextView>(R.id.tv_tip).text = getString(R.string.mainmodel_polling_set_tip)
                    findViewById<View>(R.id.main_view_first).findViewById<ImageView>(R.id.iv_add).visibility = View.GONE
                    findViewById<View>(R.id.main_view_first).setOnClickListener {
                        if (!presenter.bean.isFixedPolling || presenter.mainList.size != 0) {
                            startPartSelectActivity(true, INTENT_SELECT_PARTICIPANT_CHECKEDLIST, true)
                        }
                    }
                } else if (presenter.mainList.size != 0) {
                    // Without polling, members can be chosen only after a main venue is set. The
                    // tap opens the single-choice picker, whose result replaces checkedList.
                    findViewById<View>(R.id.main_view_first).visibility = View.VISIBLE
                    findViewById<View>(R.id.main_view_first).findViewById<TextView>(R.id.tv_tip).text = getString(R.string.mainmodel_nopolling_set_tip)
                    findViewById<View>(R.id.main_view_first).setOnClickListener {
                        if (presenter.mainList.size != 0) {
                            startPartSelectActivity(false, INTENT_SELECT_PARTICIPANT_CHECKEDLIST)
                        }
                    }
                } else {
                    // No main venue and no polling: a blank grey tile with neither tip nor icon.
                    findViewById<View>(R.id.main_view_first).setBackgroundResource(R.color.color_FCFCFC)
                    findViewById<View>(R.id.main_view_first).findViewById<TextView>(R.id.tv_tip).visibility = View.GONE
                    findViewById<View>(R.id.main_view_first).findViewById<ImageView>(R.id.iv_add).visibility = View.GONE
                }
            }
        }
    }

    /**
     * 多方通话布局
     * @param layout String
     */
    internal fun setParallelOneAndMoreLayout(layout: String) {
        // The slot count comes from the label: position 2 gives 7, position 3 gives 21, and
        // anything else gives 0, which leaves only real members in the grid.
        var count = 0
        if (layout == layoutList[2]) {
            count = 7
        } else if (layout == layoutList[3]) {
            count = 21
        }
        val list = ArrayList<ParticipantBean>()
        // Only the no-polling custom mode puts checked members in the slots; other modes show
        // placeholders only. For example, three checked members in the 7-slot layout give three
        // named slots plus four blank ParticipantBean entries. The list is not trimmed, so more
        // members than slots all appear.
        if (!presenter.bean.isIfAuto && !presenter.bean.isAllPolling && !presenter.bean.isFixedPolling) {
            list.addAll(presenter.checkedList!!)
        }
        while (list.size < count) {
            list.add(ParticipantBean())
        }
        findViewById<RecyclerView>(R.id.parallel_memeber_list).visibility = View.VISIBLE
        // Seven columns, so 21 slots draw three rows.
        findViewById<RecyclerView>(R.id.parallel_memeber_list).layoutManager = GridLayoutManager(this, 7)
        if (findViewById<RecyclerView>(R.id.parallel_memeber_list).itemDecorationCount > 0) {
            var k = 0
            while (k < findViewById<RecyclerView>(R.id.parallel_memeber_list).itemDecorationCount) {
                findViewById<RecyclerView>(R.id.parallel_memeber_list).removeItemDecorationAt(k)
                k++
            }
        }
        findViewById<RecyclerView>(R.id.parallel_memeber_list).addItemDecoration(RecyclerItemDecoration(1, 7))
        // The first argument is true except under fixed polling; its effect on the rows is handled
        // in the adapter.
        val adapter = MainLayoutPartRecyclerAdapter(!presenter.bean.isFixedPolling, false, list,
                object : MainLayoutPartRecyclerAdapter.OnItemClickListener {
                    // A long press on any slot offers deletion and passes the participant and this
                    // layout label to OneAndMoreRemoveListener.
                    override fun onItemLongClick(p: ParticipantBean) {
                        CustomDialogManager(this@MainModelActivity).show(getString(R.string.tip),
                                String.format(getString(R.string.del_part_msg), p.displayName),
                                true, true, null, null, false,
                                OneAndMoreRemoveListener(this@MainModelActivity, p, layout))
                    }

                    override fun onItemClick(p: ParticipantBean) {
                        // Only blank slots, which have a null uuid, react to taps. They open the
                        // single-add picker when a main venue exists and at least one participant
                        // is neither main nor checked; Kotlin's list minus compares with equals.
                        // Otherwise a toast says that no participant can be chosen.
                        if (p.uuid == null) {
                            if (presenter.mainList.size != 0) {
                                if ((presenter.participantList - presenter.mainList - presenter.checkedList).isNotEmpty()) {
                                    startPartSelectActivity(false, INTENT_SELECT_PARTICIPANT_CHECKEDLIST_SINGLE)
                                } else {
                                    ToastShowCentel.show(this@MainModelActivity, "没有可选参会人")
                                }
                            }
                        }
                    }
                })
        // The first blank slot is marked grey while no main venue is set; the adapter reads
        // firstNullGray.
        if (presenter.mainList.size != 0) {
            adapter.firstNullGray = false
        } else {
            adapter.firstNullGray = true
        }
        findViewById<RecyclerView>(R.id.parallel_memeber_list).adapter = adapter
        // In no-polling mode without a main venue, tile one gets this layout's prompt and add
        // icon, replacing the text set by setParallelOneLayout.
        if (!presenter.bean.isIfAuto && !presenter.bean.isAllPolling && !presenter.bean.isFixedPolling) {
            if (presenter.mainList == null || presenter.mainList.size == 0) {//提示呼叫人
                findViewById<View>(R.id.parallel_view_first).findViewById<TextView>(R.id.tv_name).visibility = View.GONE
                findViewById<View>(R.id.parallel_view_first).findViewById<TextView>(R.id.tv_tip).visibility = View.VISIBLE
                findViewById<View>(R.id.parallel_view_first).findViewById<ImageView>(R.id.iv_add).visibility = View.VISIBLE
                findViewById<View>(R.id.parallel_view_first).findViewById<TextView>(R.id.tv_tip).text = getString(R.string.mainmodel_one_and_more_nopolling_tip)
            }
        }
    }

    /**
     * Builds the main area for the 7-slot and 21-slot layouts. The main tile (or the polling grid)
     * shows checkedList[0] or the rotation members, and a fixed grid below shows the remaining
     * checked members or placeholders.
     */
    @SuppressLint("RestrictedApi", "WrongConstant")
    fun setMainOneAndMoreLayout(layout : String) {
        // Same slot rule as the parallel grid: 7, 21 or 0.
        var sumFixedList = if (layout == layoutList.get(2)) {
            7
        } else if (layout == layoutList.get(3)) {
            21
        } else {
            0
        }
        // Resets the second tile, the second row and the polling grid before deciding what the
        // first tile shows.
        findViewById<View>(R.id.main_view_second).visibility = View.GONE
        findViewById<LinearLayout>(R.id.layout_main_second_row).visibility = View.GONE

        findViewById<RelativeLayout>(R.id.main_memeber_polling_layout).visibility = View.GONE

        findViewById<LinearLayout>(R.id.main_view).visibility = View.VISIBLE
        findViewById<TextView>(R.id.tv_main_title).visibility = View.VISIBLE

        // With checked members, the first tile names checkedList[0]. Polling modes hide the tile
        // in favour of the four-column polling grid, where taps on real entries reopen the
        // multi-choice picker.
        if (presenter.checkedList != null && presenter.checkedList.size > 0 ) {
            findViewById<View>(R.id.main_view_first).findViewById<TextView>(R.id.tv_name).visibility = View.VISIBLE
            findViewById<View>(R.id.main_view_first).findViewById<TextView>(R.id.tv_tip).visibility = View.GONE
            findViewById<View>(R.id.main_view_first).findViewById<ImageView>(R.id.iv_add).visibility = View.GONE
            var nameView = findViewById<View>(R.id.main_view_first).findViewById<TextView>(R.id.tv_name)
            nameView.text = presenter.checkedList.get(0).displayName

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
            // No checked members, so the first tile becomes a prompt. Auto shows a disabled hint.
            // Polling modes show the polling tip, or a blank grey tile under fixed polling with no
            // main venue, and a tap opens the picker.
            findViewById<View>(R.id.main_view_first).visibility = View.VISIBLE
            findViewById<View>(R.id.main_view_first).findViewById<TextView>(R.id.tv_name).visibility = View.GONE
            findViewById<View>(R.id.main_view_first).findViewById<TextView>(R.id.tv_tip).visibility = View.VISIBLE
            findViewById<View>(R.id.main_view_first).findViewById<ImageView>(R.id.iv_add).visibility = View.VISIBLE
            findViewById<View>(R.id.main_view_first).setBackgroundResource(R.color.color_white)
            findViewById<View>(R.id.main_view_first).findViewById<TextView>(R.id.tv_tip).setTextColor(resources.getColor(R.color.color_text_main))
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
                findViewById<View>(R.id.main_view_first).setOnClickListener {
                    startPartSelectActivity(true, INTENT_SELECT_PARTICIPANT_CHECKEDLIST, true)
                }

            } else {

                // Returning early here leaves main_memeber_fix_list as the previous layout left
                // it.
                if (presenter.mainList.size == 0) {
                    findViewById<View>(R.id.main_view_first).setBackgroundResource(R.color.color_FCFCFC)
                    findViewById<View>(R.id.main_view_first).findViewById<TextView>(R.id.tv_name).visibility = View.GONE
                    findViewById<View>(R.id.main_view_first).findViewById<TextView>(R.id.tv_tip).visibility = View.GONE
                    findViewById<View>(R.id.main_view_first).findViewById<ImageView>(R.id.iv_add).visibility = View.GONE
                    return
                }

                // With a main venue and no polling, the tile shows the auto label and ignores
                // taps.
                findViewById<View>(R.id.main_view_first).visibility = View.VISIBLE
                findViewById<View>(R.id.main_view_first).findViewById<ImageView>(R.id.iv_add).visibility = View.GONE
                findViewById<View>(R.id.main_view_first).findViewById<TextView>(R.id.tv_tip).setText(getString(R.string.auto))
                findViewById<View>(R.id.main_view_first).findViewById<TextView>(R.id.tv_tip).setTextColor(resources.getColor(R.color.color_text_second))
                findViewById<View>(R.id.main_view_first).setOnClickListener(null)
            }

        }

        // Builds the fixed grid. Auto and polling modes get sumFixedList blank slots. Without
        // polling, the slots hold checkedList minus its first entry, which already sits on the
        // main tile, and the rest are placeholders named with the auto string. Example: checked
        // [A, B, C] in the 7-slot layout gives [B, C, auto, auto, auto, auto, auto].
        var dataList = ArrayList<ParticipantBean>()

        if (presenter.bean.isIfAuto || presenter.bean.isAllPolling || presenter.bean.isFixedPolling ) {

            while ( dataList.size < sumFixedList ) {
                dataList.add(ParticipantBean())
            }

        } else {
            if (presenter.checkedList != null && presenter.checkedList.size > 0) {
                dataList.addAll(presenter.checkedList)
                dataList.removeAt(0)
            }

            while ( dataList.size < sumFixedList ) {
                var bean = ParticipantBean()
                bean.displayName = getString(R.string.auto)
                dataList.add(bean)
            }

        }

        // Seven columns with 1-unit spacing; the adapter receives no click listener.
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

    internal fun setParallelTwoLayout() {
        // Fills the parallel grid with 21 slots, with real checked members only in no-polling
        // mode, and sets up the second tile for mainList[1]. In initLayout it runs after
        // setParallelOneAndMoreLayout and reuses that call's 7-column manager and spacing on
        // parallel_memeber_list.
        val list: ArrayList<ParticipantBean> = arrayListOf()
        if (!presenter.bean.isIfAuto && !presenter.bean.isAllPolling && !presenter.bean.isFixedPolling) {
            list.addAll(presenter.checkedList)
        }
        while (list.size < 21) {
            list.add(ParticipantBean())
        }
        val gray: Boolean = !presenter.bean.isFixedPolling
        val adapter = MainLayoutPartRecyclerAdapter(gray, false, list, object : MainLayoutPartRecyclerAdapter.OnItemClickListener {
            override fun onItemClick(p: ParticipantBean) {

                // Blank slots open the single picker only once two main entries exist. The
                // candidates are the participants that are neither main nor checked; if there are
                // none, the no-participant toast appears instead.
                if (null == p.uuid) {
                    if (presenter.mainList.size >= 2) {
                        val intent = Intent(this@MainModelActivity, MainModelSelectPartActivity::class.java)
                        intent.putExtra("isMulti", false)
                        val selectList = arrayListOf<ParticipantBean>()
                        selectList.addAll(presenter.participantList)
                        selectList.removeAll(presenter.mainList)
                        selectList.removeAll(presenter.checkedList)
                        intent.putExtra("participants_json", Gson().toJson(selectList))
                        if (selectList.size > 0)
                            startActivityForResult(intent, INTENT_SELECT_PARTICIPANT_CHECKEDLIST_SINGLE)
                        else
                            ToastShowCentel.show(this@MainModelActivity, "没有可选参会人")
                    }
                }
            }

            // After confirmation, a long press on a slot hands that participant to
            // TwoLayoutRemoveListener.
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
                        TwoLayoutRemoveListener(this@MainModelActivity, p)
                )
            }

        })
        // The first blank slot stays grey until two main entries exist; for example, mainList [A]
        // keeps it grey.
        adapter.firstNullGray = presenter.mainList.size < 2
        findViewById<RecyclerView>(R.id.parallel_memeber_list).adapter = adapter

        findViewById<View>(R.id.parallel_view_second).visibility = View.VISIBLE
        findViewById<View>(R.id.parallel_view_second).findViewById<ImageView>(R.id.iv_add).visibility = View.GONE
        findViewById<View>(R.id.parallel_view_second).findViewById<TextView>(R.id.tv_name).visibility = View.GONE
        findViewById<View>(R.id.parallel_view_second).findViewById<TextView>(R.id.tv_tip).visibility = View.VISIBLE
        // The second tile is set up only in custom mode without all-polling. Otherwise its tip
        // stays visible with whatever text it last had.
        if (!presenter.bean.isIfAuto && !presenter.bean.isAllPolling) {
            if (presenter.bean.isFixedPolling) {
                findViewById<View>(R.id.parallel_view_second).findViewById<TextView>(R.id.tv_tip).setTextColor(resources.getColor(R.color.color_text_main))
                // Fixed polling with a second main entry: the tile names mainList[1], a tap on the
                // name opens the append picker and a long press asks for deletion through
                // ParallelSecondRemoveDialogListener. Tile-level taps on both tiles are cleared,
                // so only the name reacts.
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
                                ParallelSecondRemoveDialogListener(this)
                        )
                        true
                    }
                } else if (presenter.checkedList.size > 0) {
                    // Checked members but at most one main entry: the second tile shows the
                    // polling hint and ignores taps.
                    findViewById<View>(R.id.parallel_view_second).setOnClickListener(null)
                    findViewById<View>(R.id.parallel_view_second).findViewById<TextView>(R.id.tv_name).visibility = View.GONE
                    findViewById<View>(R.id.parallel_view_second).findViewById<TextView>(R.id.tv_tip).visibility = View.VISIBLE
                    findViewById<View>(R.id.parallel_view_second).findViewById<TextView>(R.id.tv_tip).text = getString(R.string.mainmodel_allpolling_set_tip)
                    findViewById<View>(R.id.parallel_view_second).findViewById<TextView>(R.id.tv_tip).setTextColor(resources.getColor(R.color.color_text_second))
                } else {
                    // No checked members and at most one main entry: the tile prompts for a second
                    // venue, and its tap does nothing until mainList has an entry.
                    findViewById<View>(R.id.parallel_view_second).findViewById<TextView>(R.id.tv_name).visibility = View.GONE
                    findViewById<View>(R.id.parallel_view_second).findViewById<TextView>(R.id.tv_tip).visibility = View.VISIBLE
                    findViewById<View>(R.id.parallel_view_second).findViewById<TextView>(R.id.tv_tip).text = getString(R.string.mainmodel_set_main_venue) + "(" + getString(R.string.mainmodel_one_part) + ")"
                    findViewById<View>(R.id.parallel_view_second).setOnClickListener {
                        if (presenter.mainList.size == 0) return@setOnClickListener
                        startPartSelectActivity(false, INTENT_SELECT_PARTICIPANT_MAINLIST_APPEND)
                    }
                }
            } else {
                // Without polling, the second tile follows mainList size: 0 shows a disabled add
                // icon, 1 an enabled one whose tap appends through the picker, and 2 or more shows
                // mainList[1].
                findViewById<View>(R.id.parallel_view_second).findViewById<TextView>(R.id.tv_tip).visibility = View.GONE
                if (presenter.mainList.size == 0) {
                    findViewById<View>(R.id.parallel_view_second).findViewById<ImageView>(R.id.iv_add).visibility = View.VISIBLE
                    findViewById<View>(R.id.parallel_view_second).findViewById<TextView>(R.id.tv_name).visibility = View.GONE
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
                    // The append picker opens as single-choice and leaves out main and checked
                    // participants, because startPartSelectActivity removes both when
                    // withCheckedList is false.
                    findViewById<View>(R.id.parallel_view_second).setOnClickListener {
                        startPartSelectActivity(false, INTENT_SELECT_PARTICIPANT_MAINLIST_APPEND)
                    }
                } else {
                    findViewById<View>(R.id.parallel_view_second).findViewById<ImageView>(R.id.iv_add).visibility = View.GONE
                    findViewById<View>(R.id.parallel_view_second).findViewById<TextView>(R.id.tv_name).visibility = View.VISIBLE
                    findViewById<View>(R.id.parallel_view_second).findViewById<TextView>(R.id.tv_name).text = presenter.mainList[1].displayName
                    // A long press asks for confirmation and passes the answer to
                    // TwoLayoutShiftListener.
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
                                TwoLayoutShiftListener(this)
                        )
                        true
                    }
                    // A tap opens the multi-choice picker with index 1. onActivityResult then puts
                    // only the first returned participant at position 1.
                    findViewById<View>(R.id.parallel_view_second).findViewById<TextView>(R.id.tv_name).setOnClickListener {
                        startPartSelectActivity(true, INTENT_SELECT_PARTICIPANT_MAINLIST, false, 1)
                    }
                }
            }
        }
    }

/**
 * Screen that lays out the main tiles and member grids from the presenter's mainList, checkedList
 * and mode flags.
 */
    // Arranges the main area as two tiles plus the polling and fixed member lists,
    // depending on the selected participants and the polling mode.
    fun setMainTwoLayout() {
        // Baseline: second tile visible, polling grid and second row hidden. The two tiles show
        // mainList[1] and mainList[2], because mainList[0] belongs to the parallel area.
        findViewById<RelativeLayout>(R.id.main_memeber_polling_layout).visibility = View.GONE
        findViewById<LinearLayout>(R.id.layout_main_second_row).visibility = View.GONE
        findViewById<View>(R.id.main_view_second).visibility = View.VISIBLE
        findViewById<LinearLayout>(R.id.main_view).visibility = View.VISIBLE
        findViewById<TextView>(R.id.tv_main_title).visibility = View.VISIBLE
        // No checked members, so each mode decides the tiles' tips and taps.
        if (presenter.checkedList == null || presenter.checkedList.size <= 0) {
            findViewById<View>(R.id.main_view_first).visibility = View.VISIBLE
            findViewById<View>(R.id.main_view_second).visibility = View.VISIBLE
            findViewById<RelativeLayout>(R.id.main_memeber_polling_layout).visibility = View.GONE
            findViewById<View>(R.id.main_view_second).findViewById<TextView>(R.id.tv_name).visibility = View.GONE
            findViewById<View>(R.id.main_view_second).findViewById<TextView>(R.id.tv_tip).visibility = View.VISIBLE
            findViewById<View>(R.id.main_view_second).findViewById<ImageView>(R.id.iv_add).visibility = View.GONE
            findViewById<View>(R.id.main_view_second).findViewById<TextView>(R.id.tv_tip).setTextColor(resources.getColor(R.color.color_text_main))
            findViewById<View>(R.id.main_view_first).setBackgroundResource(R.color.color_white)
            findViewById<View>(R.id.main_view_second).setBackgroundResource(R.color.color_white)
            findViewById<TextView>(R.id.tv_main_title).visibility = View.VISIBLE
            // Auto mode: tile one ignores taps, the title is hidden and tile two shows the auto
            // label.
            if (presenter.bean.isIfAuto) {
                findViewById<View>(R.id.main_view_first).setOnClickListener(null)
                findViewById<TextView>(R.id.tv_main_title).visibility = View.GONE
                findViewById<View>(R.id.main_view_second).findViewById<TextView>(R.id.tv_tip).setText(getString(R.string.auto))
                findViewById<View>(R.id.main_view_second).findViewById<TextView>(R.id.tv_tip).setTextColor(resources.getColor(R.color.color_text_second))
            } else if (presenter.bean.isAllPolling) {
                // All-polling with nobody checked: tile two is blank and grey.
                findViewById<TextView>(R.id.tv_main_title).visibility = View.GONE
                findViewById<View>(R.id.main_view_second).findViewById<TextView>(R.id.tv_tip).visibility = View.GONE
                findViewById<View>(R.id.main_view_second).setBackgroundResource(R.color.color_FCFCFC)
            } else if (presenter.bean.isFixedPolling) {
                // Fixed polling steps through mainList size. 0 leaves both tiles blank and grey. 1
                // turns tile one into the polling prompt. 2 names mainList[1] on tile one and
                // moves the prompt to tile two. 3 or more blanks tile two.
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
                    // Index 0 goes to the picker, but the CHECKEDLIST result branch does not read
                    // it and replaces checkedList as a whole.
                    findViewById<View>(R.id.main_view_first).setOnClickListener({ view -> startPartSelectActivity(true, INTENT_SELECT_PARTICIPANT_CHECKEDLIST, true, 0) })
                    findViewById<View>(R.id.main_view_first).setBackgroundResource(R.color.color_white)
                    findViewById<View>(R.id.main_view_second).findViewById<TextView>(R.id.tv_tip).visibility = View.GONE
                    findViewById<View>(R.id.main_view_second).setOnClickListener(null)
                    findViewById<View>(R.id.main_view_second).setBackgroundResource(R.color.color_FCFCFC)
                } else if (presenter.mainList.size == 2) {
                    findViewById<View>(R.id.main_view_first).findViewById<ImageView>(R.id.iv_add).visibility = View.GONE
                    findViewById<View>(R.id.main_view_first).findViewById<TextView>(R.id.tv_name).visibility = View.VISIBLE
                    findViewById<View>(R.id.main_view_first).findViewById<TextView>(R.id.tv_tip).visibility = View.GONE
                    findViewById<View>(R.id.main_view_first).findViewById<TextView>(R.id.tv_name).text = presenter.mainList[1].displayName
                    findViewById<View>(R.id.main_view_second).findViewById<TextView>(R.id.tv_tip).visibility = View.VISIBLE
                    findViewById<View>(R.id.main_view_second).findViewById<TextView>(R.id.tv_tip).setText(getString(R.string.mainmodel_polling_set_tip))
                    findViewById<View>(R.id.main_view_second).setOnClickListener({ view -> startPartSelectActivity(true, INTENT_SELECT_PARTICIPANT_CHECKEDLIST, true, 0) })
                } else {
                    findViewById<View>(R.id.main_view_second).findViewById<TextView>(R.id.tv_tip).visibility = View.GONE
                    findViewById<View>(R.id.main_view_second).setBackgroundResource(R.color.color_FCFCFC)
                }
            } else {
                // Without polling: 0 main entries blanks both tiles and returns before the fixed
                // grid is rebuilt. 1 shows an add icon on tile one. 2 names mainList[1] on tile
                // one and puts the add icon on tile two. 3 or more names mainList[2] on tile two.
                if (presenter.mainList.size == 0) {
                    findViewById<View>(R.id.main_view_first).findViewById<ImageView>(R.id.iv_add).visibility = View.GONE
                    findViewById<View>(R.id.main_view_first).findViewById<TextView>(R.id.tv_tip).visibility = View.GONE
                    findViewById<View>(R.id.main_view_first).setOnClickListener(null)
                    findViewById<View>(R.id.main_view_first).setBackgroundResource(R.color.color_FCFCFC)
                    findViewById<View>(R.id.main_view_second).findViewById<TextView>(R.id.tv_tip).visibility = View.GONE
                    findViewById<View>(R.id.main_view_second).setOnClickListener(null)
                    findViewById<View>(R.id.main_view_second).setBackgroundResource(R.color.color_FCFCFC)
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
                    // A long press opens a ParticipantPopupWindow for mainList[1], centred on
                    // rl_layout. Returning false leaves the long press unconsumed, so Android also
                    // delivers the tap on release and startVideo runs as well.
                    findViewById<View>(R.id.main_view_first).findViewById<TextView>(R.id.tv_name).setOnLongClickListener({ view ->
                        var dialog_participant = ParticipantPopupWindow(this@MainModelActivity, resources.getString(R.string.cl_main_poppupwindow_ifvideo_outofservice), presenter.mainList[1], 0)
                        dialog_participant.mIntervenListener = object : ParticipantPopupWindow.OnIntervenListener {
                            override fun intervenListener(view: View, type: Int) {
                                // Type 0 reopens participant selection. Any other type removes
                                // the mainList entry this tile shows.
                                if (type == 0) {
                                    startPartSelectActivity(true, INTENT_SELECT_PARTICIPANT_CHECKEDLIST, true, 0)
                                } else
                                    presenter.removeMain(1)
                            }
                        }
                        dialog_participant.show(window.decorView.findViewById(R.id.rl_layout), Gravity.CENTER, 0, 0)
                        false
                    })
                    // A tap on the name replaces mainList[1] through the single-choice picker.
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
                    findViewById<View>(R.id.main_view_second).findViewById<TextView>(R.id.tv_name).text = presenter.mainList[2].displayName
                    // The same popup for mainList[2]; removal uses index 2.
                    findViewById<View>(R.id.main_view_second).findViewById<TextView>(R.id.tv_name).setOnLongClickListener({ view ->
                        val dialog_participant = ParticipantPopupWindow(this@MainModelActivity, resources.getString(R.string.cl_main_poppupwindow_ifvideo_outofservice), presenter.mainList[2], 0)
                        dialog_participant.mIntervenListener = object : ParticipantPopupWindow.OnIntervenListener {
                            override fun intervenListener(view: View, type: Int) {
                                if (type == 0) {
                                    startPartSelectActivity(true, INTENT_SELECT_PARTICIPANT_CHECKEDLIST, true, 0)
                                } else
                                    presenter.removeMain(2)
                            }
                        }
                        dialog_participant.show(window.decorView.findViewById(R.id.rl_layout), Gravity.CENTER, 0, 0)
                        false
                    })
                    findViewById<View>(R.id.main_view_second).findViewById<TextView>(R.id.tv_name).setOnClickListener({ view ->
                        startVideo(2, false)
                    })
                    // Once tile two shows a name, the tile itself ignores taps and only the name
                    // reacts.
                    findViewById<View>(R.id.main_view_second).setOnClickListener(null)
                }
            }
        } else {
            // Checked members exist, so both tiles start as tips without names or icons.
            findViewById<View>(R.id.main_view_first).findViewById<TextView>(R.id.tv_name).visibility = View.GONE
            findViewById<View>(R.id.main_view_first).findViewById<TextView>(R.id.tv_tip).visibility = View.VISIBLE
            findViewById<View>(R.id.main_view_first).findViewById<ImageView>(R.id.iv_add).visibility = View.GONE
            findViewById<View>(R.id.main_view_second).findViewById<TextView>(R.id.tv_name).visibility = View.GONE
            findViewById<View>(R.id.main_view_second).findViewById<TextView>(R.id.tv_tip).visibility = View.VISIBLE
            findViewById<View>(R.id.main_view_second).findViewById<ImageView>(R.id.iv_add).visibility = View.GONE

            // No polling: tile two names checkedList[0], and tile one names mainList[1] when it
            // exists and otherwise keeps its tip.
            if (!presenter.bean.isAllPolling && !presenter.bean.isFixedPolling) {
                findViewById<View>(R.id.main_view_first).visibility = View.VISIBLE
                findViewById<View>(R.id.main_view_second).findViewById<TextView>(R.id.tv_name).visibility = View.VISIBLE
                findViewById<View>(R.id.main_view_second).findViewById<TextView>(R.id.tv_tip).visibility = View.GONE
                findViewById<View>(R.id.main_view_second).findViewById<ImageView>(R.id.iv_add).visibility = View.GONE
                findViewById<View>(R.id.main_view_second).findViewById<TextView>(R.id.tv_name).text = presenter.checkedList[0].displayName
                if (presenter.mainList.size > 1) {
                    findViewById<View>(R.id.main_view_first).findViewById<TextView>(R.id.tv_name).visibility = View.VISIBLE
                    findViewById<View>(R.id.main_view_first).findViewById<TextView>(R.id.tv_tip).visibility = View.GONE
                    findViewById<View>(R.id.main_view_first).findViewById<TextView>(R.id.tv_name).text = presenter.mainList[1].displayName
                }
            } else {
                // Polling with fewer than two main entries hides tile one and shows the polling
                // hint on tile two. With two or more, tile one shows mainList[1] with the popup
                // and tile two is hidden.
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
                                    presenter.removeMain(1)
                            }
                        }
                        dialog_participant.show(window.decorView.findViewById(R.id.rl_layout), Gravity.CENTER, 0, 0)
                        false
                    })
                    findViewById<View>(R.id.main_view_first).findViewById<TextView>(R.id.tv_name).visibility = View.VISIBLE
                    findViewById<View>(R.id.main_view_first).findViewById<TextView>(R.id.tv_tip).visibility = View.GONE
                    findViewById<View>(R.id.main_view_first).findViewById<TextView>(R.id.tv_name).text = presenter.mainList[1].displayName
                    findViewById<View>(R.id.main_view_first).visibility = View.VISIBLE
                    findViewById<View>(R.id.main_view_second).visibility = View.GONE
                }

                // Polling grid in two columns with 6-unit spacing, listing checkedList. Taps on
                // real entries reopen the multi picker.
                findViewById<RelativeLayout>(R.id.main_memeber_polling_layout).visibility = View.VISIBLE
                findViewById<RecyclerView>(R.id.main_memeber_polling_list).layoutManager = GridLayoutManager(this, 2)
                if (findViewById<RecyclerView>(R.id.main_memeber_polling_list).itemDecorationCount > 0) {
                    var i = 0
                    while (i < findViewById<RecyclerView>(R.id.main_memeber_polling_list).itemDecorationCount) {
                        findViewById<RecyclerView>(R.id.main_memeber_polling_list).removeItemDecorationAt(i)
                        i++
                    }
                }
                findViewById<RecyclerView>(R.id.main_memeber_polling_list).addItemDecoration(RecyclerItemDecoration(6, 2))
                findViewById<RecyclerView>(R.id.main_memeber_polling_list).adapter = MainLayoutPartRecyclerAdapter(false, true, presenter.checkedList,  object : MainLayoutPartRecyclerAdapter.OnItemClickListener {
                    override fun onItemClick(p: ParticipantBean) {
                        if (p.uuid == null) return
                        startPartSelectActivity(true, INTENT_SELECT_PARTICIPANT_CHECKEDLIST, true)
                    }

                    override fun onItemLongClick(p: ParticipantBean) {

                    }
                })
            }
        }
        // Builds the 21-slot fixed grid in the same way as setMainOneAndMoreLayout, leaving out
        // checkedList[0] in no-polling mode. Example: checked [A] leaves an empty list, which then
        // gets 21 auto placeholders.
        var partList: ArrayList<ParticipantBean> = ArrayList()

        if (presenter.bean.isIfAuto || presenter.bean.isAllPolling ||presenter.bean.isFixedPolling) {
            while (partList.size < 21) {
                partList.add(ParticipantBean())
            }
        } else {
            if (presenter.checkedList != null && presenter.checkedList.size > 0) {
                partList.addAll(presenter.checkedList)
                partList.removeAt(0)
            }
            while (partList.size < 21) {
                var p = ParticipantBean()
                p.displayName =getString(R.string.auto)
                partList.add(p)
            }
        }


        findViewById<RecyclerView>(R.id.main_memeber_fix_list).visibility = View.VISIBLE
        findViewById<RecyclerView>(R.id.main_memeber_fix_list).layoutManager = GridLayoutManager(this, 7)
        if (findViewById<RecyclerView>(R.id.main_memeber_fix_list).itemDecorationCount > 0) {
            var i = 0
            while (i < findViewById<RecyclerView>(R.id.main_memeber_fix_list).itemDecorationCount) {
                findViewById<RecyclerView>(R.id.main_memeber_fix_list).removeItemDecorationAt(i)
                i++
            }
        }
        findViewById<RecyclerView>(R.id.main_memeber_fix_list).addItemDecoration(RecyclerItemDecoration(1, 7))
        findViewById<RecyclerView>(R.id.main_memeber_fix_list).adapter = MainLayoutPartRecyclerAdapter(false, false, partList, null)
    }

    //点击与会人菜单
    private fun setMainTwoLayoutLambda20(activity: MainModelActivity, v: View) {
        // Multi-choice picker whose result replaces checkedList. Checked members are left out of
        // the candidates rather than preselected.
        activity.startPartSelectActivity(true, activity.INTENT_SELECT_PARTICIPANT_CHECKEDLIST)
    }

    //长按：确认删除第二个与会人
    private fun setMainTwoLayoutLambda21(activity: MainModelActivity, v: View): Boolean {
        // The main list must hold at least two entries, with a ParticipantBean at index 1. Its
        // displayName fills the confirmation text, and MainTwoRemoveSecondDialogListener handles the answer.
        CustomDialogManager(activity).show(activity.getString(R.string.tip), String.format(activity.getString(R.string.del_part_msg), (activity.presenter.getMainList()[1] as ParticipantBean).displayName), true,true, null, null, false,MainTwoRemoveSecondDialogListener(activity))
        return true
    }
    /**
     * Like the helper above, but it sends the checked members as preselected and keeps them among
     * the candidates.
     */
    private fun setMainTwoLayoutLambda22(activity: MainModelActivity, v: View) {
        activity.startPartSelectActivity(true, activity.INTENT_SELECT_PARTICIPANT_CHECKEDLIST,true)
    }

    /**
     * Makes the same call as the previous helper.
     */
    private fun setMainTwoLayoutLambda23(activity: MainModelActivity, v: View) {
        activity.startPartSelectActivity(true, activity.INTENT_SELECT_PARTICIPANT_CHECKEDLIST,true)
    }

    /**
     * Opens the single-choice append picker; its result is added to the end of mainList.
     */
    private fun setMainTwoLayoutLambda24(activity: MainModelActivity, v: View) {
        activity.startPartSelectActivity(false, activity.INTENT_SELECT_PARTICIPANT_MAINLIST_APPEND)
    }

    //长按：确认删除第二个与会人
    private fun setMainTwoLayoutLambda25(activity: MainModelActivity, v: View): Boolean {
        // This uses the same text and index as the second-participant prompt above, but
        // MainTwoSwapDialogListener handles the answer.
        CustomDialogManager(activity).show(activity.getString(R.string.tip), String.format(activity.getString(R.string.del_part_msg), (activity.presenter.getMainList()[1] as ParticipantBean).displayName), true,true, null, null, false,MainTwoSwapDialogListener(activity))
        return true
    }

    /**
     * Single picker for position 1 of mainList; the result replaces only that entry.
     */
    private fun setMainTwoLayoutLambda26(activity: MainModelActivity, v: View) {
        activity.startPartSelectActivity(false, activity.INTENT_SELECT_PARTICIPANT_MAINLIST,false,1)
    }

    /**
     * Single picker whose result replaces checkedList; both main and checked members are left out
     * of the candidates.
     */
    private fun setMainTwoLayoutLambda27(activity: MainModelActivity, v: View) {
        activity.startPartSelectActivity(false, activity.INTENT_SELECT_PARTICIPANT_CHECKEDLIST)
    }

    //长按：确认删除第三个与会人
    private fun setMainTwoLayoutLambda28(activity: MainModelActivity, v: View): Boolean {
        // Asks for confirmation to delete mainList[2], whose displayName fills the message, so at
        // least three main entries must exist. MainTwoRemoveThirdDialogListener handles the
        // answer.
        CustomDialogManager(activity).show(activity.getString(R.string.tip), String.format(activity.getString(R.string.del_part_msg), (activity.presenter.getMainList()[2] as ParticipantBean).displayName), true,true, null, null, false,MainTwoRemoveThirdDialogListener(activity))
        return true
    }

    /**
     * Single picker whose result replaces position 2 of mainList.
     */
    private fun setMainTwoLayoutLambda29(activity: MainModelActivity, v: View) {
        activity.startPartSelectActivity(false, activity.INTENT_SELECT_PARTICIPANT_MAINLIST,false,2)
    }

    /**
     * Shows the four-tile parallel grid. Tiles two to four start with a disabled add icon and no
     * text, which auto and all-polling keep. Fixed polling and no polling then fill the tiles by
     * mainList size, in rising thresholds; each later block overrides listeners set by the one
     * before, and tile k ends up showing mainList[k-1]. Tile one's prompt also loses the
     * one-participant suffix that setParallelOneLayout added.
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


        // In auto mode and under all-polling, the tiles keep the default look set above.
        if (presenter.bean.isIfAuto) {
            //自动模式下保持默认布局

        } else {
            if (presenter.bean.isAllPolling) {
                //全选轮询时保持默认布局

            } else  if (presenter.bean.isFixedPolling) {

                //第一排，选择全选轮询指定方
                if (presenter.checkedList.size > 0) {
                    // Fixed polling with checked members: the rotation hints depend on the main
                    // plus checked count. A total of 3, such as one main and two checked, marks
                    // tiles two and three as polling and tile four as auto; a total of 4 or more
                    // marks tile four as polling too. The mainList blocks below may then replace
                    // these tips with names.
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
                // From one main entry on, tile one ignores taps. Tile two becomes an enabled
                // append button only while nobody is checked, because a checked set shows the
                // rotation hint there instead.
                if (presenter.mainList.size > 0) {
                    findViewById<View>(R.id.parallel_view_first).setOnClickListener(null)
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
                    // Two or more main entries: tile two names mainList[1], a long press dials
                    // that entry and a tap reselects its position. Tile three becomes the append
                    // button if nobody is checked.
                    findViewById<View>(R.id.parallel_view_second).setOnClickListener(null)

                    findViewById<View>(R.id.parallel_view_second).findViewById<TextView>(R.id.tv_tip).visibility =
                        View.GONE
                    findViewById<View>(R.id.parallel_view_second).findViewById<TextView>(R.id.tv_name).visibility =
                        View.VISIBLE
                    findViewById<View>(R.id.parallel_view_second).findViewById<ImageView>(R.id.iv_add).visibility =
                        View.GONE
                    //副会场显示名字
                    findViewById<View>(R.id.parallel_view_second).findViewById<TextView>(R.id.tv_name).text =
                        presenter.mainList[1].displayName
                    findViewById<View>(R.id.parallel_view_second).findViewById<TextView>(R.id.tv_name)
                        .setOnLongClickListener {
                            //拨号
                            val pa = presenter.mainList[1]
                            callByContactActivity(pa )
                            true

                        }

                    findViewById<View>(R.id.parallel_view_second).findViewById<TextView>(R.id.tv_name)
                        .setOnClickListener { resetPartSelectActivity(1)}

                    if (presenter.checkedList.size ==0) {
                        findViewById<View>(R.id.parallel_view_third).findViewById<ImageView>(R.id.iv_add).isEnabled =
                            true
                        // The append result branch does not read the index extra; it adds the
                        // picked participants to the end of mainList.
                        findViewById<View>(R.id.parallel_view_third).setOnClickListener {
                            //多选   第一个是点名会场，其他是轮训
                            startPartSelectActivity(false,INTENT_SELECT_PARTICIPANT_MAINLIST_APPEND,false,1)

                        }
                    }
                    findViewById<View>(R.id.parallel_view_fourth).setOnClickListener(null)

                }
                //副会场三
                if (presenter.mainList.size > 2) {
                    // Three or more: tile three names mainList[2], and tile four becomes the
                    // append button if nobody is checked.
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
                        findViewById<View>(R.id.parallel_view_fourth).setOnClickListener {
                            //多选   第一个是点名会场，其他是轮训
                            startPartSelectActivity(false,INTENT_SELECT_PARTICIPANT_MAINLIST_APPEND,false,2)
                        }
                    }

                }

                //副会场4
                if (presenter.mainList.size > 3) {
                    // Four or more: tile four names mainList[3]. Entries beyond index 3 have no
                    // tile here.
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
                // In this no-polling branch, tiles two to four are reset to a disabled add icon
                // and then enabled one at a time as mainList grows. Size 1 enables tile two; size
                // 2 names tile two and enables tile three; size 3 names tile three and enables
                // tile four; size 4 names all of them.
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

                    // A tap on tile one's name opens the picker with bundled extras for a
                    // single-choice replacement of position 0, with main and checked participants
                    // left out of the candidates. The MAINLIST branch of onActivityResult reads
                    // "index" from the returned data, and without it replaces the whole mainList.
                    findViewById<View>(R.id.parallel_view_first).findViewById<TextView>(R.id.tv_name).setOnClickListener {
                        //主会场设置
                        startActivityForResult(Intent(this@MainModelActivity, MainModelSelectPartActivity::class.java).apply {
                            val b = Bundle()
                            b.putInt(MainModelSelectPartActivity.INTENT_SELECT_TYPE_SET, MainModelSelectPartActivity.TYPE_SET_MAINLIST)
                            b.putBoolean(MainModelSelectPartActivity.INTENT_SELECT_TYPE_ISSINGLE, true)
                            b.putSerializable(MainModelSelectPartActivity.INTENT_SELECT_PARTICIPANT, ArrayList<ParticipantBean>())
                            b.putInt(MainModelSelectPartActivity.INTENT_SELECT_PARTICIPANT_MAINLIST_CHANGE_POS,0)
                            b.putBoolean(MainModelSelectPartActivity.INTENT_SELECT_PARTICIPANT_MAINLIST_ISAPPEND, false)
                            putExtras(b)
                            putExtra("participants_json", Gson().toJson(presenter.participantList - presenter.mainList - presenter.checkedList))
                        }, INTENT_SELECT_PARTICIPANT_MAINLIST)

                    }


                    findViewById<View>(R.id.parallel_view_second).findViewById<ImageView>(R.id.iv_add).isEnabled =
                        true

                    // Tile two appends; the append branch does not read the index 0 sent with it.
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
                    // Two or more: tile two names mainList[1] with tap-to-reselect and long-press
                    // dialing, and tile three becomes the enabled append button.
                    findViewById<View>(R.id.parallel_view_second).setOnClickListener(null)

                    findViewById<View>(R.id.parallel_view_second).findViewById<ImageView>(R.id.iv_add).visibility =
                        View.GONE
                    findViewById<View>(R.id.parallel_view_second).findViewById<TextView>(R.id.tv_name).visibility =
                        View.VISIBLE
                    //副会场显示名字
                    findViewById<View>(R.id.parallel_view_second).findViewById<TextView>(R.id.tv_name).text =
                        presenter.mainList[1].displayName

                    findViewById<View>(R.id.parallel_view_second).findViewById<TextView>(R.id.tv_name)
                        .setOnClickListener { resetPartSelectActivity(1) }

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
                    findViewById<View>(R.id.parallel_view_third).setOnClickListener {
                        //多选  指会
                        startPartSelectActivity(false,INTENT_SELECT_PARTICIPANT_MAINLIST_APPEND,false,(1))
                    }
                    findViewById<View>(R.id.parallel_view_fourth).setOnClickListener(null)


                }
                //副会场三
                if (presenter.mainList.size > 2) {
                    // Three or more: tile three names mainList[2], and tile four becomes the
                    // append button.
                    findViewById<View>(R.id.parallel_view_third).setOnClickListener(null)
                    findViewById<View>(R.id.parallel_view_third).findViewById<ImageView>(R.id.iv_add).visibility =
                        View.GONE
                    findViewById<View>(R.id.parallel_view_third).findViewById<TextView>(R.id.tv_name).visibility =
                        View.VISIBLE

                    findViewById<View>(R.id.parallel_view_fourth).findViewById<ImageView>(R.id.iv_add).visibility =
                        View.VISIBLE
                    findViewById<View>(R.id.parallel_view_fourth).findViewById<TextView>(R.id.tv_name).visibility =
                        View.GONE

                    findViewById<View>(R.id.parallel_view_fourth).findViewById<ImageView>(R.id.iv_add).isEnabled =
                        true


                    //副会场显示名字
                    findViewById<View>(R.id.parallel_view_third).findViewById<TextView>(R.id.tv_name).text =
                        presenter.mainList[2].displayName



                    findViewById<View>(R.id.parallel_view_third).findViewById<TextView>(R.id.tv_name)
                        .setOnLongClickListener {
                            //拨号
                            val pa = presenter.mainList[2]
                            callByContactActivity(pa)
                            true

                        }
                    findViewById<View>(R.id.parallel_view_third).findViewById<TextView>(R.id.tv_name)
                        .setOnClickListener { resetPartSelectActivity(2) }

                    findViewById<View>(R.id.parallel_view_fourth).setOnClickListener {
                        //多选  指会
                        startPartSelectActivity(false,INTENT_SELECT_PARTICIPANT_MAINLIST_APPEND,false,(2))
                    }

                }

                //副会场4
                if (presenter.mainList.size > 3) {
                    // Four or more: tile four names mainList[3], which leaves no append button.
                    findViewById<View>(R.id.parallel_view_fourth).setOnClickListener(null)
                    findViewById<View>(R.id.parallel_view_fourth).findViewById<ImageView>(R.id.iv_add).visibility =
                        View.GONE
                    findViewById<View>(R.id.parallel_view_fourth).findViewById<TextView>(R.id.tv_name).visibility =
                        View.VISIBLE

                    //副会场显示名字
                    findViewById<View>(R.id.parallel_view_fourth).findViewById<TextView>(R.id.tv_name).text =
                        presenter.mainList[3].displayName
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

/**
 * Screen that arranges main members across four views. The arrangement is driven by the
 * presenter's bean flags and by its mainList and checkedList.
 */
    // Lays out the four main member views according to the current polling mode
    private fun setMainFourLayout(){

        // Resets tiles two to four to visible tips on white, with no name or add icon, before the
        // mode branches.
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

        // Drops an earlier pass's decoration from the shared polling grid and switches it to two
        // columns. This method adds no new decoration to that grid.
        val count = findViewById<RecyclerView>(R.id.main_memeber_polling_list).itemDecorationCount
        if (count > 0) {
            var i = 0
            while (i < findViewById<RecyclerView>(R.id.main_memeber_polling_list).itemDecorationCount) {
                findViewById<RecyclerView>(R.id.main_memeber_polling_list).removeItemDecorationAt(i)
                i++
            }
        }
        findViewById<RecyclerView>(R.id.main_memeber_polling_list).layoutManager = GridLayoutManager(this, 2)

            // Auto: tiles two to four show the auto label on grey.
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
                // All-polling: the tiles start blank and grey. With any checked member, tile one
                // is hidden and tile two shows the polling hint. More than two checked members
                // also make tile three a hint, and more than three make tile four one. For
                // example, three checked light up tiles two and three, while tile four's text is
                // set to auto but stays hidden.
                findViewById<View>(R.id.main_view_second).findViewById<TextView>(R.id.tv_tip).visibility = View.GONE
                findViewById<View>(R.id.main_view_third).findViewById<TextView>(R.id.tv_tip).visibility = View.GONE
                findViewById<View>(R.id.main_view_fourth).findViewById<TextView>(R.id.tv_tip).visibility = View.GONE

                findViewById<View>(R.id.main_view_second).setBackgroundColor(resources.getColor(R.color.color_FCFCFC))
                findViewById<View>(R.id.main_view_third).setBackgroundColor(resources.getColor(R.color.color_FCFCFC))
                findViewById<View>(R.id.main_view_fourth).setBackgroundColor(resources.getColor(R.color.color_FCFCFC))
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


                // Fixed polling: every tip and tile tap is cleared first and then filled from
                // mainList and checkedList.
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
                findViewById<View>(R.id.main_view_second).setOnClickListener(null)
                findViewById<View>(R.id.main_view_third).setOnClickListener(null)
                findViewById<View>(R.id.main_view_fourth).setOnClickListener(null)

                if (presenter!!.mainList.size > 0) {
                    if (presenter!!.checkedList.isNotEmpty()) {
                        // The second polling grid, two columns with 6-unit spacing, lists the
                        // checked members. Any tap reopens the multi picker, whose result replaces
                        // checkedList.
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

                        findViewById<RecyclerView>(R.id.main_memeber_polling_list_second).adapter = MainLayoutPartRecyclerAdapter(false, true, presenter!!.checkedList, object : MainLayoutPartRecyclerAdapter.OnItemClickListener {
                            override fun onItemClick(p: ParticipantBean) {
                                startPartSelectActivity(true, INTENT_SELECT_PARTICIPANT_CHECKEDLIST, true)
                            }

                            override fun onItemLongClick(p: ParticipantBean) {

                            }
                        })
                        // Thresholds on the main plus checked count: above 2 puts a hint on tile
                        // two and auto on tiles three and four, above 3 a hint on tile three,
                        // above 4 a hint on tile four. For example, two main and two checked give
                        // 4, so tiles two and three show the hint and tile four shows auto, before
                        // the blocks below rename or hide tiles.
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

                        // mainList size decides which grid sits beside the named tiles. Size 2
                        // shows the first polling grid in place of tile two, and sizes 3 and 4
                        // show the second grid in place of tile three or tile four.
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
                // From here the tiles are shifted by one: tile one shows mainList[1], tile two
                // mainList[2] and tile three mainList[3], while mainList[0] belongs to the
                // parallel area.
                if (presenter!!.mainList.size > 0) {
                    findViewById<View>(R.id.main_view_first).findViewById<TextView>(R.id.tv_tip).visibility = View.VISIBLE
                }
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
                    // The tap reads mainList size when it happens. Above two entries a toast
                    // reports the limit; otherwise it calls
                    // presenter.makingParticipantCheckedList(2) and then opens the multi picker.
                    findViewById<View>(R.id.main_view_second).setOnClickListener { v ->
                        if (presenter!!.mainList.size > 2) {
                            Toast.makeText(this@MainModelActivity, R.string.maxmain_tip, Toast.LENGTH_SHORT).show()
                        } else {
                            presenter!!.makingParticipantCheckedList(2)
                            startPartSelectActivity(true, INTENT_SELECT_PARTICIPANT_CHECKEDLIST)
                        }
                    }
                }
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
                    // The same guard for tile three, with a limit of three entries and slot 3
                    // passed to the presenter.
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
                    // The same guard for tile four, with a limit of four entries and slot 4 passed
                    // to the presenter.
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


                // No polling: all four tiles show the auto label on grey with their taps cleared.
                // Tiles one to three then take mainList[1] to mainList[3] on white as those
                // entries exist, and tile four keeps the auto label.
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

    /**
     * The mode block runs first and the polling block then sets the interval row again, so the
     * polling flags decide last; auto mode with isAllPolling true still shows the interval row.
     * The tip row appears only under all-polling.
     */
    internal fun setPollingType(isAuto: Boolean, isAllPolling: Boolean, isFixedPolling: Boolean) {
        if (isAuto) {
            findViewById<TextView>(R.id.main_screen_setting).text = mainScreenList[0]
            findViewById<RelativeLayout>(R.id.layout_polling).visibility = View.GONE
            findViewById<RelativeLayout>(R.id.layout_interval).visibility = View.GONE
        } else {
            findViewById<TextView>(R.id.main_screen_setting).text = mainScreenList[1]
            findViewById<RelativeLayout>(R.id.layout_polling).visibility = View.VISIBLE
            findViewById<RelativeLayout>(R.id.layout_interval).visibility = View.VISIBLE
        }

        if (isAllPolling) {
            findViewById<TextView>(R.id.main_polling_setting).text = pollingList[2]
            findViewById<RelativeLayout>(R.id.layout_interval).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_polling_tip).visibility = View.VISIBLE
        } else if (isFixedPolling) {
            findViewById<TextView>(R.id.main_polling_setting).text = pollingList[1]
            findViewById<RelativeLayout>(R.id.layout_interval).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_polling_tip).visibility = View.GONE
        } else {
            findViewById<TextView>(R.id.main_polling_setting).text = pollingList[0]
            findViewById<TextView>(R.id.tv_polling_tip).visibility = View.GONE
            findViewById<RelativeLayout>(R.id.layout_interval).visibility = View.GONE
        }
    }

    /**
     * Opens the picker under the given request code. The candidates are participantList minus
     * mainList. Checked members are either sent separately as preselected and kept among the
     * candidates, or removed. removeAll matches by equals, which is why initData restores the
     * lists with the participant objects themselves. index is sent only when it is zero or more.
     */
    private fun startPartSelectActivity(isMulti: Boolean, intentType: Int, withCheckedList: Boolean = false, index: Int = -1) {
        val selectIntent = Intent(this@MainModelActivity, MainModelSelectPartActivity::class.java)
        selectIntent.putExtra("isMulti", isMulti)
        val tempList = ArrayList<ParticipantBean>()
        tempList.addAll(presenter.participantList)
        tempList.removeAll(presenter.mainList)

        if (withCheckedList) {
            val selectPartAsJsonStr = Gson().toJson(presenter.checkedList)
            selectIntent.putExtra("select_participants_json", selectPartAsJsonStr)
        } else
            tempList.removeAll(presenter.checkedList)

        val partAsJsonStr = Gson().toJson(tempList)
        selectIntent.putExtra("participants_json", partAsJsonStr)
        if (index >= 0)
            selectIntent.putExtra("index", index)
        // intentType also serves as the request code that onActivityResult routes on.
        startActivityForResult(selectIntent, intentType)
    }

    /**
     * Routes picker results by request code, ignores any result that is not RESULT_OK, and redraws
     * both areas after each accepted result.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == INTENT_SELECT_PARTICIPANT_MAINLIST && resultCode == Activity.RESULT_OK) {
            // A result without an "index" extra reads as -1, so the branch below replaces the
            // whole mainList.
            val index = data?.getIntExtra("index", -1)
            val participantList = Gson().fromJson<List<ParticipantBean>>(data?.getStringExtra("participants_json"),
                    object : TypeToken<List<ParticipantBean>>() {}.type)
            if (index == null || index < 0) {
                presenter.mainList.clear()
                presenter.mainList.addAll(participantList)
            } else {
                // replace the participant shown at the given main-screen position
                if (participantList != null && participantList.isNotEmpty() && presenter.mainList.size > 0) {
                    // Replaces one position: mainList [A, B, C] with index 1 and result [X] gives
                    // [A, X, C], and extra results are ignored. The index must be below mainList
                    // size, or removeAt throws.
                    presenter.mainList.removeAt(index)
                    presenter.mainList.add(index, participantList[0])
                }
            }
            initLayout(true, true)
        }
        if (requestCode == INTENT_SELECT_PARTICIPANT_CHECKEDLIST && resultCode == Activity.RESULT_OK) {
            // Replaces checkedList with the returned selection, which the picker received
            // preselected when withCheckedList was true.
            presenter.checkedList.clear()
            presenter.checkedList.addAll(Gson().fromJson<List<ParticipantBean>>(data?.getStringExtra("participants_json"),
                    object : TypeToken<List<ParticipantBean>>() {}.type))
            initLayout(true, true)
        }
        if (requestCode == INTENT_SELECT_PARTICIPANT_CHECKEDLIST_SINGLE && resultCode == Activity.RESULT_OK) {
            // Adding from a single blank slot appends to checkedList rather than replacing it.
            presenter.checkedList.addAll(Gson().fromJson<List<ParticipantBean>>(data?.getStringExtra("participants_json"),
                    object : TypeToken<List<ParticipantBean>>() {}.type))
            initLayout(true, true)
        }
        if (requestCode == INTENT_SELECT_PARTICIPANT_MAINLIST_APPEND && resultCode == Activity.RESULT_OK) {
            // Adding from an add tile keeps the order of the results at the end of mainList.
            presenter.mainList.addAll(Gson().fromJson<List<ParticipantBean>>(data?.getStringExtra("participants_json"),
                    object : TypeToken<List<ParticipantBean>>() {}.type))
            initLayout(true, true)
        }
    }

    /**
     * Spacing for a grid with itemNum columns. First-row items get space on top, first-column
     * items on the left, and every item on the right and at the bottom, so each gap between cells
     * equals itemSpace. With itemNum 7 and itemSpace 1, position 0 gets 1 on all four sides and
     * position 8 gets it only on the right and bottom.
     */
    private class RecyclerItemDecoration(var itemSpace: Int, var itemNum: Int) : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            super.getItemOffsets(outRect, view, parent, state)
            // Uses the layout position to work out whether the item is in the first row or the
            // first column.
            val position = parent.getChildLayoutPosition(view)
            if (position < itemNum) {
                outRect.top = itemSpace
            }
            outRect.right = itemSpace
            if (position % itemNum == 0) {
                outRect.left = itemSpace
            }
            outRect.bottom = itemSpace
        }
    }

    /**
     * A tap on a named main tile: picks the participant whose video that tile shows, replacing
     * main-list entry index (single choice unless isMulti).
     */
    private fun startVideo(index: Int, isMulti: Boolean) {
        // index puts the chosen participant at that mainList position through the MAINLIST result
        // branch.
        startPartSelectActivity(isMulti, INTENT_SELECT_PARTICIPANT_MAINLIST, false, index)
    }

    /**
     * A long press on a named parallel tile dials that participant's address.
     */
    private fun callByContactActivity(p: ParticipantBean) {
        // ACTION_DIAL opens the dialer filled with the tel: URI without placing the call, so no
        // call permission is needed.
        startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + p.uri)))
    }

    /**
     * A tap on a named parallel tile picks another participant for main-list entry index.
     */
    private fun resetPartSelectActivity(index: Int) {
        // Single choice, with main and checked members left out of the candidates.
        startPartSelectActivity(false, INTENT_SELECT_PARTICIPANT_MAINLIST, false, index)
    }
}
