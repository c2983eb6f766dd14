/*
 * Drives a conference detail screen: it loads a conference, builds the rows of a data-bound list
 * and turns row clicks into flags that the view observes. A load starts at getConferenceTel, which
 * stores the dial-in numbers and then always chains into requestConferenceDetailInfo, on success,
 * parse failure or network error alike. The detail response fills mConferenceInfo, decides whether
 * the user is the organizer and what the status is, and for a conference that is not cancelled
 * rebuilds headFooterItems and the attendee list through createModels. Calling getConferenceTel
 * first means the enter row and the calendar step can use the phone numbers. Cancelling, adding
 * invitees and setting a real name are separate requests that report back through the same
 * ViewStyle flags.
 */
package com.norveto.alvitra.ui.conference.detail.viewmodel;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.lzy.okhttputils.callback.StringCallback;
import com.norveto.alvitra.BR;
import com.norveto.alvitra.Bean.AddInvitationMemberBean;
import com.norveto.alvitra.Bean.ConferenceDetailBean;
import com.norveto.alvitra.Bean.ConferenceTelBean;
import com.norveto.alvitra.Bean.UserInfoBean;
import com.norveto.alvitra.R;
import com.norveto.alvitra.contacts.manager.ContactSelectedUtils;
import com.norveto.alvitra.contacts.manager.ContactsManager;
import com.norveto.alvitra.managers.LoginManager;
import com.norveto.alvitra.ui.conference.create.data.ConferenceAttendeeModel;
import com.norveto.alvitra.ui.conference.create.viewmodel.ConferenceAttendeeItemViewModel;
import com.norveto.alvitra.ui.conference.detail.ConferenceDetailFragment;
import com.norveto.alvitra.ui.conference.detail.data.ConferenceDetailEnterModel;
import com.norveto.alvitra.ui.conference.detail.data.ConferenceDetailInfoModel;
import com.norveto.alvitra.ui.conference.detail.data.ConferenceDetailMemberModel;
import com.norveto.alvitra.ui.conference.detail.data.ConferenceStatusModel;
import com.norveto.alvitra.util.ChineseToFirstCharUtil;
import com.norveto.alvitra.util.DataRepository;
import com.norveto.alvitra.util.MyUtil;
import com.norveto.alvitra.util.TimeUtils;
import com.norveto.alvitra.view.ToastShowCentel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import me.tatarka.bindingcollectionadapter2.ItemBinding;
import me.tatarka.bindingcollectionadapter2.OnItemBind;
import me.tatarka.bindingcollectionadapter2.collections.MergeObservableList;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Extends AndroidViewModel so that every callback can reach the Application through
 * getApplication() for resource strings and the system calendar.
 */
public class ConferenceDetailViewModel extends AndroidViewModel {
    /**
     * Signals for the view. Most flags are only ever set to true in this class. Only
     * showLoadingDialog, showMenu and isOrganizer are also set to false here, and
     * requestErrorCodeResult receives error strings.
     */
    public final ViewStyle viewStyle = new ViewStyle();
    /**
     * Bound as an extra into the member row. It raises loadMember only when isOrganizer is true,
     * and isOrganizer stays true by default until a detail response changes it.
     */
    public LoadMemberListener loadMemberListener = new LoadMemberListener() {
        @Override
        public void loadMembers() {
            if (viewStyle.isOrganizer.get()) {
                loadMeetingMembers();
            }
        }
    };
    /**
     * Rows of the detail list, in insertion order: info, members, attend/invite, ways to enter.
     * createModels empties and refills it. A cancelled conference skips createModels, so the rows
     * are left as they were.
     */
    public MergeObservableList<Object> headFooterItems = new MergeObservableList<>();
    /**
     * Chooses the layout and binding variable by exact class equality, not instanceof, so a
     * subclass of a row model gets no binding. Each row also gets its click listener as a binding
     * extra. An item of any other class leaves itemBinding unset.
     */
    public final OnItemBind<Object> onItemBind = new OnItemBind<Object>() {
        @Override
        public void onItemBind(ItemBinding itemBinding, int position, Object item) {
            if (ConferenceDetailInfoViewModel.class.equals(item.getClass())) {
                itemBinding.set(BR.conferenceDetailInfoViewModel, R.layout.conference_detail_title_item)
                        .bindExtra(BR.qrCodeClickListener, qrCodeClickListener);
            } else if (ConferenceDetailMemberViewModel.class.equals(item.getClass())) {
                itemBinding.set(BR.conferenceDetailMemberViewModel, R.layout.conference_detail_info_member_item)
                        .bindExtra(BR.loadMemberListener, loadMemberListener);
            } else if (ConferenceDetailAttendViewModel.class.equals(item.getClass())) {
                itemBinding.set(BR.conferenceDetailAttendViewModel, R.layout.conference_detail_attend_item)
                        .bindExtra(BR.inviteClickListener, inviteClickListener);
            } else if (ConferenceDetailEnterMeetingViewModel.class.equals(item.getClass())) {
                itemBinding.set(BR.conferenceDetailEnterMeetingViewModel, R.layout.conference_detail_other_item)
                        .bindExtra(BR.otherItemClicklistener, otherItemClicklistener);
            }
        }
    };
    /**
     * Set in createMeetingEnterModel and read through getEnterModel. It stays null until a detail
     * response for a conference that is not cancelled has been handled.
     */
    private ConferenceDetailEnterModel enterModel;
    /**
     * Replaced by a new list on each creatMeetingMembers call, so getMeetingMembers returns null
     * before the first build.
     */
    private List<ConferenceAttendeeItemViewModel> attendeeItemViewModels;
    /**
     * The invite click only raises inviteConference. The attend click goes through
     * startConference, which checks the time window first.
     */
    private InviteClickListener inviteClickListener = new InviteClickListener() {
        @Override
        public void onInviteClick() {
            inviteConference();
        }

        @Override
        public void onAttendClick() {
            startConference();
        }
    };

