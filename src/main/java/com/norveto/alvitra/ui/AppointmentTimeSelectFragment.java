/*
 * Lets the user pick a day, hour, minute and time zone for an appointment, then checks the chosen
 * start with the server. On attach it builds the hour and quarter-hour wheel items. On view
 * creation it loads a time-zone list from an asset, presets the wheels to the next quarter hour
 * and requests the bookable days for the next 30 days, which fill a horizontal date strip. The
 * day, hour and minute listeners each recompute startTime in seconds from dateTime and the wheel
 * values, and choosing a zone resets the day and reloads the list. Finish rejects a start in the
 * past; otherwise it asks the server for slots and, if there are any, returns the date and start
 * time as the fragment result.
 */
package com.norveto.alvitra.ui;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.callback.StringCallback;
import com.lzy.okhttputils.request.GetRequest;
import com.norveto.alvitra.Bean.BaseResponseBean;
import com.norveto.alvitra.Bean.ConferenceApointmentDateBean;
import com.norveto.alvitra.Bean.ConferenceAppointmentTimeBean;
import com.norveto.alvitra.Bean.ConferenceDetailBean;
import com.norveto.alvitra.Bean.TimezoneBean;
import com.norveto.alvitra.R;
import com.norveto.alvitra.adapter.AppointmentDateRecyclerAdapter;
import com.norveto.alvitra.base.BaseFragment;
import com.norveto.alvitra.util.ErrorcodeUtils;
import com.norveto.alvitra.util.MyUtil;
import com.norveto.alvitra.view.SelectTimezoneDialog;
import com.norveto.alvitra.view.ToastShowCentel;
import com.norveto.alvitra.view.WheelView;

