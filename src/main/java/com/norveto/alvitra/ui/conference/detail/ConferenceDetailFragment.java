/*
 * Shows one conference's details and turns the view model's flag fields into UI actions:
 * navigation, dialogs, toasts, sharing, calendar entries and starting the call. onCreate reads the
 * conference id, the caller code and the calendar flag from the arguments. It then gets a
 * fragment-scoped view model, attaches the observers and only after that asks for the conference
 * data, so no early flag change is missed. Most observed flags are one-shot triggers that the view
 * model raises and the observer lowers again after acting. Call setup writes mainVmr, mainPin and
 * displayName, fields inherited from BaseCallFragment, before makeCall. The activity-scoped event
 * bus is registered in onCreate and unregistered in onDestroy, and delivers permission and
 * contact-selection events.
 */
package com.norveto.alvitra.ui.conference.detail;

import android.Manifest;
import android.arch.lifecycle.ViewModelProviders;
import android.content.pm.PackageManager;
import android.databinding.DataBindingUtil;
import android.databinding.Observable;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alvitra.skeleton.util.CustomLogUtil;
import com.alvitra.skeleton.util.QrCodeUtil;
import com.norveto.alvitra.Bean.ConferenceDetailBean;
import com.norveto.alvitra.Bean.ConferenceSimpleInfo;
import com.norveto.alvitra.Bean.MenuAction;
import com.norveto.alvitra.Bean.PopMenuActionItem;
import com.norveto.alvitra.Bean.UserInfoBean;
import com.norveto.alvitra.R;
import com.norveto.alvitra.adapter.BaseAdapter;
import com.norveto.alvitra.adapter.DefaultPopMenuAdapter;
import com.norveto.alvitra.base.BaseCallFragment;
import com.norveto.alvitra.common.data.ToolbarModel;
import com.norveto.alvitra.contacts.ContactsFragment;
import com.norveto.alvitra.contacts.manager.ContactsManager;
import com.norveto.alvitra.databinding.FragmentConferenceDetailBinding;
import com.norveto.alvitra.event.ContactSelectEvent;
import com.norveto.alvitra.event.PermissionEvent;
import com.norveto.alvitra.event.UserEvent;
import com.norveto.alvitra.managers.LoginManager;
import com.norveto.alvitra.ui.conference.create.ConferenceAttendeeFragment;
import com.norveto.alvitra.ui.conference.detail.viewmodel.ConferenceDetailViewModel;
import com.norveto.alvitra.ui.conference.other.ConferenceClientFragment;
import com.norveto.alvitra.ui.conference.other.ConferenceWebFragment;
import com.norveto.alvitra.util.ErrorcodeUtils;
import com.norveto.alvitra.util.MyUtil;
import com.norveto.alvitra.util.PopupMenuUtil;
import com.norveto.alvitra.util.ShareUtil;
import com.norveto.alvitra.util.TimeUtils;
import com.norveto.alvitra.view.BottomSheetDialog;
import com.norveto.alvitra.view.CustomDialogManager;
import com.norveto.alvitra.view.NameInputDialog;
import com.norveto.alvitra.view.QRCodeDialog;
import com.norveto.alvitra.view.ShareDialog;
import com.norveto.alvitra.view.ToastShowCentel;

import java.util.ArrayList;
import java.util.List;

import me.yokeyword.eventbusactivityscope.EventBusActivityScope;

import org.greenrobot.eventbus.Subscribe;

/**
 * Description: 会议信息+部分会议操作
 *
 */
public class ConferenceDetailFragment extends BaseCallFragment {

    /**
     * Log tag shared by every CustomLogUtil call in this fragment.
     */
    private static final String TAG = "ConferenceDetailFragment";

    /**
     * Request codes for child fragments opened for a result. onFragmentResult checks 1201 and
     * 1203, and 1201 is also passed as the caller code when the data is reloaded.
     */
    public static final int CREATE_CONFERENCE_ACTION = 1202;
    public static final int EDIT_CONFERENCE_ACTION = 1201;
    public static final int CONFERENCE_ATTENDEE_ACTION = 1203;

    /**
     * Argument keys written by the two newInstance factories and read back in onCreate.
     */
    private static final String ARGS_CONFERENCE_DETAIL_ID = "ARGS_CONFERENCE_DETAIL_ID";
    private static final String ARGS_CONFERENCE_DETAIL_FROM = "ARGS_CONFERENCE_DETAIL_FROM";
    private static final String ARGS_CONFERENCE_DETAIL_ADD_CALENDAR = "ARGS_CONFERENCE_DETAIL_ADD_CALENDAR";