    /**
     * Each choice in the other-ways-to-enter row raises its own flag. What to show is left
     * entirely to the observer.
     */
    private OtherItemClicklistener otherItemClicklistener = new OtherItemClicklistener() {
        @Override
        public void onWebClick() {
            viewStyle.otherEnterConferenceWeb.set(true);
        }

        @Override
        public void onClientClick() {
            viewStyle.otherEnterConferenceClient.set(true);
        }

        @Override
        public void onPhoneClick() {
            viewStyle.otherEnterConferencePhone.set(true);
        }
    };

    /**
     * Raised from the info row, where this listener is bound as qrCodeClickListener.
     */
    private QRCodeClickListener qrCodeClickListener = new QRCodeClickListener() {
        @Override
        public void onQRCodeClick() {
            viewStyle.showQRCode.set(true);
        }
    };



    /**
     * Parsed from the detail response. The create* methods and creatMeetingMembers dereference it
     * without a null check, so they may run only after a successful response.
     */
    private ConferenceDetailBean mConferenceInfo;
    /**
     * Stays null if the tel request fails or its body is not valid JSON. A non-"0" code still
     * leaves the parsed bean here.
     */
    private ConferenceTelBean conferenceTelBean;
    private DataRepository dataRepository = new DataRepository();
    /**
     * Status codes as set in this class: 0 cancelled, 1 not yet ended (upcoming or running), 2
     * ended. It is set before createModels so that each row copies the current value.
     */
    public ConferenceStatusModel conferenceStatusModel = new ConferenceStatusModel();
    /**
     * Localized time-zone caption for the view. It holds "" when TimeUtils reports no time zone.
     */
    public ObservableField<String> timeZone = new ObservableField<>("");

    /**
     * Null until the first successful detail response.
     */
    public ConferenceDetailBean getConferenceInfo() {
        return mConferenceInfo;
    }

    public ConferenceDetailViewModel(Application application) {
        super(application);
    }

    /**
     * Decides by comparing the localized label from TimeUtils.getDistanceTime with resource
     * strings, so the labels must match exactly. Less than 15 minutes left, or ongoing, leads to
     * the real-name check. Finished or cancelled does nothing. Any other label, such as a start
     * further away, shows the early-entry dialog. With no loaded conference nothing happens.
     */
    public void startConference() {
        if (mConferenceInfo != null) {
            String timeTips = TimeUtils.getDistanceTime(getApplication(),mConferenceInfo.currentTime,mConferenceInfo.startTime, mConferenceInfo.endTime);
            if (timeTips.equals(getApplication().getString(R.string.conference_detail_info_day_left_less_than_15m))
                    || timeTips.equals(getApplication().getString(R.string.conference_detail_info_day_left_ongoing))){
                checkRealNameExisted();
            }else if(timeTips.equals(getApplication().getString(R.string.conference_detail_info_day_left_finish))
                    || timeTips.equals(getApplication().getString(R.string.conference_detail_info_day_left_cancel))){
                // do nothing
            }else {
                // show dialog
                viewStyle.showEarlyEnterMeetingDialog.set(true);
            }
        }
    }

    /**
     * Only raises the flag. The view decides how invitees are chosen, and
     * requestAddInvitationMember sends them.
     */
    public void inviteConference() {
        viewStyle.inviteConference.set(true);
    }

