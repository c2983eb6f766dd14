package com.norveto.alvitra.ui

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import com.alvitra.callcenter.entity.ParticipantBean
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.norveto.alvitra.Bean.MainScreenLayoutBean
import com.norveto.alvitra.R
import com.norveto.alvitra.base.BaseActivity
import com.norveto.alvitra.presenter.MainModelPresenter
import com.norveto.alvitra.view.ToastShowCentel
import me.yokeyword.eventbusactivityscope.EventBusActivityScope

class MainModelActivity : BaseActivity() {
    val TAG: String = this.javaClass.simpleName
    private val INTENT_SELECT_PARTICIPANT_MAINLIST = 1201//选择参会人员requestCode，主水位列表
    private val INTENT_SELECT_PARTICIPANT_CHECKEDLIST = 1202//选择参会人员requestCode，轮询列表
    private val INTENT_SELECT_PARTICIPANT_MAINLIST_APPEND = 1203//选择参会人员requestCode，水位列表添加人员
    private val INTENT_SELECT_PARTICIPANT_CHECKEDLIST_SINGLE = 1204//选择参会人员requestCode，轮询单个人员
    private lateinit var presenter: MainModelPresenter

    //主屏方案，自动或者自定义
    lateinit var mainScreenList: List<String>

    //主屏参会人员列表开关
    lateinit var showMeetingCount: List<String>
    private lateinit var displaySelfList: List<String>
    private var displaySelfChecked = false
    private var mSwitchChecked = false

    //主屏列表轮询方式
    lateinit var pollingList: List<String>

    private var pollingInterval = 10
    lateinit var intervalList: List<String>
    //布局
    lateinit var layoutList: List<String>
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        setContentView(R.layout.activity_main_model)
        presenter = MainModelPresenter()
        initData()//初始化选项列表结构,数据
        initToolbarNav(findViewById<View>(R.id.toolbar), true, R.string.dialog_title_layout, R.string.save, 0, object : OnToolbarListener {
            override fun onBack() {
                finish()
            }

            override fun onRightText() {
                // A custom scheme needs at least one main-screen participant unless it is polling
                // everyone without a fixed list.
                if (!presenter.bean.isIfAuto && (presenter.bean.isFixedPolling || !presenter.bean.isAllPolling)) {
                    if (presenter.mainList.size == 0) {
                        ToastShowCentel.show(this@MainModelActivity, getString(R.string.mainmodel_cannot_save_tip))
                        return
                    }
                }
                // A custom scheme that polls (fixed or all) needs at least two entries in the
                // checked list before it can be saved.
                if (!presenter.bean.isIfAuto && (presenter.bean.isFixedPolling || presenter.bean.isAllPolling)) {
                    if (presenter.checkedList.size < 2) {
                        ToastShowCentel.show(this@MainModelActivity, getString(R.string.mainmodel_cannot_save_tip))
                        return
                    }
                }
                val intent = Intent()
                intent.putExtra("intent_param_main_model_json", Gson().toJson(presenter.bean))
                intent.putExtra("intent_param_main_model_mainlist", Gson().toJson(presenter.mainList))
                intent.putExtra("intent_param_main_model_checkedlist", Gson().toJson(presenter.checkedList))
                intent.putExtra("intent_param_main_model_switch_checked", mSwitchChecked)
                intent.putExtra("intent_param_main_model_display_self", displaySelfChecked)
                val layout = presenter.getmLayout()
                var layoutIntent = "1:0"
                // Turns the localized layout label back into the layout code, the reverse of the
                // mapping in initData; both depend on the order of layoutList. A label that
                // matches none of the five keeps "1:0".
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
                // The caller reads the extras only under result code 1100, so both sides must use
                // the same value.
                setResult(1100, intent)
                finish()
            }

            override fun onRightImg() {

            }
        })
        initOtherMeeting()
        init()
        initLayout(true, true)
    }
    override fun onDestroy() {
        super.onDestroy()
        window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        EventBusActivityScope.getDefault(this).unregister(this)
    }

    private fun initData() {
        // The order here has to match the code mapping in onRightText and initData: index 0 is
        // "1:0", up to index 4, which is "2:21".
        layoutList = arrayListOf(getString(R.string.layout_control_1), getString(R.string.layout_control_4), getString(R.string.layout_control_7), getString(R.string.layout_control_1_21), getString(R.string.layout_control_2_21))
        mainScreenList = arrayListOf(getString(R.string.auto), getString(R.string.custom))
        showMeetingCount = arrayListOf(getString(R.string.display), getString(R.string.hide))
        displaySelfList = arrayListOf(getString(R.string.display), getString(R.string.hide))
        pollingList = arrayListOf(getString(R.string.polling_none), getString(R.string.polling_main), getString(R.string.polling_all))
        // Index 0 to 6 stand for 5, 10, 20, 30, 40, 50 and 60 seconds.
        intervalList = arrayListOf("5" + getString(R.string.second), "10" + getString(R.string.second), "20" + getString(R.string.second), "30" + getString(R.string.second), "40" + getString(R.string.second), "50" + getString(R.string.second), "60" + getString(R.string.second))

        //传入的参会人员列表
        val intent = intent
        val participantListJson = intent.getStringExtra("participants_json")
        // Gson returns null for a null string, so a missing extra leaves the participant list
        // null; the check further down stops there.
        presenter.setParticipantList(Gson().fromJson(participantListJson, object : TypeToken<MutableList<ParticipantBean>>() {}.type))
        //传入的先前保存的主屏方案
        val mainScreenJson = intent.getStringExtra("mainscreen_json")
        if (mainScreenJson != null && mainScreenJson.isNotEmpty()) {
            // Malformed saved JSON is ignored, so the screen opens with the default scheme instead
            // of failing.
            try {
                presenter.setBean( Gson().fromJson(mainScreenJson,MainScreenLayoutBean::class.java))
                // A saved timer of zero or less falls back to 10 seconds.
                pollingInterval = if (presenter.bean.timer > 0) presenter.bean.timer else 10
            } catch (e: Exception) {
            }
        }
        // The save checks read fields of bean, so it must never be left null.
        if (presenter.bean == null) {
            presenter.setBean(MainScreenLayoutBean())
        }
        val layout = intent.getStringExtra("layout")
        if (layout != null) {
            // An unknown layout code leaves the presenter's layout unchanged.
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
        // Without participants, the saved main and polling lists are not restored.
        if (presenter.participantList == null) return
        if ( presenter.participantList.isNotEmpty()) {
            // Drops in place every participant whose isVideoCall is not "YES"; a null entry throws
            // here.
            val iterator: MutableIterator<ParticipantBean?> =  presenter.participantList.iterator()
            while (iterator.hasNext()) {
                val bean = iterator.next()
                if ("YES" != bean!!.isVideoCall) {
                    iterator.remove()
                }
            }
            //将先前保存的方案导入
            if (presenter.bean.mainList != null && presenter.bean.mainList.isNotEmpty()) {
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
}
