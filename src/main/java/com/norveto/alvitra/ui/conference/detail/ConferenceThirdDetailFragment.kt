/*
 * Shows one meeting appointment held in bean, and lets the user share it, join it, or open the
 * hardware and phone dial-in details. init fills the toolbar and the info panel once from bean. It
 * uses calculateStatus to pick the status label and to hide the invite and other-entry areas after
 * the meeting has ended. Joining branches on the prefix of bean.vmrNum: two prefixes call from
 * inside this app through startConference, which sets mainVmr, mainPin and displayName inherited
 * from BaseCallFragment before makeCall, and the others hand a URI to an outside app. When no app
 * accepts that URI, a dialog offers the in-app call instead.
 */
package com.norveto.alvitra.ui.conference.detail

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.support.constraint.ConstraintLayout
import android.support.constraint.Group
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.alvitra.skeleton.util.AESUtils
import com.alvitra.skeleton.util.CommonUtils
import com.norveto.alvitra.Bean.ConferenceApointmentBean
import com.norveto.alvitra.Bean.ConferenceSimpleInfo
import com.norveto.alvitra.R
import com.norveto.alvitra.base.BaseCallFragment
import com.norveto.alvitra.base.BaseFragment
import com.norveto.alvitra.managers.LoginManager
import com.norveto.alvitra.ui.conference.detail.data.ConferenceDetailEnterModel
import com.norveto.alvitra.ui.conference.other.ConferenceClientFragment
import com.norveto.alvitra.util.MyUtil
import com.norveto.alvitra.util.ShareUtil
import com.norveto.alvitra.util.TimeUtils
import com.norveto.alvitra.view.CustomDialogManager

/**
 * Everything shown depends on bean being set by newInstance before init runs. With a null bean,
 * both the cancelled and info panels are hidden, because each needs a matching bean.status.
 */
class ConferenceThirdDetailFragment : BaseCallFragment() {

    /**
     * Holds the appointment being shown. It is assigned only in newInstance and read on every
     * render and action.
     */
    private var bean: ConferenceApointmentBean? = null
    private var addToCalendar: Boolean = false

    /**
     * Kept in a field so showEnterMeetingDialog can dismiss an earlier dialog and onDestroy can
     * close the current one.
     */
    private var customDialogManager: CustomDialogManager? = null