    /**
     * A user without a login name must set one first. requestSetRealName then raises
     * notifySetRealName, and only a non-empty name raises startConference here.
     */
    public void checkRealNameExisted() {
        if (TextUtils.isEmpty(MyUtil.getInstance().getLoginUserName())) {
            // show edit name dialog
            viewStyle.showRealNameDialog.set(true);
        }else {
            viewStyle.startConference.set(true);
        }
    }
    /**
     * Builds the info row from mConferenceInfo. The status and organizer values are copied at
     * build time, so a later change such as a cancel does not reach this row until the rows are
     * rebuilt.
     */
    private void createInfoModel() {
        // Calls getTimeZone twice: once to test for an empty value and once to fill the format
        // string.
        timeZone.set(TextUtils.isEmpty(TimeUtils.getTimeZone(getApplication())) ? "": String.format(getApplication().getString(R.string.conference_detail_info_timezone),TimeUtils.getTimeZone(getApplication())));
        ConferenceDetailInfoModel conferenceDetailInfoModel = new ConferenceDetailInfoModel();
        conferenceDetailInfoModel.setTitle(mConferenceInfo.title);
        conferenceDetailInfoModel.setInvitor(mConferenceInfo.name);
        // Start and end dates are formatted separately, so a conference that crosses midnight
        // shows two different dates.
        conferenceDetailInfoModel.setDate(TimeUtils.DateToString(mConferenceInfo.startTime, "yyyy-MM-dd"));
        conferenceDetailInfoModel.setEndDate(TimeUtils.DateToString(mConferenceInfo.endTime, "yyyy-MM-dd"));
        conferenceDetailInfoModel.setStartTime(TimeUtils.DateToString(mConferenceInfo.startTime, "HH:mm"));
        conferenceDetailInfoModel.setEndTime(TimeUtils.DateToString(mConferenceInfo.endTime, "HH:mm"));
        // The two-time overload of getDistanceTime gives the length of the conference. The
        // overload that also takes currentTime, used for the status, gives its position relative
        // to now.
        conferenceDetailInfoModel.setTotalTime(TimeUtils.getDistanceTime(getApplication(), mConferenceInfo.startTime, mConferenceInfo.endTime));
        conferenceDetailInfoModel.setVmrNum(mConferenceInfo.vmrNum);
        conferenceDetailInfoModel.setHostPassword(mConferenceInfo.hostPassword);
        conferenceDetailInfoModel.setCurrentStatus(TimeUtils.getDistanceStatus(getApplication(), mConferenceInfo.currentTime, mConferenceInfo.startTime, mConferenceInfo.endTime));
        conferenceDetailInfoModel.setColorStatus(TimeUtils.getDistanceStatusColor(getApplication(), mConferenceInfo.currentTime, mConferenceInfo.startTime, mConferenceInfo.endTime));
        conferenceDetailInfoModel.setConferenceStatus(conferenceStatusModel.status.get());
        conferenceDetailInfoModel.setOrganizer(viewStyle.isOrganizer.get());
        // An empty or null guest password shows the localized no-password text instead of a blank
        // field.
        if (TextUtils.isEmpty(mConferenceInfo.guestPassword)) {
            conferenceDetailInfoModel.setGuestPassword(getApplication().getString(R.string.conference_detail_info_message_guest_no_pwd));
        } else {
            conferenceDetailInfoModel.setGuestPassword(mConferenceInfo.guestPassword);
        }

        // An empty description is replaced by the localized no-content text in the same way.
        if (TextUtils.isEmpty(mConferenceInfo.description)) {
            conferenceDetailInfoModel.setDescription(getApplication().getString(R.string.conference_detail_info_no_content));
        } else {
            conferenceDetailInfoModel.setDescription(mConferenceInfo.description);
        }
        ConferenceDetailInfoViewModel conferenceDetailInfoViewModel = new ConferenceDetailInfoViewModel(conferenceDetailInfoModel);
        headFooterItems.insertItem(conferenceDetailInfoViewModel);
    }

    /**
     * Sums the three invitee lists and counts a null list as zero. For example, 2 terminals, 3
     * contacts and a null third-party list give memberCount 5. This matches the size of the list
     * that creatMeetingMembers builds.
     */
    private void createMemberModel() {
        int count = 0;
        if (mConferenceInfo.accountList != null) {
            count += mConferenceInfo.accountList.size();
        }
        if (mConferenceInfo.userList != null) {
            count += mConferenceInfo.userList.size();
        }
        if (mConferenceInfo.thirdUserList != null) {
            count += mConferenceInfo.thirdUserList.size();
        }
        ConferenceDetailMemberModel conferenceDetailMemberModel = new ConferenceDetailMemberModel();
        conferenceDetailMemberModel.memberCount.set(count);
        conferenceDetailMemberModel.conferenceStatus = conferenceStatusModel.status.get();
        conferenceDetailMemberModel.isOrganizer = viewStyle.isOrganizer.get();
        ConferenceDetailMemberViewModel conferenceDetailMemberViewModel = new ConferenceDetailMemberViewModel(conferenceDetailMemberModel);
        headFooterItems.insertItem(conferenceDetailMemberViewModel);
    }