import java.io.IOException;
import java.io.InputStream;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public class AppointmentTimeSelectFragment extends BaseFragment implements View.OnClickListener{
    private Activity mActivity;

    private RecyclerView recyclerDate;
    private ArrayList<ConferenceApointmentDateBean> dateList;
    private AppointmentDateRecyclerAdapter dateRecyclerAdapter;
    private WheelView wvHour,wvMin;

    private Button bt_finish;
    private TextView tvCountry,tvTimezone;
    /**
     * Zone name used for every Calendar, date format and adapter refresh here. It starts as the
     * device zone's short display name and later becomes the first token of a chosen time-zone
     * entry.
     */
    private String gmtString;
    private SelectTimezoneDialog dialog;
    /**
     * Time-zone entries read from the asset file. Each name holds a zone label and a country
     * separated by a space.
     */
    private ArrayList<TimezoneBean> items;

    private ArrayList<String> hourList,minList;
    private ConferenceDetailBean detailBean;

    //当前时间
    private int hour,min;
    //选择时间的hour min
    private int hourSelected,minSelected;
    /**
     * Chosen start in epoch seconds: dateTime converted to seconds plus the wheel time. For
     * example, 09:30 adds 60*(9*60+30) = 34200.
     */
    private long startTime;
    //选择的所属日期
    private long dateTime;

    public static AppointmentTimeSelectFragment newInstance(){
        return new AppointmentTimeSelectFragment();
    }
    /**
     * The bean is kept only in a field, not in the arguments. Its id is sent with the time check
     * when present.
     */
    public static AppointmentTimeSelectFragment newInstance(ConferenceDetailBean bean){
        AppointmentTimeSelectFragment fragment = new AppointmentTimeSelectFragment();
        fragment.detailBean = bean;
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mActivity = activity;
        // The lists are built here, before onCreateView, so init can hand them to the adapter and
        // the wheels.
        dateList = new ArrayList<>();
        hourList = new ArrayList<>();
        minList = new ArrayList<>();

        DecimalFormat df=new DecimalFormat("00");//设置保留位数

        // Hours are zero-padded strings "00" to "23", which the hour listener parses back to 0 to
        // 23.
        for (int i=0;i<24;i++) {
            hourList.add(i, df.format(i));
        }
        // Minutes come in quarter steps 00, 15, 30 and 45. initWheel relies on this when it maps a
        // minute to index min/15.
        for (int i=0;i<4;i++) {
            minList.add(df.format(i*15));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_appointment_time, container, false);
        init(view);
        // Runs after init, because requestDays needs gmtString and the wheels already set to
        // compute today and startTime.
        requestDays();
        return view;
    }


    @Override
    protected void init(View view) {
        initToolbarNav(view.findViewById(com.alvitra.callcenter.R.id.toolbar), true, R.string.appointment_time_title, 0, 0, new OnToolbarListener() {
            @Override
            public void onRightText() {}

            @Override
            public void onRightImg() {}

            @Override
            public void onBack() {
                pop();
            }
        });
        recyclerDate = (RecyclerView) view.findViewById(R.id.recyclerDate);
        LinearLayoutManager layoutManager = new LinearLayoutManager(_mActivity);
        recyclerDate.setLayoutManager(layoutManager);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        // A tapped day replaces dateTime and keeps the current wheel time, so startTime moves to
        // the same hour and minute on the new day.
        dateRecyclerAdapter = new AppointmentDateRecyclerAdapter(mActivity,dateList, new AppointmentDateRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(long time) {
                dateTime = time;
                startTime = dateTime/1000 + 60*(hourSelected*60 + minSelected);
            }
        });
        recyclerDate.setAdapter(dateRecyclerAdapter);
        dialog = new SelectTimezoneDialog(_mActivity);
        tvCountry = (TextView) view.findViewById(R.id.tvCountry);
        tvTimezone = (TextView) view.findViewById(R.id.tvTimeZone);
        tvCountry.setOnClickListener(this);
        tvTimezone.setOnClickListener(this);

        dialog = new SelectTimezoneDialog(_mActivity);

        // The device zone ID is matched against the asset list below to preset the labels.
        TimeZone tz = java.util.TimeZone.getDefault();
        String id = tz.getID();
        gmtString = tz.getDisplayName(false, TimeZone.SHORT);
        try {
            String fileName = "timezone_cn.json";
            //判断哪一份文档
            if(!Locale.getDefault().getCountry().equals("CN")){
                fileName = "timezone_en.json";
            }
            InputStream inputStream = getResources().getAssets().open(fileName);
            try {
                int length = inputStream.available();
                byte[] buffer = new byte[length];
                int read = inputStream.read(buffer);
                String result = new String(buffer, "utf-8");

                items = new Gson().fromJson(result,new TypeToken<ArrayList<TimezoneBean>>(){}.getType());
            } finally {
                inputStream.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Stops at the first entry whose ID equals the device zone, ignoring case. A name with
        // fewer than two space-separated tokens leaves the labels as laid out.
        for (int i = 0; i < items.size(); i++) {
            TimezoneBean bean = items.get(i);
            if(bean.getId().equalsIgnoreCase(id)){
                String[] array = bean.getName().split(" ");
                if(array.length<2) break;
                tvTimezone.setText(array[0]);
                tvCountry.setText(array[1]);
                break;
            }
        }
        wvHour = (WheelView) view.findViewById(R.id.wvHour);
        wvMin = (WheelView) view.findViewById(R.id.wvMin);
        wvHour.setOffset(2);
        wvHour.setItems(hourList);
        // Each wheel listener updates its own selection, then uses the same formula as the day
        // listener, so startTime stays in step with whichever control moved last.
        wvHour.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(int selectedIndex, String item) {
                hourSelected = Integer.parseInt(item);
                startTime = dateTime/1000 + 60*(hourSelected*60 + minSelected);
            }
        });
        wvMin.setOffset(2);
        wvMin.setItems(minList);
        wvMin.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(int selectedIndex, String item) {
                minSelected = Integer.parseInt(item);
                startTime = dateTime/1000 + 60*(hourSelected*60 + minSelected);
            }
        });
        initWheel();
        bt_finish = (Button) view.findViewById(R.id.button_finish);
        bt_finish.setOnClickListener(this);
    }

    @Override
    public boolean onBackPressedSupport() {
        pop();
        return true;
    }

    //初始化滚轮当前时间
    private void initWheel(){
        Calendar now = Calendar.getInstance(TimeZone.getTimeZone(gmtString));
        hour = now.get(Calendar.HOUR_OF_DAY);
        min = now.get(Calendar.MINUTE);
        // Rounds up to the next quarter hour strictly after now: 10:50 becomes 11:00, 10:44
        // becomes 10:45 and 10:00 becomes 10:15. The hour is bumped first whenever the minute is
        // 45 or more.
        if(min >= 45)  hour = (hour + 1) % 24;
        wvHour.setSeletion(hour);
        min = (min +15)/15*15%(60);
        // min is now 0, 15, 30 or 45, so the wheel index is 0 to 3.
        wvMin.setSeletion(min/15%4);
        // The selections mirror the preset, so startTime computed before any scroll matches what
        // the wheels show.
        hourSelected = hour;
        minSelected = min;
    }



    /**
     * Resets the wheels and sets dateTime and startTime. It then asks the server for bookable days
     * between today's midnight and the midnight 30 days later in the current zone, both sent as
     * epoch seconds.
     */
    private void requestDays(){
        initWheel();
        Calendar now = Calendar.getInstance(TimeZone.getTimeZone(gmtString));
        // Moves the calendar to midnight of today in the selected zone.
        now.set(now.get(Calendar.YEAR),now.get(Calendar.MONTH),now.get(Calendar.DATE),0,0,0);
        long lNow = now.getTimeInMillis();
        // The day is only seeded while still 0, as a zone change clears it to today in the new
        // zone; the start follows the wheels just reset.
        if(dateTime==0) dateTime = lNow;
        startTime = dateTime/1000 + 60*(hour*60 + min);
        // Calendar rolls the day of month +30 over month ends, so Jan 20 gives Feb 19.
        now.set(now.get(Calendar.YEAR),now.get(Calendar.MONTH),now.get(Calendar.DATE)+30,0,0,0);
        long lEndTime = now.getTimeInMillis();
        MyUtil.getInstance().startProgressDialog(_mActivity,"");
        GetRequest request = OkHttpUtils.get("https://api.conference.example/confServer/v1/mobile/meeting/type/days");
        request.params("startTime",String.valueOf(lNow/1000));
        request.params("endTime",String.valueOf(lEndTime/1000));
        request.execute(new StringCallback() {
            @Override
            public void onResponse(boolean isFromCache, String response, Request request, Response response1) {
                Gson gson = new Gson();
                // The reply is parsed into a generic wrapper whose code and data fields drive the
                // branches below.
                BaseResponseBean<ArrayList<ConferenceApointmentDateBean>> bean = gson.fromJson(response,new TypeToken<BaseResponseBean<ArrayList<ConferenceApointmentDateBean>>>(){}.getType());
                MyUtil.getInstance().stopProgressDialog(_mActivity);

                if(!bean.getCode().equals("0")){
                    ToastShowCentel.show(_mActivity, ErrorcodeUtils.getErrorMsg(_mActivity,bean.getCode()));
                    return;
                }
                if(bean.getData() != null){
                    // The new list replaces the field and is handed to the adapter, together with
                    // the zone, on the UI thread.
                    dateList = bean.getData();
                    _mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dateRecyclerAdapter.refreshData(gmtString,dateList);
                        }
                    });
                }
            }

            @Override
            public void onError(boolean isFromCache, Call call, Response response, Exception e) {
                super.onError(isFromCache, call, response, e);
                ToastShowCentel.show(_mActivity,getString(R.string.request_failed));
                MyUtil.getInstance().stopProgressDialog(_mActivity);
            }
        });
    }
    /**
     * Checks whether the given start, in epoch seconds, has free slots. An empty list shows a
     * not-available toast, and a non-empty one returns the result and closes this fragment.
     */
    private void requestTimes(final long time){
        Log.d("timezone","starttime:"+time );
        GetRequest request = OkHttpUtils.get("https://api.conference.example/confServer/v1/mobile/meeting/time");
        request.params("startTime",String.valueOf(time));
        if(detailBean!=null)
        request.params("id",String.valueOf(detailBean.id));
        MyUtil.getInstance().startProgressDialog(_mActivity,"");
        request.execute(new StringCallback() {
            @Override
            public void onResponse(boolean isFromCache, String response, Request request, Response response1) {
                MyUtil.getInstance().stopProgressDialog(_mActivity);
                Gson gson = new Gson();
                BaseResponseBean<ArrayList<ConferenceAppointmentTimeBean>> bean = gson.fromJson(response,new TypeToken<BaseResponseBean<ArrayList<ConferenceAppointmentTimeBean>>>(){}.getType());

                MyUtil.getInstance().stopProgressDialog(_mActivity);
                if(!bean.getCode().equals("0")){
                    ToastShowCentel.show(_mActivity, ErrorcodeUtils.getErrorMsg(_mActivity,bean.getCode()));
                    return;
                }
                if(bean.getData() != null){
                    ArrayList<ConferenceAppointmentTimeBean> timeList = bean.getData();
                    if(timeList==null || timeList.size()==0){
                        ToastShowCentel.show(_mActivity, getString(R.string.appointment_conference_notavailable_tip));
                    }else{
                            // The day is formatted in the selected zone so the returned date
                            // matches the strip, while startTime goes back unchanged in seconds.
                            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                        sdf.setTimeZone(TimeZone.getTimeZone(gmtString));
                        Bundle bundle = new Bundle();
                        bundle.putString("date",sdf.format(dateTime));
                        bundle.putLong("startTime",time);

                        // The result is set before pop so the caller receives it.
                        setFragmentResult(RESULT_OK,bundle);
                        pop();
                    }
                }
            }

            @Override
            public void onError(boolean isFromCache, Call call, Response response, Exception e) {
                super.onError(isFromCache, call, response, e);
                ToastShowCentel.show(_mActivity,getString(R.string.request_failed));
                MyUtil.getInstance().stopProgressDialog(_mActivity);
            }
        });
    }
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            //时区选择
            case R.id.tvCountry:
            case R.id.tvTimeZone:
                dialog.setOnSelectLinster(new SelectTimezoneDialog.SelectLinster() {
                    @Override
                    public void onSelect(TimezoneBean domain) {
                        try{
                            // Names are split the same way as the asset entries, and a name with
                            // fewer than two tokens ignores the choice.
                            String[] array = domain.getName().split(" ");
                            if(array.length<2)
                                return;
                            tvTimezone.setText(array[0]);
                            tvCountry.setText(array[1]);
                            // The first token becomes the zone for all later calculations, and the
                            // day list is reloaded for it, its first day picked as the strip shows.
                            gmtString = array[0];
                            dateTime = 0;
                            requestDays();
                        }catch (NumberFormatException e){
                            e.printStackTrace();
                        }
                    }
                });
                dialog.show();
                break;
            case R.id.button_finish:
                // startTime is absolute seconds and getTimeInMillis is absolute milliseconds, so
                // the zone does not change this comparison. A past start resets the wheels to the
                // next quarter hour on the same day and recomputes startTime.
                if(startTime*1000<Calendar.getInstance(TimeZone.getTimeZone(gmtString)).getTimeInMillis()){
                    ToastShowCentel.show(_mActivity, getString(R.string.appointment_time_reselect_tip));
                    initWheel();
                    startTime = dateTime/1000 + 60*(hourSelected*60 + minSelected);
                    return;
                }
                MyUtil.getInstance().startProgressDialog(_mActivity,"");
                requestTimes(startTime);
                break;
        }
    }

}
