/*
 * Shows one slice of a conference's participants in a bottom dialog and forwards taps on row
 * buttons to a listener. The secondary constructor stores the listener, chair flag, list type and
 * own id, picks the title and fills mList. initChildView builds the adapter directly over mList
 * and mHandUpList, so updateData and notifyHandsUp change those same lists and then tell the
 * adapter. Type 3 keeps only waiting-room entries, while other types drop them and put chairs
 * first.
 */
package com.norveto.alvitra.view

import android.content.Context
import android.support.v7.widget.DividerItemDecoration
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.util.DisplayMetrics
import android.view.Display
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.view.WindowManager
import com.alvitra.callcenter.entity.ParticipantBean
import com.norveto.alvitra.R
import com.norveto.alvitra.adapter.ParticipantsAdapter

/**
 * 会议参会者/等候室列表底部弹窗
 */
class ConfParticipantView(context: Context) : BaseBottomDialog(context) {

    private var parAdapter: ParticipantsAdapter? = null
    private val mList: MutableList<ParticipantBean> = arrayListOf()
    /**
     * Assigned only in the secondary constructor, so the dialog must be built through it before
     * any row click arrives.
     */
    private lateinit var clickListener: ParticipantsAdapter.OnParticipantListener
    /**
     * Value 2 selects the participant title and enables hands-up updates, and 3 selects the
     * waiting-room filter.
     */
    private var type =0
    private var isChair = false
    private val mHandUpList: MutableList<String> = arrayListOf()
    private var title: String = ""
    private var selfId = ""

    constructor(
        context: Context,
        listener: ParticipantsAdapter.OnParticipantListener,
        isChair: Boolean,
        type: Int,
        selfId: String,
        list: MutableList<ParticipantBean>
    ) : this(context) {
        this.clickListener = listener
        this.type = type
        this.isChair = isChair
        this.selfId = selfId
        // Any type other than 2, including 3, gets the waiting-room title.
        title = if (type == 2) {
            context.resources.getString(R.string.dialog_title_participant)
        } else {
            context.resources.getString(R.string.dialog_title_participant_waiting)
        }
        filterListByType(list, this.type)
    }

    override fun setTitleLayout() {
        (findViewById(R.id.title_layout) as LinearLayout).visibility = View.VISIBLE
    }

    override fun initChildView() {
        // The adapter receives mList and mHandUpList themselves, which lets later refills of these
        // lists reach it.
        parAdapter = ParticipantsAdapter(mList, mHandUpList, context, isChair, false, selfId)
        findViewById<RecyclerView>(R.id.list_parti).layoutManager = LinearLayoutManager(context)
        findViewById<RecyclerView>(R.id.list_parti).adapter = parAdapter
        findViewById<RecyclerView>(R.id.list_parti).addItemDecoration(DividerItemDecoration(context, DividerItemDecoration.VERTICAL))//添加下划线
        parAdapter?.setOnItemChildClickListener { adapter, view, position ->
            val bean = parAdapter!!.data[position] as ParticipantBean
            when (view.id) {
                R.id.participants_accept -> clickListener.acceptParticipant(bean.uuid)
                R.id.participants_audio_mute -> {
                    // Requests the opposite of the current state, so a muted participant is sent
                    // false.
                    clickListener.muteParticipant(bean.uuid, !bean.isMuted)
                }
                R.id.participants_deny -> clickListener.denyParticipant(bean.uuid)
                R.id.participants_disconnect -> clickListener.disconnectParticipant(
                    bean.uuid,
                    if(TextUtils.isEmpty(bean.overlayText)) bean.displayName else bean.overlayText
                )
                R.id.participants_userName -> {
                    // Only a chair may rename participants, and taps by others do nothing.
                    if(isChair){
                        clickListener.changeParticipantOverlayText(
                            bean.uuid,
                            if(TextUtils.isEmpty(bean.overlayText)) bean.displayName else bean.overlayText
                        )
                    }
                }
            }
        }
    }

    override fun addChildView(): View? {
        return LayoutInflater.from(context).inflate(R.layout.dialog_control_participants, null)
    }

    override fun setTitle(): CharSequence? {
        return title
    }

    override fun show() {
        super.show()
        // After the base show, the window is resized to the default display's width and height.
        val attrs: WindowManager.LayoutParams? =
            getWindow()?.getAttributes()
        val display: Display? =
            getWindow()?.getWindowManager()?.getDefaultDisplay()
        val metrics=DisplayMetrics()
        display?.getRealMetrics(metrics)
        attrs?.width = display?.width as Int
        attrs?.height = (display?.height ?: 0f).toInt()
        getWindow()?.attributes = attrs
    }

    fun getSize(): Int {
        return mList.size
    }

    /**
     * Example with type 2 and input [A member, B chair, W waiting_room]: W is dropped and B moves
     * ahead of A, giving [B, A]. Both groups keep their input order.
     */
    private fun filterListByType(list: List<ParticipantBean>, type: Int) {
        mList.clear()
        if (type == 3) {
            mList.addAll(list.filter { "waiting_room" == it.serviceType })
        } else {
            val temp: MutableList<ParticipantBean> = ArrayList<ParticipantBean>()
            list.forEach {
                if ("waiting_room" != it.serviceType) {
                    if ("chair" == it.role) mList.add(it) else temp.add(it)
                }

            }
            mList.addAll(temp)
        }


    }


    /**
     * The list is refiltered with the type fixed at construction, and the same mList is handed
     * back to the adapter.
     */
    fun updateData(list: MutableList<ParticipantBean>) {
        filterListByType(list, type)
        parAdapter?.setNewData(mList)
    }

    fun startConf(isStart: Boolean) {
        parAdapter?.setConfStarted(isStart)
    }

    fun notifyHandsUp(handUpList: MutableList<String>) {
        // Ignored for the waiting-room list, whose rows show no raised hands.
        if (type == 2) {
            mHandUpList.clear()
            mHandUpList.addAll(handUpList)
            parAdapter?.notifyHandsUp(mHandUpList)
        }
    }
}
