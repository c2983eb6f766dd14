/*
 * A LinearLayout of conference controls: a header with the conference number, the time or waiting
 * count, the participant count and the quit and start buttons, above a grid of eight action
 * buttons. The init block builds one ConfControlItemBean per index from three parallel resource
 * arrays, then inflates the layout and attaches the adapter. The host pushes state in through the
 * update and stop methods, each of which edits the bean at a fixed grid position and refreshes
 * only that position. Taps on the grid go through MyListener to ConferenceControlClickListener,
 * and toggles send the opposite of the current selected flag, so the host must call the matching
 * update method back for the grid to change.
 */
package com.norveto.alvitra.view

import android.content.Context
import android.content.res.Configuration
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.SimpleItemAnimator
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import com.alvitra.callcenter.entity.LiveStreamBean
import com.alvitra.callcenter.entity.ParticipantBean
import com.alvitra.skeleton.util.CustomLogUtil
import com.norveto.alvitra.Bean.ConfControlItemBean
import com.norveto.alvitra.R
import com.norveto.alvitra.adapter.ConfRecycleViewAdapte
import com.norveto.alvitra.listener.ConfControlAdapterItemClickListener
import com.norveto.alvitra.listener.ConferenceControlClickListener
import com.norveto.alvitra.util.BaseDialogObserver
import kotlinx.android.synthetic.main.conference_control_layout.view.*

class ConferenceControlView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr) {
    private val TAG: String = javaClass.simpleName
    // Grid items backing the adapter. Positions 0 to 7 are hard-coded in the update methods and
    // MyListener, so they must keep the order of the arrays below.
    private val list: MutableList<ConfControlItemBean> = mutableListOf()
    // drawable, bgDrawable and strings are read by the same index. The init loop runs over
    // drawable.indices, so the other two arrays need at least as many entries.
    private val drawable: Array<Int> = arrayOf(R.mipmap.icon_control_add_member, R.drawable.conf_control_lock_img_selector,
            R.drawable.conf_control_mute_img_selector, R.drawable.conf_control_nick_img_selector,
            R.mipmap.icon_control_layout, R.drawable.conf_control_rec_img_selector,
            R.drawable.conf_control_live_img_selector, R.mipmap.icon_control_hangup)
    private val bgDrawable: Array<Int> = arrayOf(R.mipmap.icon_control_add_member_bg, R.drawable.conf_control_lock_bg_selector,
            R.drawable.conf_control_mute_bg_selector, R.drawable.conf_control_nick_bg_selector,
            R.mipmap.icon_control_layout_bg, R.drawable.conf_control_rec_bg_selector, R.drawable.conf_control_live_bg_selector,
            R.mipmap.icon_control_hangup_bg)
    private val strings: Array<Int> = arrayOf(R.string.control_conf_add_p, R.string.control_conf_lock_conf,
            R.string.control_conf_mute_visitor, R.string.control_conf_show_nick,
            R.string.control_conf_layout, R.string.control_conf_rec, R.string.control_conf_live,
            R.string.control_conf_end)
    // Stays null until setOnClickListener is called. Every call goes through ?., so taps before
    // then do nothing.
    private var clickListener: ConferenceControlClickListener? = null
    private var participantList: MutableList<ParticipantBean> = mutableListOf()
    private var participantWaitList: MutableList<ParticipantBean> = mutableListOf()
    // Passed unchanged with the nickname callback.
    private var actors: Array<String> = arrayOf()
    // Holds "auto" or "off" and is set at tap time just before the nickname callback.
    private var showActorText = "off"
    // Forwarded with the nickname callback and replaced by setLayout.
    private var layoutStr = "1:0"
    private var adapter: ConfRecycleViewAdapte? = null
    // Set by conferenceStart. Until it is true, setWaitingP leaves the waiting count hidden.
    var confStart = false
    init {
        for (i in drawable.indices) {
            val bean = ConfControlItemBean()
            val string = resources.getString(strings[i])
            bean.name = string
            bean.iconDrawable = drawable[i]
            bean.bgDrawable = bgDrawable[i]
            list.add(bean)
        }
        // The adapter gets this same list, so editing a bean and then calling notifyItemChanged is
        // enough to redraw it.
        adapter = ConfRecycleViewAdapte(list, context)
        initView()
    }