    /**
     * The password shown to people joining prefers hostPassword, then guestPassword, then the
     * no-password text. For example, host "" and guest "1234" give "1234"; both empty give the
     * localized placeholder.
     */
    private void createMeetingEnterModel() {
        String guestPassword;
        if (!TextUtils.isEmpty(mConferenceInfo.hostPassword)) {
            guestPassword = mConferenceInfo.hostPassword;
        } else if (!TextUtils.isEmpty(mConferenceInfo.guestPassword)) {
            guestPassword = mConferenceInfo.guestPassword;
        } else {
            guestPassword = getApplication().getString(R.string.conference_detail_info_message_guest_no_pwd);
        }

        enterModel = new ConferenceDetailEnterModel();

        enterModel.meetingAddress = mConferenceInfo.webUrl;
        enterModel.meetingNumber = mConferenceInfo.vmrNum;
        enterModel.meetingPassword = guestPassword;

        // The hardware-call and hardware-password lines are built from format resources with the
        // meeting number and the chosen password as arguments.
        enterModel.hardwareAddress = getApplication().getString(R.string.conference_detail_info_other_enter_hardware_call,mConferenceInfo.vmrNum);
        enterModel.hardwarePassword = getApplication().getString(R.string.conference_detail_info_other_enter_hardware_password,guestPassword);

        // Without tel data, or with an empty list, phoneNumberInner and phoneNumberOuter keep
        // whatever default ConferenceDetailEnterModel gives them.
        if (conferenceTelBean != null) {
            ArrayList<ConferenceTelBean.TelBean> telBeanArrayList = conferenceTelBean.data;
            if (telBeanArrayList != null && telBeanArrayList.size() > 0) {
                // Index 0 feeds the inner number and index 1, when the list has one, the outer
                // one. The dial strings (number, pauses, meeting number and #, PIN and #) use only
                // the guest password, left empty when there is none.
                enterModel.phoneNumberInner= getApplication().getString(R.string.reference_other_phone, telBeanArrayList.get(0).tel, mConferenceInfo.vmrNum, TextUtils.isEmpty(mConferenceInfo.guestPassword) ? "" : mConferenceInfo.guestPassword);
                if (telBeanArrayList.size() > 1) {
                    enterModel.phoneNumberOuter = getApplication().getString(R.string.reference_other_phone, telBeanArrayList.get(1).tel, mConferenceInfo.vmrNum, TextUtils.isEmpty(mConferenceInfo.guestPassword) ? "" : mConferenceInfo.guestPassword);
                }
            }
        }
        // The phone-entry fields reuse the meeting number and the same host-first password as the
        // web entry.
        enterModel.phoneNumberVmr= mConferenceInfo.vmrNum;
        enterModel.phoneNumberVmrPassword = guestPassword;
        enterModel.conferenceStatus = conferenceStatusModel.status.get();

        // Inserted last, so this row ends the list, after the attend row.
        ConferenceDetailEnterMeetingViewModel conferenceDetailOtherViewModel = new ConferenceDetailEnterMeetingViewModel(enterModel);
        headFooterItems.insertItem(conferenceDetailOtherViewModel);
    }

    public ConferenceDetailEnterModel getEnterModel() {
        return enterModel;
    }

    /**
     * Clears the list first so that a reload does not stack a second set of rows. The attendee
     * list is built before the rows. Long.valueOf accepts only a decimal id; any other id throws
     * NumberFormatException, which the JSONException handler in the caller does not catch.
     */
    private void createModels(String conferenceId) {
        headFooterItems.removeAll();
        creatMeetingMembers(Long.valueOf(conferenceId));
        createInfoModel();
        createMemberModel();
        createInviteModel();
        createMeetingEnterModel();
    }

    /**
     * Carries only the status and organizer flag. The buttons are wired by inviteClickListener in
     * onItemBind.
     */
    private void createInviteModel() {
        ConferenceDetailAttendViewModel conferenceDetailAttendViewModel = new ConferenceDetailAttendViewModel();
        conferenceDetailAttendViewModel.conferenceStatus = conferenceStatusModel.status.get();
        conferenceDetailAttendViewModel.isOrganizer = viewStyle.isOrganizer.get();
        headFooterItems.insertItem(conferenceDetailAttendViewModel);
    }

