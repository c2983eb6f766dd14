/*
 * Books a conference: the user picks a start time, a duration and a meeting room, then submits the
 * booking to the server. Times are Unix seconds in startTime, and the duration is in hour and min.
 * Whenever the time window changes, requestTimes clears the chosen room and reloads vmrList with
 * the rooms the server offers for that window. The room dialog needs that list and the submit step
 * needs a chosen room, so the user works through time, then duration, then room, then submit. When
 * built from an existing ConferenceDetailBean, the form is prefilled and the room request carries
 * that item's id.
 */
package com.norveto.alvitra.ui;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.constraint.ConstraintLayout;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import com.alvitra.skeleton.util.CustomLogUtil;
import com.coorchice.library.OnDrawableClickedListenerAdapter;
import com.coorchice.library.SuperTextView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.callback.StringCallback;
import com.lzy.okhttputils.request.GetRequest;
import com.norveto.alvitra.Bean.BaseResponseBean;
import com.norveto.alvitra.Bean.ConferenceDetailBean;
import com.norveto.alvitra.Bean.ContactBean;
import com.norveto.alvitra.Bean.MyConferenceBean;
import com.norveto.alvitra.Bean.UserInfoBean;
import com.norveto.alvitra.R;
import com.norveto.alvitra.base.BaseFragment;
import com.norveto.alvitra.contacts.manager.ContactSelectedUtils;
import com.norveto.alvitra.contacts.manager.ContactsManager;
import com.norveto.alvitra.database.Contacts;
import com.norveto.alvitra.event.ConferenceDetailEvent;
import com.norveto.alvitra.event.PermissionEvent;
import com.norveto.alvitra.helper.MaxTextLengthFilter;
import com.norveto.alvitra.managers.LoginManager;
import com.norveto.alvitra.util.DataRepository;
import com.norveto.alvitra.util.DatabaseUtil;
import com.norveto.alvitra.util.ErrorcodeUtils;
import com.norveto.alvitra.util.MyUtil;
import com.norveto.alvitra.util.TimeUtils;
import com.norveto.alvitra.view.EmojiFilter;
import com.norveto.alvitra.view.SelectConferenceDialog;
import com.norveto.alvitra.view.SelectConferenceDurationDialog;
import com.norveto.alvitra.view.ToastShowCentel;

import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import me.yokeyword.eventbusactivityscope.EventBusActivityScope;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 新建预约会议
 */
public class AddApointmentFragment extends BaseFragment implements View.OnClickListener{

    private static final String TAG = "AddApointmentFragment";
    private ConstraintLayout layout_time;
    private ConstraintLayout layout_duration;
    private ConstraintLayout layout_conference;
    private SuperTextView tvSubject;
    private TextView tvSubmit;
    private TextView tvRoomConcurrency;
    private EditText etSubject;
    private Switch calendar;
    /**
     * Set only by newInstance(item); when non-null it prefills the form, changes which validations
     * apply and adds an id to the room request.
     */
    private ConferenceDetailBean conferenceDetailBean;
    /**
     * Chosen day as "yyyy-MM-dd"; null or empty means no time picked yet. In the prefilled case
     * init leaves it null, so the room picker asks for the time to be chosen again first.
     */
    private String date;
    /**
     * Start of the booking in Unix seconds; it is multiplied by 1000 wherever a Date is built.
     */
    private long startTime = 0;
    private int hour = 0;
    /**
     * Duration defaults to 0 hours 30 minutes; 0/0 is rejected by the room picker and by submit.
     */
    private int min = 30;
    /**
     * Rooms free in the current window, rebuilt by requestTimes and shown by
     * SelectConferenceDialog; created in onCreate so it exists before any response arrives.
     */
    private List<MyConferenceBean> vmrList;
    private static final int REQUEST_TO_INVITE_CONTACTS = 1002;

    public static AddApointmentFragment newInstance(){
        return new AddApointmentFragment();
    }