    /**
     * This is 900000 milliseconds. calculateStatus scales the bean's times by 1000 before
     * comparing them with it, so those times are treated as seconds.
     */
    private val START_SOON_TIME = 15 * 60 * 1000L // 距开始15分钟内视为即将开始

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_conference_third_detail, container, false)
        init(view)
        return view
    }

    override fun onDestroy() {
        super.onDestroy()
        // Closes any open enter-meeting dialog so it does not outlive the fragment.
        customDialogManager?.dismiss()
    }

    override fun init(root: View) {
        super.init(root)
        // The toolbar's back action pops this fragment. The right image and the right text do
        // nothing.
        initToolbarNav(root.findViewById(R.id.toolbar), true, R.string.conference_detail_title, 0, 0, object :
            BaseFragment.OnToolbarListener {
            override fun onBack() = pop()
            override fun onRightImg() {}
            override fun onRightText() {}
        })

        // Status 0 shows only the cancel panel and status 1 shows only the info panel. Any other
        // status, or no bean, hides both.
        root.findViewById<View>(R.id.conference_detail_third_status_cancel).visibility = if (bean == null || bean!!.status != 0) View.GONE else View.VISIBLE
        root.findViewById<View>(R.id.conference_detail_third_info).visibility = if (bean == null || bean!!.status != 1) View.GONE else View.VISIBLE


        val tv_conference_info_title = root.findViewById<View>(R.id.conference_detail_third_info).findViewById<TextView>(R.id.tv_conference_info_title)
        tv_conference_info_title.text = bean?.title
        val tv_start_time = root.findViewById<View>(R.id.conference_detail_third_info).findViewById<TextView>(R.id.tv_start_time)
        // Missing start or end times fall back to 0L before TimeUtils formats them. The same
        // fallback applies to the date and duration fields below.
        tv_start_time.text = TimeUtils.DateToString(bean?.startTime ?: 0L, "HH:mm")
        val tv_end_time = root.findViewById<View>(R.id.conference_detail_third_info).findViewById<TextView>(R.id.tv_end_time)
        tv_end_time.text = TimeUtils.DateToString(bean?.endTime ?: 0L, "HH:mm")
        val tv_start_date = root.findViewById<View>(R.id.conference_detail_third_info).findViewById<TextView>(R.id.tv_start_date)
        tv_start_date.text = TimeUtils.DateToString(bean?.startTime ?: 0L, "yyyy-MM-dd")
        val tv_end_date = root.findViewById<View>(R.id.conference_detail_third_info).findViewById<TextView>(R.id.tv_end_date)
        tv_end_date.text = TimeUtils.DateToString(bean?.endTime ?: 0L, "yyyy-MM-dd")
        val tv_duration = root.findViewById<View>(R.id.conference_detail_third_info).findViewById<TextView>(R.id.tv_duration)
        // The duration text comes from TimeUtils using the start and end times, with 0L standing
        // in for either if the bean is absent.
        tv_duration.text = TimeUtils.getDistanceTime(_mActivity, bean?.startTime ?: 0L, bean?.endTime ?: 0L)

        //设置状态显示
        when(calculateStatus()) {
            // calculateStatus can only return 0 to 3, so one of these branches always sets the
            // status label.
            0 -> root.findViewById<View>(R.id.conference_detail_third_info).findViewById<TextView>(R.id.tv_status).text = _mActivity.getString(R.string.title_not_start)
            1 -> root.findViewById<View>(R.id.conference_detail_third_info).findViewById<TextView>(R.id.tv_status).text = _mActivity.getString(R.string.title_now)
            2 -> root.findViewById<View>(R.id.conference_detail_third_info).findViewById<TextView>(R.id.tv_status).text = _mActivity.getString(R.string.title_inmeeting)
            3 -> root.findViewById<View>(R.id.conference_detail_third_info).findViewById<TextView>(R.id.tv_status).text = _mActivity.getString(R.string.title_meetingend)
        }

        // The invite area and the other-entry area are hidden only when the meeting has ended
        // (status 3). calculateStatus is called again for each line, reading the same bean fields
        // each time.
        root.findViewById<View>(R.id.conference_detail_third_info).findViewById<ConstraintLayout>(R.id.cl_invite).visibility = if (calculateStatus() == 3 ) View.GONE else View.VISIBLE
        root.findViewById<View>(R.id.conference_detail_third_info).findViewById<ConstraintLayout>(R.id.cl_other).visibility = if (calculateStatus() == 3 ) View.GONE else View.VISIBLE

        /************** 会议信息部分 **************/
        val tv_conference_info_content_invite = root.findViewById<View>(R.id.conference_detail_third_info).findViewById<TextView>(R.id.tv_conference_info_content_invite)
        tv_conference_info_content_invite.text = bean?.name
        val tv_conference_info_content_vmr = root.findViewById<View>(R.id.conference_detail_third_info).findViewById<TextView>(R.id.tv_conference_info_content_vmr)
        // The VMR number is shown in the form CommonUtils.getVmrWithVendor returns for it.
        tv_conference_info_content_vmr.text = CommonUtils.getVmrWithVendor(bean?.vmrNum)
        val tv_conference_info_content_guest_pwd = root.findViewById<View>(R.id.conference_detail_third_info).findViewById<TextView>(R.id.tv_conference_info_content_guest_pwd)
        // A null or empty guest password shows the no-password text. Otherwise the stored base64
        // value is decoded and the bytes are read as a UTF-8 String.
        tv_conference_info_content_guest_pwd.text = if (TextUtils.isEmpty(bean?.guestPassword)) {
            _mActivity.getString(R.string.conference_detail_info_message_guest_no_pwd)
        } else {
            String(AESUtils.base64Decode(bean?.guestPassword))
        }
        val loginUserInfo = LoginManager.getInstance().loginUserInfo
        val group_conference_info_title_host_pwd = root.findViewById<View>(R.id.conference_detail_third_info).findViewById<Group>(R.id.group_conference_info_title_host_pwd)
        // The host-password row is visible only when the logged-in user's id equals the
        // appointment's usrId.
        group_conference_info_title_host_pwd.visibility = if (loginUserInfo?.id == bean?.usrId) View.VISIBLE else View.GONE
        val tv_conference_info_content_host_pwd = root.findViewById<View>(R.id.conference_detail_third_info).findViewById<TextView>(R.id.tv_conference_info_content_host_pwd)
        // Uses the same rule as the guest password: an empty value shows placeholder text, and
        // anything else is decoded from base64.
        tv_conference_info_content_host_pwd.text = if (TextUtils.isEmpty(bean?.hostPassword)) {
            _mActivity.getString(R.string.conference_detail_info_message_host_no_pwd)
        } else {
            String(AESUtils.base64Decode(bean?.hostPassword))
        }
        /************** 邀请 **************/
        root.findViewById<View>(R.id.conference_detail_third_info).findViewById<TextView>(R.id.tv_invite).setOnClickListener {
            // Opens the share dialog for this appointment.
            inviteUser()
        }

        /************** 进入 **************/
        root.findViewById<View>(R.id.conference_detail_third_info).findViewById<TextView>(R.id.tv_enter).visibility = if (!canEnterMeeting()) View.GONE else View.VISIBLE
        // The enter button is visible only for the prefixes canEnterMeeting accepts. Each of those
        // has a branch in enterMeeting, so a visible button always leads to an action.
        root.findViewById<View>(R.id.conference_detail_third_info).findViewById<TextView>(R.id.tv_enter).setOnClickListener {
            enterMeeting()
        }
        // This is wired for every prefix and opens the client view with hardware and phone dial-in
        // details.
        root.findViewById<View>(R.id.conference_detail_third_info).findViewById<ConstraintLayout>(R.id.cl_enter_client).setOnClickListener {
            enterHardware()
        }
    }

    /**
     * Lists the prefixes that enterMeeting can handle. For example, a vmrNum whose prefix
     * CommonUtils.getVmrPrefix reports as "dt" gives true. Any other prefix gives false and hides
     * the enter button.
     */
    private fun canEnterMeeting(): Boolean {
        return when (CommonUtils.getVmrPrefix(bean?.vmrNum)) {
            "tm", "zm", "tx", "yl", "xy", "hst", "dt", "fs" -> true
            else -> false
        }
    }

    /**
     * Each outside-app branch builds an ACTION_VIEW intent in a new task with the BROWSABLE and
     * DEFAULT categories. The intent carries the number without its prefix, from
     * CommonUtils.getVmrWithoutPrefix. If no app handles the URI, ActivityNotFoundException opens
     * the dialog that offers an in-app call, and any other exception is only printed. A prefix
     * with no branch does nothing.
     */
    private fun enterMeeting() {
        try {
            val loginUserInfo = LoginManager.getInstance().loginUserInfo
            when (CommonUtils.getVmrPrefix(bean?.vmrNum)) {
                "tm", "hst" -> { // 在本应用内呼叫入会
                    startConference()
                }
                "zm" -> { // 启动瞩目
                    val intent = Intent(Intent.ACTION_VIEW)
                    intent.data = Uri.parse("zhumu://meeting.zhumu.me/join?action=join&confno=${CommonUtils.getVmrWithoutPrefix(bean?.vmrNum)}")
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    intent.addCategory(Intent.CATEGORY_BROWSABLE)
                    intent.addCategory(Intent.CATEGORY_DEFAULT)
                    _mActivity.startActivity(intent)
                }
                "tx" -> { // 启动Tencent Meetings
                    val intent = Intent(Intent.ACTION_VIEW)
                    intent.data = Uri.parse("wemeet://page/inmeeting?meeting_code=${CommonUtils.getVmrWithoutPrefix(bean?.vmrNum)}")
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    intent.addCategory(Intent.CATEGORY_BROWSABLE)
                    intent.addCategory(Intent.CATEGORY_DEFAULT)
                    _mActivity.startActivity(intent)
                }
                "yl" -> { // 启动Yealink Meeting
                    val intent = Intent(Intent.ACTION_VIEW)
                    // This branch and the xy branch also put the decoded password in the URI. The
                    // owner gets the host password, and everyone else gets the guest password.
                    intent.data = Uri.parse("ymeeting://onylyun.com/app/joinmeeting?number=${CommonUtils.getVmrWithoutPrefix(bean?.vmrNum)}&password=${
                        if (loginUserInfo?.id == bean?.usrId) String(AESUtils.base64Decode(bean?.hostPassword)) else String(
                            AESUtils.base64Decode(bean?.guestPassword)
                        )
                    }")
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    intent.addCategory(Intent.CATEGORY_BROWSABLE)
                    intent.addCategory(Intent.CATEGORY_DEFAULT)
                    _mActivity.startActivity(intent)
                }
                "xy" -> { // 启动小鱼易连
                    val intent = Intent(Intent.ACTION_VIEW)
                    intent.data = Uri.parse("xylink://joinMeeting?number=${CommonUtils.getVmrWithoutPrefix(bean?.vmrNum)}&pwd=${
                        if (loginUserInfo?.id == bean?.usrId) String(AESUtils.base64Decode(bean?.hostPassword)) else String(AESUtils.base64Decode(bean?.guestPassword))
                    }")
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    intent.addCategory(Intent.CATEGORY_BROWSABLE)
                    intent.addCategory(Intent.CATEGORY_DEFAULT)
                    _mActivity.startActivity(intent)
                }
                // 钉钉
                "dt" -> {
                    val intent = Intent(Intent.ACTION_VIEW)
                    intent.data = Uri.parse("dingtalk://dingtalkclient/action/join_conf?roomCode=${CommonUtils.getVmrWithoutPrefix(bean?.vmrNum)}")
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    intent.addCategory(Intent.CATEGORY_BROWSABLE)
                    intent.addCategory(Intent.CATEGORY_DEFAULT)
                    _mActivity.startActivity(intent)
                }
                //飞书
                "fs" -> {
                    val intent = Intent(Intent.ACTION_VIEW)
                    intent.data = Uri.parse("lark://client/videochat/meetingno/join?no=${CommonUtils.getVmrWithoutPrefix(bean?.vmrNum)}")
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    intent.addCategory(Intent.CATEGORY_BROWSABLE)
                    intent.addCategory(Intent.CATEGORY_DEFAULT)
                    _mActivity.startActivity(intent)
                }
            }
        } catch (e: ActivityNotFoundException) {
            e.printStackTrace()
            showEnterMeetingDialog()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    // 在本应用内呼叫入会
    private fun startConference() {
        // Returns without placing a call when no bean is set. The local copy lets the lines below
        // read bean's fields without null checks.
        val bean = bean ?: return
        mainVmr = bean.vmrNum
        // The owner gets the host PIN when one is set. Everyone else gets the guest PIN, and an
        // empty PIN is used when none applies. Both are stored base64-encoded, as the info part decodes them.
        mainPin = if (LoginManager.getInstance().loginUserInfo?.id == bean.usrId && !TextUtils.isEmpty(bean.hostPassword)) {
            String(AESUtils.base64Decode(bean.hostPassword))
        } else if (!TextUtils.isEmpty(bean.guestPassword)) {
            String(AESUtils.base64Decode(bean.guestPassword))
        } else ""
        // A displayName that is already set is kept. The login user name is used only when it is
        // empty.
        if (TextUtils.isEmpty(displayName)) displayName = MyUtil.getInstance().getLoginUserName()
        // makeCall runs last, after mainVmr, mainPin and displayName have all been set.
        makeCall()
    }

    /**
     * Collects dial-in details and pushes ConferenceClientFragment with them. The password follows
     * the same owner test as the host-password row: the host password for the owner, and the guest
     * password otherwise.
     */
    private fun enterHardware() {
        val loginUserInfo = LoginManager.getInstance().loginUserInfo
        val password = if (loginUserInfo?.id == bean?.usrId) String(AESUtils.base64Decode(bean?.hostPassword)) else String(AESUtils.base64Decode(bean?.guestPassword))
        val model = ConferenceDetailEnterModel()
        model.meetingAddress = ""
        // The same CommonUtils.getVmrWithVendorDigital value fills the meeting number, the
        // hardware call text and the phone dial-in number. meetingAddress is left empty.
        model.meetingNumber = CommonUtils.getVmrWithVendorDigital(bean?.vmrNum)
        model.meetingPassword = password

        // The string resource is formatted with the digital VMR number, and the hardware password
        // text below is formatted with the decoded password.
        model.hardwareAddress = _mActivity.getString(R.string.conference_detail_info_other_enter_hardware_call, CommonUtils.getVmrWithVendorDigital(bean?.vmrNum))
        //硬件密码
        model.hardwarePassword = _mActivity.getString(R.string.conference_detail_info_other_enter_hardware_password, password)

        //运营商电话拨入
        model.phoneNumberVmr = CommonUtils.getVmrWithVendorDigital(bean?.vmrNum)
        model.phoneNumberVmrPassword = password
        // Pushed on top of this fragment, so going back returns here.
        start(ConferenceClientFragment.newInstance(model))
    }

    private fun inviteUser() {
        val simpleInfo = ConferenceSimpleInfo()
        // The id is passed as text. The times fall back to 0L when the bean is absent.
        simpleInfo.id = bean?.id.toString() + ""
        simpleInfo.endTime = bean?.endTime ?: 0L
        // Only the guest password is shared with invitees; the host password is never put in the
        // share data.
        simpleInfo.guestPassword = String(AESUtils.base64Decode(bean?.guestPassword))
        simpleInfo.inviter = bean?.name
        simpleInfo.startTime = bean?.startTime ?: 0L
        simpleInfo.currentTime = bean?.currentTime ?: 0L
        simpleInfo.title = bean?.title
        simpleInfo.vmrNum = bean?.vmrNum
        // The completion callback is empty, so nothing on this screen changes after sharing.
        ShareUtil.getInstance().showConferenceDefaultSharingDialog(_mActivity, simpleInfo) {
        }
    }

    /**
     * 0 - 会议未开始,
     * 1 - 会议马上开始,
     * 2 - 会议已经开始,
     * 3 - 会议已经结束
     */
    private fun calculateStatus(): Int {
        // For example, with start 1000 and current 400 the gap is 600000 ms, which is at most
        // START_SOON_TIME, so the result is 1. With start 2000 and current 400 the gap is 1600000
        // ms, so the result is 0. When current equals start the gap is 0, which is not above 0, so
        // the end check decides the result.
        val countDownStartRemained = ((bean?.startTime ?: 0L) * 1000 - (bean?.currentTime ?: 0L) * 1000)
        // For example, with current 1800 and end 1800 this is 0, so the result is 3. With current
        // 1500 it is -300000, so the result is 2.
        val countDownEndRemained = ((bean?.currentTime ?: 0L) * 1000 - (bean?.endTime ?: 0L) * 1000)

        //当前时间距离会议开始时间countDownStartRemained大于0，表示会议还未开始
        if (countDownStartRemained > 0) {
            //当前时间距离会议开始时间countDownStartRemained不大于START_SOON_TIME， 表示会议马上开始
            if (countDownStartRemained <= START_SOON_TIME) {
                return 1
            } else {
                return 0
            }
        } else {
            //当前时间距离会议结束时间countDownEndRemained大于等于0，表示会议已经结束，否则会议进行中
            if (countDownEndRemained >= 0) {
                return 3
            } else {
                return 2
            }
        }
    }

    private fun showEnterMeetingDialog() {
        // Any earlier dialog is closed before a new one is made, so at most one is held in the
        // field.
        customDialogManager?.dismiss()
        customDialogManager = CustomDialogManager(_mActivity)
        customDialogManager?.apply {
            // The message is built from CommonUtils.getOutVmrStr for the number and this app's
            // name. The dialog has two buttons, and only the OK one has an action.
            show(getString(R.string.role_change_title), getString(R.string.not_install_app, CommonUtils.getOutVmrStr(bean?.vmrNum), getString(R.string.app_name)),
                null, true, true,
                getString(R.string.deny), getString(R.string.accept), false,
                object : CustomDialogManager.SimpleCustomDialogListener() {
                    override fun onClickOk() {
                        super.onClickOk()
                        // Joins from inside this app whatever the prefix, using the same steps as
                        // the "tm" and "hst" branches.
                        startConference()
                    }
                })
        }
    }

    companion object {
        @JvmStatic
        @JvmOverloads
        fun newInstance(bean: ConferenceApointmentBean, addToCalendar: Boolean = false) = ConferenceThirdDetailFragment().apply {
            this.bean = bean
            this.addToCalendar = addToCalendar
        }
    }
}