    /**
     * Starts a load with the loading dialog shown. The finally block hides it after any handled
     * response, and onError hides it on failure. from and needToCalendar matter only on the
     * not-ended path, where they gate the calendar step.
     */
    public void requestConferenceDetailInfo(final String mConferenceId, final int from, final boolean needToCalendar) {
        viewStyle.showLoadingDialog.set(true);
        dataRepository.requestConferenceDetail(mConferenceId, new StringCallback() {
            @Override
            public void onResponse(boolean isFromCache, String s, Request request, Response response) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    String code = jsonObject.optString("code");
                    JSONObject mData = jsonObject.optJSONObject("data");
                    // Any code other than "0", or a missing data object, puts the code into
                    // requestErrorCodeResult. A "0" without data therefore reports "0".
                    if ("0".equals(code) && mData != null) {
                        Gson gson = new Gson();
                        mConferenceInfo = gson.fromJson(mData.toString(), ConferenceDetailBean.class);
                        if (mConferenceInfo.webUrl != null && !mConferenceInfo.webUrl.startsWith("http")) {
                            mConferenceInfo.webUrl = "https://" + mConferenceInfo.webUrl;
                        }

                        // The user is the organizer only when the logged-in user exists, both ids
                        // are non-empty and they are equal. Any missing piece counts as not the
                        // organizer.
                        UserInfoBean userInfoBean = LoginManager.getInstance().getLoginUserInfo();
                        if (userInfoBean != null) {
                            if (!TextUtils.isEmpty(userInfoBean.getId()) && !TextUtils.isEmpty(mConferenceInfo.usrId)) {
                                if (userInfoBean.getId().equals(mConferenceInfo.usrId)) {
                                    viewStyle.isOrganizer.set(true);
                                }else {
                                    viewStyle.isOrganizer.set(false);
                                }
                            }else {
                                viewStyle.isOrganizer.set(false);
                            }
                        }else {
                            viewStyle.isOrganizer.set(false);
                        }
                        // Status 0 is cancelled: the menu is hidden and no rows are built.
                        if (mConferenceInfo.status == 0) {
                            // cancel
                            viewStyle.showMenu.set(false);
                            conferenceStatusModel.status.set(0);
                        }else {
                            // end
                            if (mConferenceInfo.currentTime >= mConferenceInfo.endTime) {
                                // The branch above runs when currentTime has reached endTime. With
                                // start 200, end 300 and current 300 the status is 2 and the menu
                                // is hidden, but the rows are still rebuilt for viewing.
                                viewStyle.showMenu.set(false);
                                conferenceStatusModel.status.set(2);
                                createModels(mConferenceId);
                            }else {
                                // The menu shows only before the start. With start 200 and end
                                // 300, current 100 shows it and current 250 hides it; both get
                                // status 1.
                                if (mConferenceInfo.currentTime  < mConferenceInfo.startTime){
                                    viewStyle.showMenu.set(true);
                                }else {
                                    viewStyle.showMenu.set(false);
                                }
                                conferenceStatusModel.status.set(1);
                                createModels(mConferenceId);
                                // telInner and telOutter are copied onto mConferenceInfo before
                                // needToAddCalendar fires, so the calendar observer finds them.
                                // Reloads after adding members pass EDIT_CONFERENCE_ACTION and
                                // false, so they never reach this step.
                                if (from == 1 && needToCalendar) {
                                    if (conferenceTelBean != null && conferenceTelBean.data != null && conferenceTelBean.data.size()>0) {
                                        ArrayList<ConferenceTelBean.TelBean> telBeanArrayList = conferenceTelBean.data;
                                        if (telBeanArrayList != null && telBeanArrayList.size() > 0) {
                                            mConferenceInfo.telInner = telBeanArrayList.get(0).tel;
                                            mConferenceInfo.telOutter = telBeanArrayList.get(1).tel;
                                        }
                                    }
                                    // Raised after createModels, so the observer already sees
                                    // rebuilt rows and the tel fields copied just above.
                                    viewStyle.needToAddCalendar.set(true);
                                }
                            }
                        }
                    }else {
                        // The server code itself is put into requestErrorCodeResult, so the
                        // observer receives a raw code such as "43" instead of a message.
                        viewStyle.requestErrorCodeResult.set(code);
                    }
                } catch (JSONException e) {
                    // A body that is not valid JSON is only logged. No error flag is raised, and
                    // the finally block still hides the loading dialog.
                    e.printStackTrace();
                } finally {
                    viewStyle.showLoadingDialog.set(false);
                }
            }

            @Override
            public void onError(boolean isFromCache, Call call, Response response, Exception e) {
                // A transport failure shows the generic request-failed text instead of a server
                // code.
                super.onError(isFromCache, call, response, e);
                viewStyle.requestErrorCodeResult.set(getApplication().getString(R.string.request_failed));
                viewStyle.showLoadingDialog.set(false);
            }
        });
    }

    /**
     * Entry point for a full load, and the reload used after invitees are added. Every outcome
     * continues to requestConferenceDetailInfo, so the detail screen loads even without phone
     * numbers.
     */
    public void getConferenceTel(final String mConferenceId, final int from, final boolean needToCalendar) {
        dataRepository.requestConferenceTel(new StringCallback() {
            @Override
            public void onResponse(boolean isFromCache, String s, Request request, Response response) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    Gson gson = new Gson();

                    // The JSONObject parse above only checks that the body is JSON. Gson then maps
                    // the whole response, code included, onto ConferenceTelBean.
                    conferenceTelBean = gson.fromJson(jsonObject.toString(), ConferenceTelBean.class);
                    if (conferenceTelBean != null) {
                        String code = conferenceTelBean.code;
                        // A non-"0" code is reported but does not stop the chain. The finally
                        // block still requests the detail.
                        if (!"0".equals(code)) {
                            viewStyle.requestErrorCodeResult.set(conferenceTelBean.code);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } finally {
                    requestConferenceDetailInfo(mConferenceId, from, needToCalendar);
                }
            }

            @Override
            public void onError(boolean isFromCache, Call call, Response response, Exception e) {
                super.onError(isFromCache, call, response, e);
                // The detail request starts before the error flag is set. The observer may
                // therefore see the error while the detail loading dialog is showing.
                requestConferenceDetailInfo(mConferenceId, from, needToCalendar);
                viewStyle.requestErrorCodeResult.set(getApplication().getString(R.string.request_failed));
            }
        });
    }

    /**
     * On code "0" it removes the conference from the system calendar, hides the menu and sets
     * status 0. The rows are not rebuilt, so they keep the status they copied when they were
     * built.
     */
    public void requestCancelConference(final String mConferenceId) {
        viewStyle.showLoadingDialog.set(true);
        dataRepository.requestCancelConference(mConferenceId, new StringCallback() {
            @Override
            public void onResponse(boolean isFromCache, String s, Request request, Response response) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    String code = jsonObject.optString("code");
                    if ("0".equals(code)) {
                        // delete conference from system calendar
                        MyUtil.getInstance().deleteConferenceInfoFromCalendar(getApplication(), mConferenceId);

                        viewStyle.showMenu.set(false);
                        conferenceStatusModel.status.set(0);
                    } else {
                        // As with the detail request, the raw server code is passed on.
                        viewStyle.requestErrorCodeResult.set(code);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } finally {
                    viewStyle.showLoadingDialog.set(false);
                }
            }

            @Override
            public void onError(boolean isFromCache, Call call, Response response, Exception e) {
                super.onError(isFromCache, call, response, e);
                viewStyle.requestErrorCodeResult.set(getApplication().getString(R.string.request_failed));
                viewStyle.showLoadingDialog.set(false);
            }
        });
    }

    /**
     * Success raises notifySetRealName. A failure is ignored, so no flag or error is raised and
     * the user gets no feedback from this class.
     */
    public void requestSetRealName(String realName) {
        LoginManager.getInstance().updateLoginUserRealName(realName, new LoginManager.LoginListener() {
            @Override
            public void onSuccess() {
                viewStyle.notifySetRealName.set(true);
            }

            @Override
            public void onFailed(String errorCode) {

            }
        });
    }

    /**
     * Only raises the flag. loadMemberListener calls this just for organizers.
     */
    private void loadMeetingMembers() {
        viewStyle.loadMember.set(true);
    }



    /**
     * Rebuilds the attendee list grouped in a fixed order: terminals (type 0), then contacts (type
     * 1), then third-party users (type 2). Each group is sorted on its own by pinyin, ignoring
     * case, with null read as "". Every attendee gets canDeleted false and the meeting id.
     * Terminals and contacts are also registered with ContactsManager; third-party users are not.
     */
    public void creatMeetingMembers(long meetingId) {
        attendeeItemViewModels = new ArrayList<>();
        List<ConferenceAttendeeItemViewModel> terminalList = new ArrayList<>();
        List<ConferenceAttendeeItemViewModel> contactList = new ArrayList<>();
        List<ConferenceAttendeeItemViewModel> externalContactList = new ArrayList<>();
        if (mConferenceInfo.accountList != null && mConferenceInfo.accountList.size() > 0) {
            ContactsManager.getInstance().addInvitedTerminals(mConferenceInfo.accountList);
            int size = mConferenceInfo.accountList.size();
            for (int i = 0; i < size; i++) {
                ConferenceDetailBean.TerminalMember terminalMember = mConferenceInfo.accountList.get(i);
                ConferenceAttendeeModel conferenceAttendeeModel = new ConferenceAttendeeModel();
                conferenceAttendeeModel.canDeleted = false;
                // The terminal's fallback name is its account number cut at the first "@". For
                // example "1001@host" becomes "1001". A leading "@" (index 0) or no "@" leaves it
                // unchanged, and an empty number gives "".
                String displayName = terminalMember.accountNum;
                if (TextUtils.isEmpty(displayName)) {
                    displayName = "";
                }else {
                    int index = displayName.indexOf("@");
                    if (index > 0) {
                        displayName = displayName.substring(0, index);
                    }
                }
                // A non-empty displayName wins over the trimmed account number.
                conferenceAttendeeModel.name.set(TextUtils.isEmpty(terminalMember.displayName) ?  displayName : terminalMember.displayName);
                // Terminal names are used as their sort key unchanged, without the
                // ChineseToFirstCharUtil conversion that the other two groups use.
                conferenceAttendeeModel.pinyin.set(conferenceAttendeeModel.name.get());
                conferenceAttendeeModel.avarPlaceHolder.set(R.drawable.icon_terminal);
                conferenceAttendeeModel.id = String.valueOf(terminalMember.id);
                conferenceAttendeeModel.type = 0;
                // The delete key differs by group: accountNum for terminals, uoId for contacts and
                // usrId for third-party users.
                conferenceAttendeeModel.deleteId = terminalMember.accountNum;
                ConferenceAttendeeItemViewModel conferenceAttendeeItemViewModel = new ConferenceAttendeeItemViewModel(conferenceAttendeeModel);
                conferenceAttendeeItemViewModel.meettingId = meetingId;
                terminalList.add(conferenceAttendeeItemViewModel);
            }
            // The same null-tolerant, case-insensitive comparator is repeated for all three
            // groups. Changing one does not change the others.
            Collections.sort(terminalList, (first, second) -> {
                String pinyin1 = first.attendeeModel.pinyin.get() == null ? "" : first.attendeeModel.pinyin.get();
                String pinyin2 = second.attendeeModel.pinyin.get();
                if (pinyin2 == null) {
                    pinyin2 = "";
                }
                return pinyin1.compareToIgnoreCase(pinyin2);
            });
            attendeeItemViewModels.addAll(terminalList);
        }

        if (mConferenceInfo.userList != null && mConferenceInfo.userList.size() > 0) {
            ContactsManager.getInstance().addInvitedContacts(mConferenceInfo.userList);
            for (ConferenceDetailBean.MeetingMember meetingMember : mConferenceInfo.userList) {
                ConferenceAttendeeModel conferenceAttendeeModel = new ConferenceAttendeeModel();
                conferenceAttendeeModel.canDeleted = false;
                conferenceAttendeeModel.name.set(meetingMember.nickname);
                // The sort key comes from the server pinyin when present, otherwise from the
                // nickname, passed through ChineseToFirstCharUtil.convertTo.
                conferenceAttendeeModel.pinyin.set(ChineseToFirstCharUtil.convertTo(TextUtils.isEmpty(meetingMember.pinyin) ? meetingMember.nickname : meetingMember.pinyin));
                conferenceAttendeeModel.position.set(meetingMember.position);
                // Absolute avatar URLs are kept as they are. A relative path gets the fixed host
                // in front, and String.replace changes every ".jpg" to "-headImg.jpg". For example
                // "/a/b.jpg" becomes host + "/a/b-headImg.jpg".
                if (!TextUtils.isEmpty(meetingMember.avatar)) {
                    if (meetingMember.avatar.startsWith("http")){
                        conferenceAttendeeModel.avarUrl.set(meetingMember.avatar);
                    }else {
                        conferenceAttendeeModel.avarUrl.set("https://api.vendor.example" + meetingMember.avatar.replace(".jpg", "-headImg.jpg"));
                    }
                }
                // The placeholder is set either way, so a member without an avatar still shows the
                // default icon.
                conferenceAttendeeModel.avarPlaceHolder.set(R.drawable.icon_member_default);
                conferenceAttendeeModel.usrOrgId = meetingMember.usrOrgId;
                conferenceAttendeeModel.id = meetingMember.usrId;
                conferenceAttendeeModel.type = 1;
                conferenceAttendeeModel.deleteId = meetingMember.uoId;
                ConferenceAttendeeItemViewModel conferenceAttendeeItemViewModel = new ConferenceAttendeeItemViewModel(conferenceAttendeeModel);
                conferenceAttendeeItemViewModel.meettingId = meetingId;

                contactList.add(conferenceAttendeeItemViewModel);
            }

            Collections.sort(contactList, (first, second) -> {
                String pinyin1 = first.attendeeModel.pinyin.get() == null ? "" : first.attendeeModel.pinyin.get();
                String pinyin2 = second.attendeeModel.pinyin.get();
                if (pinyin2 == null) {
                    pinyin2 = "";
                }
                return pinyin1.compareToIgnoreCase(pinyin2);
            });
            attendeeItemViewModels.addAll(contactList);
        }

        if (mConferenceInfo.thirdUserList != null && mConferenceInfo.thirdUserList.size() > 0) {
            for (ConferenceDetailBean.ThirdMember meetingMember : mConferenceInfo.thirdUserList) {
                ConferenceAttendeeModel conferenceAttendeeModel = new ConferenceAttendeeModel();
                conferenceAttendeeModel.canDeleted = false;
                // A nickname is shown when present, otherwise the phone number. Both missing
                // leaves the name null, which the next line reads as "".
                conferenceAttendeeModel.name.set(TextUtils.isEmpty(meetingMember.nickname) ? meetingMember.phone : meetingMember.nickname);
                conferenceAttendeeModel.pinyin.set(ChineseToFirstCharUtil.convertTo(conferenceAttendeeModel.name.get() == null ? "" : conferenceAttendeeModel.name.get()));
                // Third-party avatars follow the same rule as contact avatars.
                if (!TextUtils.isEmpty(meetingMember.avatar)) {
                    if (meetingMember.avatar.startsWith("http")) {
                        conferenceAttendeeModel.avarUrl.set(meetingMember.avatar);
                    } else {
                        conferenceAttendeeModel.avarUrl.set("https://api.vendor.example" + meetingMember.avatar.replace(".jpg", "-headImg.jpg"));
                    }
                }
                conferenceAttendeeModel.avarPlaceHolder.set(R.drawable.icon_member_default);
                conferenceAttendeeModel.id = meetingMember.usrId;
                conferenceAttendeeModel.type = 2;
                conferenceAttendeeModel.deleteId = meetingMember.usrId;
                ConferenceAttendeeItemViewModel conferenceAttendeeItemViewModel = new ConferenceAttendeeItemViewModel(conferenceAttendeeModel);
                conferenceAttendeeItemViewModel.meettingId = meetingId;
                externalContactList.add(conferenceAttendeeItemViewModel);
            }

            Collections.sort(externalContactList, (first, second) -> {
                String pinyin1 = first.attendeeModel.pinyin.get() == null ? "" : first.attendeeModel.pinyin.get();
                String pinyin2 = second.attendeeModel.pinyin.get();
                if (pinyin2 == null) {
                    pinyin2 = "";
                }
                return pinyin1.compareToIgnoreCase(pinyin2);
            });
            attendeeItemViewModels.addAll(externalContactList);
        }
    }

    /**
     * Returns the live list, not a copy. It is null until creatMeetingMembers has run.
     */
    public List<ConferenceAttendeeItemViewModel> getMeetingMembers() {
        return attendeeItemViewModels;
    }

    /**
     * Sends the invitees currently selected in ContactSelectedUtils. With nothing selected it
     * hides the dialog it just showed and returns without a request. Contact ids must be numeric
     * strings, because Integer.valueOf throws on any other input before the request is sent.
     */
    public void requestAddInvitationMember(long id) {
        viewStyle.showLoadingDialog.set(true);
        String[] allSelectedContact = ContactSelectedUtils.getSelectedContactIds();
        String[] allSelectedTerminal = ContactSelectedUtils.getSelectedTerminalNums();
        if (ContactSelectedUtils.getAllSelectedCount() <= 0) {
            viewStyle.showLoadingDialog.set(false);
            return;
        }
        AddInvitationMemberBean addInvitationMemberBean = new AddInvitationMemberBean();
        // A null or empty list of one kind leaves that field of the bean unset, so the request
        // carries only the kinds that were chosen.
        if (allSelectedContact != null && allSelectedContact.length > 0) {
            ArrayList<Integer> constactList = new ArrayList<>();
            for (String contactId : allSelectedContact){
                constactList.add(Integer.valueOf(contactId));
            }
            addInvitationMemberBean.uoIds = constactList;
        }

        if (allSelectedTerminal != null && allSelectedTerminal.length > 0) {
            ArrayList<String> terminalList = new ArrayList<>();
            for (String terminal : allSelectedTerminal){
                terminalList.add(terminal);
            }
            addInvitationMemberBean.nums = terminalList;
        }
        Gson gson = new Gson();
        String data = gson.toJson(addInvitationMemberBean);
        // A fresh local DataRepository that hides the field of the same name, used only for this
        // call.
        DataRepository dataRepository = new DataRepository();
        dataRepository.requestAddInvitation(String.valueOf(id), data, new StringCallback() {
            @Override
            public void onResponse(boolean isFromCache, String s, Request request, Response response) {
                if (!TextUtils.isEmpty(s)) {
                    try {
                        JSONObject jsonObject = new JSONObject(s);
                        String code = jsonObject.optString("code");
                        String message = jsonObject.optString("message");
                        if ("0".equals(code)) {
                            // The selection is cleared before the reload. The reload passes
                            // EDIT_CONFERENCE_ACTION and false, so it never raises
                            // needToAddCalendar.
                            ContactSelectedUtils.clearAllSelectedContacts();
                            getConferenceTel(String.valueOf(id), ConferenceDetailFragment.EDIT_CONFERENCE_ACTION,false);
                        } else if (code.equals("43")) {
                            ToastShowCentel.show(getApplication(), message);
                        } else {
                            viewStyle.requestErrorCodeResult.set(code);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } finally {
                        viewStyle.showLoadingDialog.set(false);
                    }
                } else {
                    // An empty body does nothing else: no error is reported and no reload is done.
                    viewStyle.showLoadingDialog.set(false);
                }
            }

            @Override
            public void onError(boolean isFromCache, Call call, Response response, Exception e) {
                // A network failure reports the generic text and does not reload, so the selection
                // is kept.
                super.onError(isFromCache, call, response, e);
                viewStyle.requestErrorCodeResult.set(getApplication().getString(R.string.request_failed));
                viewStyle.showLoadingDialog.set(false);
            }
        });
    }

    /**
     * The flags the view observes. isOrganizer starts true, so organizer-only actions are possible
     * until a detail response settles the role.
     */
    public static class ViewStyle {
        public final ObservableBoolean showLoadingDialog = new ObservableBoolean(false);
        public final ObservableBoolean showRealNameDialog = new ObservableBoolean(false);
        public final ObservableBoolean showEarlyEnterMeetingDialog = new ObservableBoolean(false);
        public final ObservableBoolean startConference = new ObservableBoolean(false);
        public final ObservableField<String> requestErrorCodeResult = new ObservableField<>("");
        public final ObservableBoolean notifySetRealName = new ObservableBoolean(false);
        public final ObservableBoolean showMenu = new ObservableBoolean(false);
        public final ObservableBoolean loadMember = new ObservableBoolean(false);
        public final ObservableBoolean needToAddCalendar = new ObservableBoolean(false);
        public final ObservableBoolean otherEnterConferenceWeb = new ObservableBoolean(false);
        public final ObservableBoolean otherEnterConferenceClient = new ObservableBoolean(false);
        public final ObservableBoolean otherEnterConferencePhone = new ObservableBoolean(false);
        public final ObservableBoolean inviteConference = new ObservableBoolean(false);
        public final ObservableBoolean showQRCode = new ObservableBoolean(false);
        public final ObservableBoolean isOrganizer = new ObservableBoolean(true);
    }

    /**
     * Bound into the member row, which calls it to ask for the full member list.
     */
    public interface LoadMemberListener {
        void loadMembers();
    }

    /**
     * Bound into the attend row: one callback for inviting and one for joining.
     */
    public interface InviteClickListener{
        void onInviteClick();
        void onAttendClick();
    }

    /**
     * Bound into the enter-meeting row: one callback for each alternative way to join.
     */
    public interface OtherItemClicklistener{
        void onWebClick();
        void onClientClick();
        void onPhoneClick();
    }

    /**
     * Bound into the info row to show the QR code.
     */
    public interface QRCodeClickListener{
        void onQRCodeClick();
    }
}