    /**
     * Copies name, vmrNum and both passwords into a MyConferenceBean and stores it as conference,
     * so submit passes its room check without the user picking a room. The prefilled branch of
     * init does not call requestTimes, which would clear it.
     */
    public static AddApointmentFragment newInstance(ConferenceDetailBean item){
        AddApointmentFragment fragment = new AddApointmentFragment();
        fragment.conferenceDetailBean = item;
        MyConferenceBean bean = new MyConferenceBean();
        bean.setName(item.name);
        bean.setVmrNum(item.vmrNum);
        bean.setGuestPassword(item.guestPassword);
        bean.setHostPassword(item.hostPassword);
        fragment.conference = bean;
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered on the activity-scoped bus so onPermission receives PermissionEvent; it is
        // unregistered in onDestroy.
        EventBusActivityScope.getDefault(_mActivity).register(this);
        vmrList = new ArrayList<>();
    }

    /**
     * 把个人信息添加到已选列表中
     */
    private void searchMySelf() {
        // Does nothing without a logged-in user or with no matching rows. Otherwise every contact
        // stored under the user's usrOrgId goes into the shared selected list, keyed by its
        // department id.
        UserInfoBean bean = LoginManager.getInstance().getLoginUserInfo();
        if(bean != null){
            List<Contacts> list = DatabaseUtil.getInstance().queryContactsByUsrOrgId(bean.getUsrOrgId());
            if(list != null && list.size() > 0){
                for(Contacts con : list){
                    ContactBean contactBean  = new ContactBean(con);
                    ContactsManager.getInstance().addContactToSelectList(contactBean.getDeptId(), contactBean);
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusActivityScope.getDefault(_mActivity).unregister(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_add_appointment, container, false);
        init(view);
        return  view;
    }

    @Override
    protected void init(View view) {
        // Back clears the shared selected contacts and asks for the keyboard to hide; the pop is
        // posted 100 ms later instead of run at once.
        initToolbarNav(view.findViewById(com.alvitra.callcenter.R.id.toolbar), true, R.string.appointment_title, 0, 0, new OnToolbarListener() {
            @Override
            public void onBack() {
                ContactSelectedUtils.clearAllSelectedContacts();
                hideSoftInput();
                new Handler().postDelayed(()->pop(), 100);
            }

            @Override
            public void onRightImg() {

            }

            @Override
            public void onRightText() {

            }
        });
        layout_time = view.findViewById(R.id.layout_time);
        layout_duration = view.findViewById(R.id.layout_duration);
        layout_conference = view.findViewById(R.id.layout_conference);
        tvRoomConcurrency = view.findViewById(R.id.tv_room_concurrency);
        layout_time.setOnClickListener(this);
        layout_duration.setOnClickListener(this);
        layout_conference.setOnClickListener(this);
        ((TextView)layout_time.findViewById(R.id.tv_title)).setText(R.string.appointment_time_title);
        ((TextView)layout_duration.findViewById(R.id.tv_title)).setText(R.string.appointment_duration_title);
        ((TextView)layout_conference.findViewById(R.id.tv_title)).setText(R.string.appointment_conference_title);
        tvSubject = view.findViewById(R.id.tv_subject);
        etSubject = view.findViewById(R.id.et_subject);
        calendar = view.findViewById(R.id.sw_calendar_switch);
        tvSubmit = view.findViewById(R.id.tv_submit);
        calendar.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    // Only turning the switch on asks for both calendar permissions, with request
                    // code 104; the answer comes back through PermissionEvent in onPermission,
                    // which sets the switch to match.
                    MyUtil.getInstance().checkPermissionAndRequest(_mActivity, new String[]{Manifest.permission.WRITE_CALENDAR, Manifest.permission.READ_CALENDAR}, 104);
                }
            }
        });
        etSubject.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // The second drawable (the clear control) shows only while the subject has text;
                // clicking it empties the field.
                tvSubject.setShowState2(charSequence.length() > 0);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        // Emoji input is rejected first, then the length cap applies; reaching the cap shows a
        // toast naming the limit.
        InputFilter[] filters = new InputFilter[2];
        filters[0] = new EmojiFilter();
        filters[1] = new MaxTextLengthFilter(31, new MaxTextLengthFilter.OnTextLengthListener() {
            @Override
            public void onMaxLength() {
                ToastShowCentel.show(_mActivity, getString(R.string.text_maxlength_tip, 30));
            }
        });
        etSubject.setFilters(filters);
        // The default subject is formatted with the logged-in user's real name and is replaced
        // below when editing an existing item.
        etSubject.setText(getString(R.string.appointment_subject_title_default, LoginManager.getInstance().getLoginUserInfo().getRealname()));
        tvSubject.setOnDrawableClickedListener(new OnDrawableClickedListenerAdapter() {
            @Override
            public void onDrawable2Clicked(SuperTextView stv) {
                super.onDrawable2Clicked(stv);
                etSubject.setText("");
            }
        });
        // The prefilled branch takes the title, start and end from the item. With a difference of
        // 5400 s, hour = 5400/3600 = 1 and min = 5400/60 % 60 = 90 % 60 = 30. The room field shows
        // the item's vmrNum.
        if(conferenceDetailBean != null){
            etSubject.setText(conferenceDetailBean.title);
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            startTime = conferenceDetailBean.startTime;
            String time = simpleDateFormat.format(new Date(startTime * 1000));
            try {
                hour = (int) (conferenceDetailBean.endTime - startTime)/3600;
                min = (int) (conferenceDetailBean.endTime - startTime)/60%60;
            } catch (Exception e) {
                e.printStackTrace();
            }
            ((TextView)layout_conference.findViewById(R.id.tv_desp)).setText(conferenceDetailBean.vmrNum);
            initTimesAndHoursText();
        }else {
            // 取下一个整15分钟（秒）
            startTime = (System.currentTimeMillis()/(15*60*1000) + 1) * (15*60);
            date = TimeUtils.DateToString(startTime * 1000, "yyyy-MM-dd");
            CustomLogUtil.d(TAG, "init time:"+startTime);
            ((TextView)layout_time.findViewById(R.id.tv_desp)).setText(TimeUtils.DateToString(startTime, "yyyy-MM-dd HH:mm"));
            ((TextView)layout_duration.findViewById(R.id.tv_desp)).setText((hour > 0 ? hour+getString(R.string.title_hour) : "")+min +getString(R.string.title_min));
            ((TextView)layout_conference.findViewById(R.id.tv_desp)).setText(getString(R.string.appointment_select_tip));
            // Loads rooms for the default window, startTime to startTime plus 30 minutes.
            requestTimes(startTime);
        }
        tvSubmit.setOnClickListener(this);
    }

    @Override
    public boolean onBackPressedSupport() {
        // Same cleanup as the toolbar back, but pops at once; returning true consumes the key.
        ContactSelectedUtils.clearAllSelectedContacts();
        pop();
        hideSoftInput();
        return true;
    }

    @Override
    public void onClick(View view) {
        // The keyboard is hidden before any of the click targets below is handled.
        hideSoftInput();
        switch (view.getId()){
            case R.id.layout_duration:
                // A new booking needs a chosen date before the duration can be picked; the
                // prefilled case can always pick it.
                if(conferenceDetailBean == null ? TextUtils.isEmpty(date) : false){
                    ToastShowCentel.show(_mActivity, getString(R.string.appointment_time_unselect_tip));
                    return;
                }
                SelectConferenceDurationDialog dialog = new SelectConferenceDurationDialog(_mActivity);
                // The dialog returns hour and minute as strings. A 0/0 choice shows "0" and skips
                // the refresh, leaving the previous list and room. Any other choice refetches
                // rooms for the new length, which also clears the chosen room.
                dialog.setOnSelectLinster((hour, min) -> {
                    this.hour = Integer.parseInt(hour);
                    this.min = Integer.parseInt(min);
                    if(this.hour == 0 && this.min == 0){
                        ((TextView)layout_duration.findViewById(R.id.tv_desp)).setText("0");
                    }else {
                        ((TextView)layout_duration.findViewById(R.id.tv_desp)).setText((this.hour > 0 ? this.hour+getString(R.string.title_hour) : "")+this.min +getString(R.string.title_min));
                        requestTimes(startTime);
                    }
                });
                dialog.show();
                break;
            case R.id.layout_conference:
                // The prefilled case has no date until the time picker returns, so it is told to
                // reselect the time here.
                if(conferenceDetailBean != null ? TextUtils.isEmpty(date) : false){
                    ToastShowCentel.show(_mActivity, getString(R.string.appointment_time_reselect_tip));
                    return;
                }
                if(TextUtils.isEmpty(date)){
                    ToastShowCentel.show(_mActivity, getString(R.string.appointment_time_unselect_tip));
                    return;
                }
                if(hour == 0 && min == 0){
                    ToastShowCentel.show(_mActivity, getString(R.string.appointment_duration_unselect_tip));
                    return;
                }
                // An empty list means either no room is free or the last request failed or
                // returned no data.
                if(vmrList == null || vmrList.size() == 0){
                    ToastShowCentel.show(_mActivity, getString(R.string.appointment_conference_notavailable_tip));
                    return;
                }
                // The current conference is passed so the dialog can show the existing choice. On
                // selection, the name (or a default label when empty) and the vmrNum with capacity
                // are shown.
                SelectConferenceDialog dialog2 = new SelectConferenceDialog(_mActivity, vmrList, conference);
                dialog2.setOnSelectListener((position, item) -> {
                    conference = item;
                    ((TextView)layout_conference.findViewById(R.id.tv_desp)).setText(TextUtils.isEmpty(item.getName()) ? getString(R.string.appointment_conference_name_default) : item.getName());
                    tvRoomConcurrency.setText(item.getVmrNum() + getString(R.string.appointment_room_concurrency, item.getCapacity()));
                    tvRoomConcurrency.setVisibility(View.VISIBLE);
                });
                dialog2.show();
                break;
            case R.id.layout_time:
                // Opens the time picker with request code 1201; its result is handled in
                // onFragmentResult.
                if(conferenceDetailBean != null){
                    startForResult(AppointmentTimeSelectFragment.newInstance(conferenceDetailBean), 1201);
                }else {
                    startForResult(AppointmentTimeSelectFragment.newInstance(), 1201);
                }
                break;
            case R.id.tv_submit:
                //提交会议预约
                submitAppoint();
                break;
        }
    }

    /**
     * Checks run in order (date for new bookings, non-zero duration, room, non-blank subject) and
     * stop at the first failure with a toast. The end time sent is startTime + (hour*60 + min)*60;
     * 1 h 30 min adds 5400 s. Both String arrays are sent empty.
     */
    private void submitAppoint() {
        if(conferenceDetailBean == null ? TextUtils.isEmpty(date) : false){
            ToastShowCentel.show(_mActivity, getString(R.string.appointment_time_unselect_tip));
            return;
        }
        if(hour == 0 && min == 0){
            ToastShowCentel.show(_mActivity, getString(R.string.appointment_duration_unselect_tip));
            return;
        }
        if(conference == null){
            ToastShowCentel.show(_mActivity, getString(R.string.appointment_conference_unselect_tip));
            return;
        }
        if(TextUtils.isEmpty(etSubject.getText().toString().trim())){
            ToastShowCentel.show(_mActivity, getString(R.string.appointment_subject_tip));
            return;
        }
        MyUtil.getInstance().startProgressDialog(_mActivity, "");
        StringCallback callback = new StringCallback() {
            @Override
            public void onResponse(boolean b, String s, Request request, Response response) {
                try {
                    JSONObject object = new JSONObject(s);
                    String code = object.optString("code");
                    String msg = object.optString("msg");
                    JSONObject json = object.optJSONObject("data");
                    // Code "0" is success: result OK is set, the shared contacts are cleared and
                    // the screen pops. Only a new booking whose response has data posts
                    // ConferenceDetailEvent with the returned id, 1, and the calendar switch
                    // state.
                    if("0".equals(code)){
                        setFragmentResult(RESULT_OK, null);
                        ContactSelectedUtils.clearAllSelectedContacts();
                        pop();
                        if(conferenceDetailBean == null ? json != null : false) {
                            ConferenceDetailBean bean = new Gson().fromJson(json.toString(), ConferenceDetailBean.class);
                            EventBusActivityScope.getDefault(_mActivity).post(new ConferenceDetailEvent(bean.id, 1, calendar.isChecked()));
                        }
                    }else {
                        // Other codes are turned into a message by ErrorcodeUtils.
                        ToastShowCentel.show(_mActivity, ErrorcodeUtils.getErrorMsg(_mActivity, code));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // Unparseable JSON shows the connection error. The finally block closes the
                    // progress dialog on success, on error code and on parse failure.
                    ToastShowCentel.show(_mActivity, getString(R.string.connect_error));
                }finally{
                    MyUtil.getInstance().stopProgressDialog(_mActivity);
                }
            }

            @Override
            public void onError(boolean b, Call call, Response response, Exception e) {
                super.onError(b, call, response, e);
                // A transport failure also closes the progress dialog opened before the request.
                ToastShowCentel.show(_mActivity, getString(R.string.connect_error));
                MyUtil.getInstance().stopProgressDialog(_mActivity);
            }
        };
        DataRepository.requestAppointment(etSubject.getText().toString().trim(), startTime, startTime + (hour*60 + min)*60, conference.getVmrNum(), new String[0], new String[0], callback);
    }

    /**
     * 提交预约请求的参数
     */
    private MyConferenceBean conference;

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        switch (requestCode){
            // The picker returns startTime in seconds and the day string. The room label is reset
            // and the concurrency line hidden. Rooms are refetched only when the duration is
            // non-zero; requestTimes then clears the chosen room.
            case 1201: //选择预约时间返回
                if(resultCode == RESULT_OK){
                    startTime = data.getLong("startTime");
                    date = data.getString("date");
                    ((TextView)layout_conference.findViewById(R.id.tv_desp)).setText(getString(R.string.appointment_select_tip));
                    tvRoomConcurrency.setVisibility(View.GONE);
                    setDateText();
                    if(hour > 0 || min > 0){
                        requestTimes(startTime);
                    }
                }
                break;
        }
    }

    @Subscribe
    public void onPermission(PermissionEvent event){
        // Only the WRITE_CALENDAR result is used; denied unchecks the switch, granted checks it,
        // and any other value leaves it as is.
        if(event == null) return;
        if(Manifest.permission.WRITE_CALENDAR.equals(event.permissionName)){
            if( event.grantedResult == PackageManager.PERMISSION_DENIED){
                calendar.setChecked(false);
            }else  if(event.grantedResult == PackageManager.PERMISSION_GRANTED){
                calendar.setChecked(true);
            }
        }
    }

    /**
     * Formats the item's start time (seconds times 1000) into the time field. The duration text
     * shows the hours part only when hour > 0, for example "1" plus the hour label, then "30" plus
     * the minute label.
     */
    private void initTimesAndHoursText(){
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
        Date startTime = new Date(conferenceDetailBean.startTime * 1000);
        ((TextView)layout_time.findViewById(R.id.tv_desp)).setText(format.format(startTime));
        ((TextView)layout_duration.findViewById(R.id.tv_desp)).setText((hour > 0 ? hour+getString(R.string.title_hour) : "")+min +getString(R.string.title_min));
    }

    /**
     * Shows the startTime field, which onFragmentResult has just set, as "yyyy-MM-dd HH:mm".
     */
    private void setDateText(){
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        ((TextView)layout_time.findViewById(R.id.tv_desp)).setText(format.format(new Date(startTime * 1000)));
    }


    /**
     * 获取时间段内未被预约的会议室
     */
    private void requestTimes(final long startTime) {
        Log.d("timezone", "starttime:"+ startTime);
        GetRequest request = OkHttpUtils.get("https://api.conference.example/appServer/v1/mobile/meeting/time");
        request.params("startTime", startTime+"");
        request.params("endTime", (startTime + (hour*60+min) * 60)+"");
        // In the prefilled case the item's id goes with the request.
        if(conferenceDetailBean != null){
            request.params("id", conferenceDetailBean.id+"");
        }
        // The room choice and its labels are reset before the request, so a room picked for an
        // earlier window cannot be submitted with the new one.
        conference = null;
        ((TextView)layout_conference.findViewById(R.id.tv_desp)).setText(getString(R.string.appointment_select_tip));
        tvRoomConcurrency.setVisibility(View.GONE);
        MyUtil.getInstance().startProgressDialog(_mActivity, "");
        request.execute(new StringCallback() {
            @Override
            public void onResponse(boolean b, String s, Request request, Response response) {
                MyUtil.getInstance().stopProgressDialog(_mActivity);
                Gson gson = new Gson();
                Type type = new TypeToken<BaseResponseBean<ArrayList<MyConferenceBean>>>(){
                }.getType();
                BaseResponseBean<ArrayList<MyConferenceBean>> responseBean = gson.fromJson(s, type);
                MyUtil.getInstance().stopProgressDialog(_mActivity);
                // A non-zero code shows the mapped message and leaves vmrList as it was.
                if(!responseBean.getCode().equals("0")){
                    ToastShowCentel.show(_mActivity, ErrorcodeUtils.getErrorMsg(_mActivity, responseBean.getCode()));
                    return;
                }
                // A response with no data changes nothing and shows no toast.
                if(responseBean.getData() != null){
                    ArrayList<MyConferenceBean> list = responseBean.getData();
                    // An empty list empties vmrList, so the room picker will report that none is
                    // available.
                    if(list == null || list.size() == 0){
                        vmrList.clear();
                        ToastShowCentel.show(_mActivity, getString(R.string.appointment_conference_notavailable_tip));
                        return;
                    }
                    ArrayList<MyConferenceBean> cyList = new ArrayList<>();
                    ArrayList<MyConferenceBean> tmpList = new ArrayList<>();
                    ArrayList<MyConferenceBean> vrmList = new ArrayList<>();
                    vmrList.clear();
                    // Each group is ordered by the natural compareTo of vmrNum.
                    Comparator<MyConferenceBean> comparator = (t1, t2) -> t1.getVmrNum().compareTo(t2.getVmrNum());
                    // Rooms are split by type: 1, 2 and 3 each go to their own group, and any
                    // other type is dropped.
                    for(MyConferenceBean bean : list){
                        if(bean.getType() == 1){
                            cyList.add(bean);
                        }else if(bean.getType() == 2){
                            vrmList.add(bean);
                        }else if(bean.getType() == 3){
                            tmpList.add(bean);
                        }
                    }
                    Collections.sort(cyList, comparator);
                    Collections.sort(vrmList, comparator);
                    Collections.sort(tmpList, comparator);
                    // The final order is type 2, then type 3, then type 1, each sorted by vmrNum.
                    vmrList.addAll(vrmList);
                    vmrList.addAll(tmpList);
                    vmrList.addAll(cyList);
                }
            }

            @Override
            public void onError(boolean b, Call call, Response response, Exception e) {
                super.onError(b, call, response, e);
                // On failure the list keeps its previous contents, and only the progress dialog
                // and a toast are handled.
                ToastShowCentel.show(_mActivity, getString(R.string.request_failed));
                MyUtil.getInstance().stopProgressDialog(_mActivity);
            }
        });
    }

}