    /**
     * Conference id from the arguments. Bundle.getLong gives 0 when the key is absent, and the id
     * is turned into a string for the view model requests.
     */
    private long mConferenceId;
    /**
     * Caller code from the arguments, passed only to the first getConferenceTel call in onCreate.
     */
    private int from;
    /**
     * Department id from the last ContactSelectEvent that carried a non-empty one. It stays null
     * if no such event arrived, and it is handed to ContactsManager.clearInvited in onDestroy.
     */
    private String depId;//通讯录选中attendee跳入

    private ConferenceDetailViewModel conferenceDetailViewModel;
    private FragmentConferenceDetailBinding fragmentConferenceDetailBinding;


    /**
     * Whether the conference should be added to the calendar after loading. It stays false when
     * the two-argument newInstance was used, because Bundle.getBoolean defaults to false for a
     * missing key.
     */
    private boolean needToAddCalendar = false;

    /**
     * Attaches one property callback per viewStyle field. For trigger flags each callback acts
     * only when the value is true and then sets it back to false. Setting it false fires the
     * callback again, and the true-check makes that second call do nothing. Must run before the
     * first data request so results raised during loading are seen.
     */
    private void subscribeUi() {
        conferenceDetailViewModel.viewStyle.loadMember.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                if (conferenceDetailViewModel.viewStyle.loadMember.get()){
                    // Opens the attendee list for a result under CONFERENCE_ATTENDEE_ACTION, and
                    // onFragmentResult reloads the conference when it returns RESULT_OK.
                    startForResult(ConferenceAttendeeFragment.newInstance(conferenceDetailViewModel.getMeetingMembers()),CONFERENCE_ATTENDEE_ACTION);
                    conferenceDetailViewModel.viewStyle.loadMember.set(false);
                }
            }
        });
        conferenceDetailViewModel.viewStyle.notifySetRealName.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                if (conferenceDetailViewModel.viewStyle.notifySetRealName.get()) {
                    // Posts a UserEvent on the activity-scoped bus so other subscribers in the
                    // same activity can react to the real-name change. The flag is then lowered.
                    EventBusActivityScope.getDefault(_mActivity).post(new UserEvent("USERINFO_ACTION"));
                    conferenceDetailViewModel.viewStyle.notifySetRealName.set(false);
                }
            }
        });
        conferenceDetailViewModel.viewStyle.showRealNameDialog.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                if (conferenceDetailViewModel.viewStyle.showRealNameDialog.get()) {
                    // Asks the user for a real name. OK both saves it and starts the call, and
                    // cancel just lowers the flag.
                    NameInputDialog.showRealNameDialog(_mActivity, new NameInputDialog.DialogListener() {
                        @Override
                        public void onClickOk(String inputText) {
                            // Kept in the inherited displayName so that startConference uses the
                            // typed name instead of falling back to the login user name.
                            displayName = inputText;
                            conferenceDetailViewModel.requestSetRealName(inputText);
                            // Raises startConference right after issuing the name request, so the
                            // call begins without waiting for that request's result.
                            conferenceDetailViewModel.viewStyle.startConference.set(true);
                            conferenceDetailViewModel.viewStyle.showRealNameDialog.set(false);
                        }

                        @Override
                        public void onClickCancel() {
                            // Cancelling only lowers the flag; no name is sent and no call starts.
                            conferenceDetailViewModel.viewStyle.showRealNameDialog.set(false);
                        }
                    });
                }
            }
        });

        conferenceDetailViewModel.viewStyle.showEarlyEnterMeetingDialog.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                if (conferenceDetailViewModel.viewStyle.showEarlyEnterMeetingDialog.get()) {
                    ConferenceDetailBean mConferenceInfo = conferenceDetailViewModel.getConferenceInfo();
                    // Builds the dialog text from the conference's current, start and end times,
                    // as the early-entry dialog shows how far off the meeting is.
                    String message = TimeUtils.getDistanceTime(_mActivity, mConferenceInfo.currentTime,
                            mConferenceInfo.startTime, mConferenceInfo.endTime);
                    // Declared final because the listener's onClickCancel needs it to dismiss this
                    // same dialog.
                    final CustomDialogManager customDialogManager = new CustomDialogManager(_mActivity);
                    customDialogManager.show(_mActivity.getString(R.string.conference_detail_enter_title), message, true, true,
                            _mActivity.getString(R.string.conference_detail_enter_btn_cancel),
                            _mActivity.getString(R.string.conference_detail_enter_btn_ok),
                            false, new CustomDialogManager.CustomeDialogListener() {
                                @Override
                                public void onCancel() {
                                    conferenceDetailViewModel.viewStyle.showEarlyEnterMeetingDialog.set(false);
                                }

                                @Override
                                public void onClickOk() {
                                    // OK hands off to the view model's real-name check. This
                                    // callback does not lower showEarlyEnterMeetingDialog.
                                    conferenceDetailViewModel.checkRealNameExisted();
                                }

                                @Override
                                public boolean onCheckOkResult() {
                                    return true;
                                }

                                @Override
                                public void onClickCancel() {
                                    // The cancel button dismisses the dialog explicitly before
                                    // lowering the flag. onCancel only lowers the flag.
                                    customDialogManager.dismiss();
                                    conferenceDetailViewModel.viewStyle.showEarlyEnterMeetingDialog.set(false);
                                }

                                @Override
                                public void onBackKeyDown() {

                                }

                                @Override
                                public void onShow() {

                                }
                            });


                }
            }
        });

        conferenceDetailViewModel.viewStyle.startConference.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                if (conferenceDetailViewModel.viewStyle.startConference.get()) {
                    ConferenceDetailBean mConferenceInfo = conferenceDetailViewModel.getConferenceInfo();
                    // Uses the conference info held by the view model. startConference does
                    // nothing if it is null, but the flag is still lowered.
                    startConference(mConferenceInfo);
                    conferenceDetailViewModel.viewStyle.startConference.set(false);
                }
            }
        });

        // Not a one-shot trigger: true shows the shared progress dialog and false hides it, so the
        // view model drives both edges.
        conferenceDetailViewModel.viewStyle.showLoadingDialog.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                if (conferenceDetailViewModel.viewStyle.showLoadingDialog.get()) {
                    MyUtil.getInstance().startProgressDialog(_mActivity, "");
                } else {
                    MyUtil.getInstance().stopProgressDialog(_mActivity);
                }
            }
        });

        conferenceDetailViewModel.viewStyle.requestErrorCodeResult.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                String errorCode = conferenceDetailViewModel.viewStyle.requestErrorCodeResult.get();
                String msg;
                // A null or empty code is ignored. Any other code is mapped to a localized message
                // by ErrorcodeUtils and shown as a centered toast.
                if (TextUtils.isEmpty(errorCode)) {
                    return;
                } else {
                    msg = ErrorcodeUtils.getErrorMsg(_mActivity, errorCode);
                }
                ToastShowCentel.show(_mActivity, msg);
            }
        });

        // Chooses the toolbar's right-hand control. An organizer gets the menu image, others get
        // the calendar text set in onCreateView, and both are hidden when showMenu is false.
        // isOrganizer is read only when showMenu changes, so a change to isOrganizer alone does
        // not update the toolbar.
        conferenceDetailViewModel.viewStyle.showMenu.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                boolean showMenu = conferenceDetailViewModel.viewStyle.showMenu.get();
                boolean isOrganizer = conferenceDetailViewModel.viewStyle.isOrganizer.get();
                if (showMenu) {
                    if (isOrganizer) {
                        fragmentConferenceDetailBinding.toolbar.getModel().setShowRightImg(true);
                        fragmentConferenceDetailBinding.toolbar.getModel().setShowRightText(false);
                    } else {
                        fragmentConferenceDetailBinding.toolbar.getModel().setShowRightImg(false);
                        fragmentConferenceDetailBinding.toolbar.getModel().setShowRightText(true);
                    }
                } else {
                    fragmentConferenceDetailBinding.toolbar.getModel().setShowRightImg(false);
                    fragmentConferenceDetailBinding.toolbar.getModel().setShowRightText(false);
                }
            }
        });

        conferenceDetailViewModel.viewStyle.needToAddCalendar.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // This local shadows the field of the same name. It reflects the view model's
                // request, not the argument read in onCreate.
                boolean needToAddCalendar = conferenceDetailViewModel.viewStyle.needToAddCalendar.get();
                if (needToAddCalendar) {
                    // Writes the view model's current conference info into the calendar, then
                    // lowers the flag.
                    MyUtil.getInstance().addConferenceInfoToCalendar(_mActivity, conferenceDetailViewModel.getConferenceInfo());
                    conferenceDetailViewModel.viewStyle.needToAddCalendar.set(false);
                }
            }
        });

        conferenceDetailViewModel.viewStyle.showQRCode.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                boolean showQRCode = conferenceDetailViewModel.viewStyle.showQRCode.get();
                if (showQRCode) {
                    // Encodes a fixed URL into a 181-size QR image with the qrcode_logo drawable
                    // and black modules. The result is shown in a QRCodeDialog from the listener.
                    QrCodeUtil.getInstance().createQRCode(
                            "http://weixin.qq.com/r/EXAMPLE_ACCOUNT_CODE", 181,
                            BitmapFactory.decodeResource(ConferenceDetailFragment.this.getResources(),
                                    R.drawable.qrcode_logo, null),
                            Color.BLACK, new QrCodeUtil.CodeCreatedResultListener() {
                                @Override
                                public void onCodeCreated(Bitmap codeBitmap) {
                                    // Logs true when no bitmap was produced. The dialog is still
                                    // built and given that value.
                                    CustomLogUtil.i(TAG, "onCodeCreated  " + (codeBitmap == null));
                                    QRCodeDialog.Builder qrCodeDialog = new QRCodeDialog.Builder(_mActivity).create();
                                    qrCodeDialog.setImage(codeBitmap).show();
                                }
                            });
                    // Lowered right after the create call, not inside onCodeCreated.
                    conferenceDetailViewModel.viewStyle.showQRCode.set(false);
                }
            }
        });

        conferenceDetailViewModel.viewStyle.inviteConference.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                if (conferenceDetailViewModel.viewStyle.inviteConference.get()) {
                    CustomLogUtil.d(TAG, "press invite menu");
                    ConferenceDetailBean mConferenceInfo = conferenceDetailViewModel.getConferenceInfo();
                    // Copies the share-relevant fields into a ConferenceSimpleInfo. The numeric id
                    // becomes a string, and the conference's name field fills inviter.
                    ConferenceSimpleInfo conferenceSimpleInfo = new ConferenceSimpleInfo();
                    conferenceSimpleInfo.id = "" + mConferenceInfo.id;
                    conferenceSimpleInfo.endTime = mConferenceInfo.endTime;
                    conferenceSimpleInfo.guestPassword = mConferenceInfo.guestPassword;
                    conferenceSimpleInfo.inviter = mConferenceInfo.name;
                    conferenceSimpleInfo.startTime = mConferenceInfo.startTime;
                    conferenceSimpleInfo.title = mConferenceInfo.title;
                    conferenceSimpleInfo.vmrNum = mConferenceInfo.vmrNum;
                    if (mConferenceInfo.webUrl != null && !mConferenceInfo.webUrl.startsWith("http")) {
                        mConferenceInfo.webUrl = "https://" + mConferenceInfo.webUrl;
                    }
                    conferenceSimpleInfo.webUrl = mConferenceInfo.webUrl;
                    // Only the contact share type is handled here. It opens ContactsFragment
                    // tagged "detail" with this conference id, and the ContactSelectEvent that
                    // comes back with that tag triggers requestAddInvitationMember in
                    // onContactSelect.
                    ShareUtil.getInstance().showConferenceDefaultSharingDialog(_mActivity, conferenceSimpleInfo, (type) -> {
                        if (type.equals(ShareDialog.ShareType.SHARE_TYPE_CONTACT)) {
                            start(ContactsFragment.newInstance(true, "detail", mConferenceId));
                        }
                    });
                    conferenceDetailViewModel.viewStyle.inviteConference.set(false);
                }
            }
        });

        conferenceDetailViewModel.viewStyle.otherEnterConferenceWeb.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                if (conferenceDetailViewModel.viewStyle.otherEnterConferenceWeb.get()) {
                    // Opens the web entry page built from the view model's enter model, then
                    // lowers the flag.
                    start(ConferenceWebFragment.newInstance(conferenceDetailViewModel.getEnterModel()));
                    conferenceDetailViewModel.viewStyle.otherEnterConferenceWeb.set(false);
                }
            }
        });

        conferenceDetailViewModel.viewStyle.otherEnterConferenceClient.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                if (conferenceDetailViewModel.viewStyle.otherEnterConferenceClient.get()) {
                    // Same as the web case, but opens the client entry page.
                    start(ConferenceClientFragment.newInstance(conferenceDetailViewModel.getEnterModel()));
                    conferenceDetailViewModel.viewStyle.otherEnterConferenceClient.set(false);
                }
            }
        });

        conferenceDetailViewModel.viewStyle.otherEnterConferencePhone.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                if (conferenceDetailViewModel.viewStyle.otherEnterConferencePhone.get()) {
                    // Offers the inner and outer dial-in numbers as two sheet items, and each item
                    // calls its own number. The back key cannot cancel the sheet, but a touch
                    // outside it closes it.
                    new BottomSheetDialog(_mActivity)
                            .init()
                            .setCancelable(false)
                            .setCanceledOnTouchOutside(true)
                            .addSheetItem(conferenceDetailViewModel.getEnterModel().phoneNumberInner, new BottomSheetDialog.OnSheetItemClickListener() {
                                @Override
                                public void onClick(int which) {
                                    MyUtil.getInstance().callPhone(_mActivity, conferenceDetailViewModel.getEnterModel().phoneNumberInner);
                                }
                            })
                            .addSheetItem(conferenceDetailViewModel.getEnterModel().phoneNumberOuter, new BottomSheetDialog.OnSheetItemClickListener() {
                                @Override
                                public void onClick(int which) {
                                    MyUtil.getInstance().callPhone(_mActivity, conferenceDetailViewModel.getEnterModel().phoneNumberOuter);
                                }
                            })
                            .show();
                    conferenceDetailViewModel.viewStyle.otherEnterConferencePhone.set(false);
                }
            }
        });
    }

    /**
     * Builds the fragment without a calendar flag, so onCreate reads false for it.
     */
    public static ConferenceDetailFragment newInstance(long conferenceId, int from) {
        Bundle args = new Bundle();
        ConferenceDetailFragment fragment = new ConferenceDetailFragment();
        args.putLong(ARGS_CONFERENCE_DETAIL_ID, conferenceId);
        args.putInt(ARGS_CONFERENCE_DETAIL_FROM, from);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Same as the two-argument factory, but also stores whether the conference should be added to
     * the calendar once loaded.
     */
    public static ConferenceDetailFragment newInstance(long conferenceId, int from, boolean needToAddCalendar) {
        Bundle args = new Bundle();
        ConferenceDetailFragment fragment = new ConferenceDetailFragment();
        args.putLong(ARGS_CONFERENCE_DETAIL_ID, conferenceId);
        args.putInt(ARGS_CONFERENCE_DETAIL_FROM, from);
        args.putBoolean(ARGS_CONFERENCE_DETAIL_ADD_CALENDAR, needToAddCalendar);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments is used without a null check, so the fragment must be created through one
        // of the newInstance factories.
        Bundle args = getArguments();
        mConferenceId = args.getLong(ARGS_CONFERENCE_DETAIL_ID);
        from = args.getInt(ARGS_CONFERENCE_DETAIL_FROM);
        needToAddCalendar = args.getBoolean(ARGS_CONFERENCE_DETAIL_ADD_CALENDAR);
        CustomLogUtil.i(TAG, "mConferenceId = " + mConferenceId);
        // ViewModelProviders.of(this) scopes the view model to this fragment, so the same instance
        // survives a configuration change.
        conferenceDetailViewModel = ViewModelProviders.of(this).get(ConferenceDetailViewModel.class);
        subscribeUi();
        // First load, passing the caller code and the calendar flag. Observers are already
        // attached at this point.
        conferenceDetailViewModel.getConferenceTel(String.valueOf(mConferenceId), from, needToAddCalendar);
        // Registers the @Subscribe methods on the activity-scoped bus. onDestroy unregisters them.
        EventBusActivityScope.getDefault(_mActivity).register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view model must already exist, since it is bound into the layout right away.
        fragmentConferenceDetailBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_conference_detail, container,
                false);
        fragmentConferenceDetailBinding.setConferenceViewModel(conferenceDetailViewModel);
        // The toolbar starts with both right-hand controls hidden. The showMenu observer later
        // shows the image or the text.
        ToolbarModel model = new ToolbarModel(true, getString(R.string.conference_detail_title),
                getString(R.string.conference_detail_menu_item_calendar),
                R.mipmap.conference_detail_menu_icon, false, false,
                new ToolbarModel.OnToolbarListener() {

                    @Override
                    public void onBack() {
                        pop();
                    }

                    @Override
                    public void onRightText() {
                        // The right text adds the loaded conference to the calendar directly, the
                        // same action as the menu's calendar item.
                        MyUtil.getInstance().addConferenceInfoToCalendar(_mActivity, conferenceDetailViewModel.getConferenceInfo());
                    }

                    @Override
                    public void onRightImg() {
                        // The right image opens the action menu anchored to the toolbar's right
                        // icon.
                        showConferenceDetailMenu(fragmentConferenceDetailBinding.toolbar.ivRight);
                    }
                });
        fragmentConferenceDetailBinding.toolbar.setModel(model);
        // Inherited setup applied to the toolbar's root view.
        initToolbarNav(fragmentConferenceDetailBinding.toolbar.getRoot());
        return fragmentConferenceDetailBinding.getRoot();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the invitation selection kept for depId, which may be null if no department was
        // ever selected, then leaves the event bus.
        ContactsManager.getInstance().clearInvited(depId);
        EventBusActivityScope.getDefault(_mActivity).unregister(this);
    }

    /**
     * Back is always handled by popping this fragment, and true tells the caller the event was
     * consumed.
     */
    @Override
    public boolean onBackPressedSupport() {
        pop();
        return true;
    }

    /**
     * Fills the inherited call fields before makeCall. The pin is the host password if it is set,
     * otherwise the guest password, otherwise "". For example, host "" and guest "4821" give
     * mainPin "4821". A null conference does nothing.
     */
    private void startConference(ConferenceDetailBean mConferenceInfo) {
        if (mConferenceInfo != null) {
            mainVmr = mConferenceInfo.vmrNum;
            if (!TextUtils.isEmpty(mConferenceInfo.hostPassword)) {
                mainPin = mConferenceInfo.hostPassword;
            } else if (!TextUtils.isEmpty(mConferenceInfo.guestPassword)) {
                mainPin = mConferenceInfo.guestPassword;
            } else {
                mainPin = "";
            }
            // A name typed in the real-name dialog wins; otherwise the login user name is used.
            if (TextUtils.isEmpty(displayName)) {
                displayName = MyUtil.getInstance().getLoginUserName();
            }
            makeCall();
        }
    }

    /**
     * After a successful edit the conference is reloaded and RESULT_OK is passed on to this
     * fragment's own caller. After a successful attendee change it is only reloaded. Both reloads
     * pass EDIT_CONFERENCE_ACTION as the caller code with no calendar add.
     */
    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        super.onFragmentResult(requestCode, resultCode, data);
        if (requestCode == EDIT_CONFERENCE_ACTION && resultCode == RESULT_OK) {
            conferenceDetailViewModel.getConferenceTel(String.valueOf(mConferenceId), EDIT_CONFERENCE_ACTION, false);
            setFragmentResult(RESULT_OK, null);
        } else if (requestCode == CONFERENCE_ATTENDEE_ACTION && resultCode == RESULT_OK) {
            conferenceDetailViewModel.getConferenceTel(String.valueOf(mConferenceId), EDIT_CONFERENCE_ACTION, false);
        }
    }

    /**
     * Builds the popup items from the login user and the loaded conference. Cancel and calendar
     * are added only when the user id matches the conference's usrId and the current time is
     * before the start. Otherwise the popup opens with an empty list.
     */
    private void showConferenceDetailMenu(View anchorView) {
        ConferenceDetailBean mConferenceInfo = conferenceDetailViewModel.getConferenceInfo();
        UserInfoBean loginUserInfo = LoginManager.getInstance().getLoginUserInfo();
        List<PopMenuActionItem> list = new ArrayList<>();
        // 仅组织者在会议开始前可取消会议
        if (loginUserInfo != null && !TextUtils.isEmpty(loginUserInfo.getId())
                && !TextUtils.isEmpty(mConferenceInfo.usrId) && mConferenceInfo.usrId.equals(loginUserInfo.getId())
                && mConferenceInfo.currentTime < mConferenceInfo.startTime) {
            list.add(new PopMenuActionItem(0, getString(R.string.conference_detail_menu_item_cancel), _mActivity.getDrawable(R.mipmap.conference_detail_menu_cancel), MenuAction.MENU_ACTION_CANCEL));
            list.add(new PopMenuActionItem(0, getString(R.string.conference_detail_menu_item_calendar), _mActivity.getDrawable(R.mipmap.conference_detail_menu_calendar), MenuAction.MENU_ACTION_CALENDAR));
        }

        PopupMenuUtil.showPopupMenu(_mActivity, anchorView, R.layout.menu_default_layout, R.id.action_menu, new DefaultPopMenuAdapter(_mActivity, list), new BaseAdapter.OnAdapterItemClickListener() {
            @Override
            public void onItemClick(BaseAdapter listAdapter, View view, int position) {
                // The position indexes the same list the adapter was built from, so item and row
                // always match.
                PopMenuActionItem item = list.get(position);
                switch (item.getAction()) {
                    case MENU_ACTION_CANCEL:
                        CustomLogUtil.d(TAG, "press cancel menu");
                        ConferenceDetailBean mConferenceInfo = conferenceDetailViewModel.getConferenceInfo();
                        // If the current time lies within start..end inclusive, only a tip is
                        // shown. Otherwise a confirmation dialog guards the cancellation.
                        if (mConferenceInfo.currentTime <= mConferenceInfo.endTime && mConferenceInfo.currentTime >= mConferenceInfo.startTime) {
                            ToastShowCentel.show(_mActivity, getString(R.string.conference_detail_menu_item_tip));
                        } else {
                            //取消会议确认
                            CustomDialogManager customDialogManager = new CustomDialogManager(_mActivity);
                            // On confirmation the conference id is sent as a string to
                            // requestCancelConference. The other dialog callbacks do nothing.
                            customDialogManager.show(_mActivity.getString(R.string.conference_detail_cancel_conference_confirm_message), null, true, true,
                                    _mActivity.getString(R.string.conference_detail_cancel_conference_confirm_no),
                                    _mActivity.getString(R.string.conference_detail_cancel_conference_confirm_yes),
                                    true, new CustomDialogManager.CustomeDialogListener() {
                                        @Override
                                        public void onClickOk() {
                                            conferenceDetailViewModel.requestCancelConference(String.valueOf(mConferenceId));
                                        }

                                        @Override
                                        public boolean onCheckOkResult() {
                                            return true;
                                        }

                                        @Override
                                        public void onBackKeyDown() {

                                        }

                                        @Override
                                        public void onCancel() {

                                        }

                                        @Override
                                        public void onShow() {

                                        }

                                        @Override
                                        public void onClickCancel() {

                                        }
                                    });
                        }
                        break;
                    case MENU_ACTION_CALENDAR:
                        // Adds the freshly read conference info to the calendar.
                        MyUtil.getInstance().addConferenceInfoToCalendar(_mActivity, conferenceDetailViewModel.getConferenceInfo());
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onItemLongClick(BaseAdapter listAdapter, View view, int position) {
                // A long press does the same as a tap.
                onItemClick(listAdapter, view, position);
            }
        });
    }

    /**
     * Reacts only to a denied WRITE_CALENDAR result where no rationale should be shown, by showing
     * a toast. Grants, other permissions and a null event are ignored.
     */
    @Subscribe
    public void onCalendarPermission(PermissionEvent event) {
        if (event != null) {
            if (Manifest.permission.WRITE_CALENDAR.equals(event.permissionName)) {
                if (event.grantedResult == PackageManager.PERMISSION_DENIED && !event.shouldShowRequestPermissionRationale) {
                    // 用户勾选了"不再询问"
                    ToastShowCentel.show(_mActivity, getString(R.string.permission_no_calendar_toast));
                }
            }
        }
    }

    /**
     * Handles contacts picked from the share flow. Only refresh events tagged "detail" add
     * invitation members for this conference.
     */
    @Subscribe
    public void onContactSelect(ContactSelectEvent event) {
        CustomLogUtil.e(TAG, "isRefresh = " + event.isRefresh() + "     from = " + event.getFrom());
        if (event.isRefresh() && event.getFrom().equals("detail")) {
            conferenceDetailViewModel.requestAddInvitationMember(mConferenceId);
        }
        // A department id is remembered only when it is non-empty, so an event without one keeps
        // the earlier value for onDestroy.
        if (!TextUtils.isEmpty(event.getDepId())) {
            depId = event.getDepId();
        }
    }

}