    private fun initView() {
        // Must run before any synthetic view reference below, or those views are not there yet.
        inflate(context, R.layout.conference_control_layout, this)

        // An empty listener makes the background clickable, so taps on it are consumed here.
        back_content_layout.setOnClickListener {}

        conf_num.text = ""

        conf_time.text = context.getString(R.string.conf_not_start)

        control_quit.setOnClickListener {
            clickListener?.onQuitClick()
        }
        conf_p.setOnClickListener {
            clickListener?.onConfPClick()
        }
        waiting_num.setOnClickListener {
            // With an empty waiting list the tap is ignored.
            if (participantWaitList.size > 0)
                clickListener?.onWaitingPClick()
        }
        control_start.setOnClickListener {
            clickListener?.onControlStartClick()
        }
        //下面按键列表
        rv.layoutManager = GridLayoutManager(context, 2)
        rv.addItemDecoration(GridSpacesItemDecoration(resources.getDimensionPixelSize(R.dimen.x2), 0))
        (rv.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        rv.adapter = adapter
        adapter?.setOnClickListener(MyListener())
    }

    // Takes a ConferenceControlClickListener, not a View.OnClickListener, so it sits beside View's
    // own setOnClickListener.
    fun setOnClickListener(clickListener: ConferenceControlClickListener) {
        this.clickListener = clickListener
    }

    // Replaces both lists instead of appending. Beans with serviceType "waiting_room" go to the
    // waiting list and the rest to participantList. For example, 5 beans with 2 waiting give "(3)"
    // and a waiting count of 2.
    fun setParticipant(value: MutableList<ParticipantBean>) {
        participantList = mutableListOf()
        participantWaitList = mutableListOf()
        for (bean in value) {
            if ("waiting_room" == bean.serviceType) {
                participantWaitList.add(bean)
            } else {
                participantList.add(bean)
            }
        }
        CustomLogUtil.d(TAG, "participantList.size:${participantList.size}")
        conf_p.text = "(${participantList.size})"
        setWaitingP(participantWaitList.size)
    }

    fun setConfNum(confNum: String) {
        conf_num.text = confNum
    }

    // Does nothing before conferenceStart. After that it swaps conf_time for waiting_num, and the
    // count it shows comes from participantWaitList.
    private fun setWaitingP(num: Int) {
        if (confStart) {
            waiting_num.visibility = View.VISIBLE
            conf_time.visibility = View.GONE
            waiting_num.text = context.getString(R.string.some_waiting, participantWaitList.size)
        }
    }

    // The dialog's cancel handler unregisters it from BaseDialogObserver and deselects item 6
    // (live), so the live button drops its highlight when the list is dismissed.
    fun loadLiveListDialog(streamList: MutableList<LiveStreamBean>, listener: ConfControlLiveView.ControlLiveClickListener) {
        val mLiveListDialog = ConfControlLiveView(streamList, context, R.style.CustomMessageDialog).apply {
            setListener(listener)
            setOnCancelListener {
                if (!isShowing) {
                    BaseDialogObserver.getInstance().unregist(this)
                    this@ConferenceControlView.list[6].isSelected = false
                    this@ConferenceControlView.adapter?.notifyItemChanged(6)
                }
            }
        }
        mLiveListDialog.show()
    }

    fun conferenceStart() {
        CustomLogUtil.d(TAG, "isTrue" + (control_start != null && control_start.visibility == View.VISIBLE))
        confStart = true
        // Only the first call, while the start button is still visible, hides the start controls
        // and shows the grid. Later calls only set confStart.
        if (control_start != null && control_start.visibility == View.VISIBLE) {
            control_start?.visibility = View.GONE
            control_start_tv?.visibility = View.GONE
            rv?.visibility = View.VISIBLE
            conf_time.visibility = View.VISIBLE
            conf_time.text = context.getString(R.string.some_waiting, participantWaitList.size)
        }
    }

    // Returns item 5 (recording) to unselected with its original label, undoing updateRec.
    fun stopRec() {
        CustomLogUtil.d(TAG, "stopRec")
        list[5].isSelected = false
        list[5].name = resources.getString(strings[5])
        adapter?.notifyItemChanged(5)
    }

    // Shows elapsed recording time on item 5. Empty text keeps the current name and falls back to
    // "0:00:00" only if that name is empty, so after stopRec an empty text leaves the label in
    // place.
    fun updateRec(text: String) {
        CustomLogUtil.d(TAG, "updateRec text = $text")
        if (TextUtils.isEmpty(text)) {
            if (TextUtils.isEmpty(list[5].name))
                list[5].name = "0:00:00"
        } else {
            list[5].name = text
        }
        list[5].isSelected = true
        adapter?.notifyItemChanged(5)
    }

    // Same rules as updateRec, applied to item 6 (live).
    fun updateLive(text: String) {
        CustomLogUtil.d(TAG, "updateLive text = $text")
        if (TextUtils.isEmpty(text)) {
            if (TextUtils.isEmpty(list[6].name))
                list[6].name = "0:00:00"
        } else {
            list[6].name = text
        }
        list[6].isSelected = true
        adapter?.notifyItemChanged(6)
    }

    fun stopLive() {
        CustomLogUtil.d(TAG, "stopLive")
        list[6].isSelected = false
        list[6].name = resources.getString(strings[6])
        adapter?.notifyItemChanged(6)
    }

    // Only clears the selected flag of item 7 (end); the label stays the same.
    fun cancelEndConf() {
        CustomLogUtil.d(TAG, "cancelEndConf")
        list[7].isSelected = false
        adapter?.notifyItemChanged(7)
    }

    // While locked, item 1 shows the unlock label and is selected, so the next tap asks for
    // onLockConClick(false).
    fun updateLockConf(lock: Boolean) {
        CustomLogUtil.d(TAG, "updateLockConf lock = $lock")
        list[1].name = if (lock) {
            context.getString(R.string.control_conf_unlock_conf)
        } else {
            context.getString(R.string.control_conf_lock_conf)
        }
        list[1].isSelected = lock
        adapter?.notifyItemChanged(1)
    }

    // Item 3 shows the hide label while nicknames are shown. Its selected flag decides whether the
    // next tap sends "auto" or "off".
    fun updateNickname(show: Boolean) {
        CustomLogUtil.d(TAG, "updateNickname show = $show")
        list[3].name = if (show) {
            context.getString(R.string.control_conf_hide_nick)
        } else {
            context.getString(R.string.control_conf_show_nick)
        }
        list[3].isSelected = show
        adapter?.notifyItemChanged(3)
    }

    // Item 2 mirrors the mute state; the next tap requests the opposite.
    fun updateMute(mute: Boolean) {
        CustomLogUtil.d(TAG, "updateMute mute = $mute")
        list[2].name = if (mute) {
            context.getString(R.string.control_conf_unmute_visitor)
        } else {
            context.getString(R.string.control_conf_mute_visitor)
        }
        list[2].isSelected = mute
        adapter?.notifyItemChanged(2)
    }

    fun setLayout(layout: String) {
        layoutStr = layout
    }

    // Portrait gives 2 columns and landscape gives 4. Any other value leaves the span count as it
    // is.
    fun changeScreenOrientation(orient: Int) {
        when (orient) {
            Configuration.ORIENTATION_PORTRAIT -> {
                (rv.layoutManager as GridLayoutManager).spanCount = 2
            }
            Configuration.ORIENTATION_LANDSCAPE -> {
                (rv.layoutManager as GridLayoutManager).spanCount = 4
            }
        }
    }

    // Maps a grid position to one callback. It never edits list itself, so a toggle stays visually
    // unchanged until the host calls the matching update or stop method.
    inner class MyListener : ConfControlAdapterItemClickListener {
        override fun onItemClick(position: Int) {
            when (position) {
                0 -> {
                    clickListener?.onAddMember()
                }
                1 -> {
                    clickListener?.onLockConClick(!list[position].isSelected)
                }
                2 -> {
                    clickListener?.onMuteVisitorClick(!list[position].isSelected)
                }
                3 -> {
                    // Not selected gives "auto" and selected gives "off"; the value is also kept
                    // in showActorText.
                    showActorText = if (!list[position].isSelected) {
                        "auto"
                    } else {
                        "off"
                    }
                    clickListener?.onShowNickName(actors, showActorText, layoutStr)
                }
                4 -> {
                    clickListener?.onMainLayout()
                }
                5 -> {
                    clickListener?.onRec(!list[position].isSelected)
                }
                6 -> {
                    clickListener?.onLive(!list[position].isSelected)
                }
                7 -> {
                    clickListener?.onEnd()
                }
            }
        }
    }
}
