/*
 * Records meeting calls in the local database through DatabaseUtil and turns the stored records
 * into rows for a history list. Saving either inserts a new record with an unknown duration or, in
 * check mode, rewrites an existing record's duration. Both paths then request the meeting room
 * name by number from a remote service and store it on the record when the reply arrives. Reading
 * maps every record to a HISTORY item and appends one FOOTER item. One shared instance keeps the
 * first Context it was given.
 */
package com.norveto.alvitra.util;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.callback.StringCallback;
import com.norveto.alvitra.R;
import com.norveto.alvitra.database.AlvitraCallLog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 通话记录相关Util
 */
public class CallLogUtil {

    /**
     * Context from the first getInstance call, used for string resources; contexts passed to later
     * calls are ignored.
     */
    private Context mContext = null;
    private static volatile CallLogUtil mInstance = null;

    private CallLogUtil(Context context) {
        mContext = context;
    }

    /**
     * Double-checked locking on the volatile field, so concurrent first calls still create only
     * one instance.
     */
    public static CallLogUtil getInstance(Context context) {
        if (mInstance == null) {
            synchronized (CallLogUtil.class) {
                if (mInstance == null) {
                    mInstance = new CallLogUtil(context);
                }
            }
        }
        return mInstance;
    }

    /**
     * Values for HistoryItem.mType: getCallHistory produces HISTORY and FOOTER, and
     * getDateItemOfHistory produces DIVIDER.
     */
    public static final int DIVIDER = 0;
    public static final int HISTORY = 1;
    public static final int FOOTER = 2;

    /**
     * vmr's part before the first '@' is the number sent to the lookup; for example, "1234@host"
     * gives "1234", and a value without '@' is used whole. Check mode returns cId unchanged
     * whether or not a record exists, and save mode returns the new row id.
     */
    public long saveCallHistory(boolean check, final long cId, String vmr, Date date) {
        final long finalRowId;
        if (check) { // 检查更新
            String number = vmr.split("@")[0];
            AlvitraCallLog callLog = DatabaseUtil.getInstance().getCallLog(cId);
            if (callLog != null) {//存在这条记录，就更新通话时长
                // The duration becomes the localized label plus the text MyUtil builds from the
                // record's creation time, then is written back through insertCallLogs.
                callLog.setTalktime(mContext.getString(R.string.talk_time) + MyUtil.getInstance().getTalkTimeStr(callLog.getCreatetime()));
                DatabaseUtil.getInstance().insertCallLogs(callLog);
            }
            finalRowId = cId;
            //号码查询名称
            OkHttpUtils.get("https://api.meeting.example/server/v1/MeetingRoomNum?num=" + number)
                    .tag(this)
                    .execute(new StringCallback() {
                        @Override
                        public void onResponse(boolean isFromCache, String s, Request request, Response response) {
                            // The reply arrives later, so the record is read again by id here. Its
                            // meeting name becomes the reply's "data" field, or "" if absent. A
                            // reply that is not JSON is only logged.
                            try {
                                JSONObject jsonObject = new JSONObject(s);
                                AlvitraCallLog callLog = DatabaseUtil.getInstance().getCallLog(cId);
                                if (callLog != null) {//存在这条记录，就更新meetingname
                                    callLog.setMeetingname(jsonObject.optString("data", ""));
                                    DatabaseUtil.getInstance().insertCallLogs(callLog);
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        }
                    });
        } else {//保存记录
            AlvitraCallLog newCallLog = new AlvitraCallLog();
            newCallLog.setMeetingnum(vmr);
            // A null date falls back to the current time.
            newCallLog.setCreatetime(date == null ? new Date() : date);
            String number = vmr.split("@")[0];
            // The duration starts as the label plus an unknown marker until a later check-mode
            // call updates it.
            newCallLog.setTalktime(
                    mContext.getString(R.string.talk_time) + mContext.getString(R.string.talk_time_unknown)
            );
            long rowId = DatabaseUtil.getInstance().insertCallLogs(newCallLog);
            // Captured in the final local so the response callback below can look up the row just
            // inserted.
            finalRowId = rowId;
            //号码查询名称
            OkHttpUtils.get("https://api.meeting.example/server/v1/MeetingRoomNum?num=" + number)
                    .tag(this)
                    .execute(new StringCallback() {
                        @Override
                        public void onResponse(boolean isFromCache, String s, Request request, Response response) {
                            try {
                                JSONObject jsonObject = new JSONObject(s);
                                AlvitraCallLog callLog = DatabaseUtil.getInstance().getCallLog(finalRowId);
                                if (callLog != null) {//存在这条记录，就更新meetingname
                                    callLog.setMeetingname(jsonObject.optString("data", ""));
                                    DatabaseUtil.getInstance().insertCallLogs(callLog);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
        }
        return finalRowId;
    }

    public List<HistoryItem> getCallHistory() {
        List<AlvitraCallLog> list = DatabaseUtil.getInstance().getAllCallLogs();

        Calendar mCalendar = Calendar.getInstance();
        mCalendar.set(Calendar.HOUR_OF_DAY, 0);
        mCalendar.set(Calendar.MINUTE, 0);
        mCalendar.set(Calendar.SECOND, 0);
        mCalendar.set(Calendar.MILLISECOND, 0);

        List<HistoryItem> historyItems = new ArrayList<>();
        for (AlvitraCallLog c : list) {
            HistoryItem item = new HistoryItem();
            item.mMeetingNo = c.getMeetingnum();
            // Shows "name(number)", such as "Weekly(1234@host)", or just the number when no
            // meeting name is stored.
            item.mMeetingName = TextUtils.isEmpty(c.getMeetingname()) ? c.getMeetingnum() : (c.getMeetingname() + "(" + c.getMeetingnum() + ")");
            item.mDuration = translationStr(c.getTalktime());
            // Formatted with the default locale and time zone, to minute precision.
            item.mStartTime = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(c.getCreatetime());
            item.mName = c.getName();
            item.mType = HISTORY;
            historyItems.add(item);
        }

        // The footer is always last, so an empty database still yields a list of one FOOTER item.
        historyItems.add(getFooterItemOfHistory());

        return historyItems;
    }

    /**
     * 国际化
     */
    private String translationStr(String talkTime) {
        // Swaps a stored Chinese or English duration prefix for the current locale's label; for
        // example, "Call duration: 5 min" becomes the label plus "5 min". Text with neither prefix
        // becomes "".
        return talkTime.startsWith("通话时长") ? talkTime.replace("通话时长", mContext.getString(R.string.talk_time)) :
                talkTime.startsWith("Call duration: ") ? talkTime.replace("Call duration: ", mContext.getString(R.string.talk_time)) : "";
    }

    private HistoryItem getFooterItemOfHistory() {
        HistoryItem item = new HistoryItem();
        item.mType = FOOTER;
        return item;
    }

    private HistoryItem getDateItemOfHistory(Date cDate) {
        HistoryItem item = new HistoryItem();
        item.mType = DIVIDER;

        Calendar c_today = Calendar.getInstance();
        Calendar c_yesterday = Calendar.getInstance();
        // Yesterday is now minus one calendar day; only the date part matters to isSameDate.
        c_yesterday.add(Calendar.DAY_OF_MONTH, -1);

        if (isSameDate(cDate, c_today.getTime())) { // today
            item.mStartTime = mContext.getString(R.string.today);
        } else if (isSameDate(cDate, c_yesterday.getTime())) { // yesterday
            item.mStartTime = mContext.getString(R.string.yesterday);
        } else {// other
            // Dates other than today or yesterday show as year.month.day.
            item.mStartTime = new SimpleDateFormat("yyyy.MM.dd").format(cDate);
        }

        return item;
    }

    private boolean isSameDate(Date date1, Date date2) {
        Calendar cal1 = Calendar.getInstance();
        cal1.setTime(date1);

        Calendar cal2 = Calendar.getInstance();
        cal2.setTime(date2);

        // Compares year, month and day in the default time zone, ignoring time of day; each flag
        // stays false once an earlier part differs.
        boolean isSameYear = cal1.get(Calendar.YEAR) == cal2.get(Calendar.YEAR);
        boolean isSameMonth = isSameYear && cal1.get(Calendar.MONTH) == cal2.get(Calendar.MONTH);
        boolean isSameDay = isSameMonth && cal1.get(Calendar.DAY_OF_MONTH) == cal2.get(Calendar.DAY_OF_MONTH);

        return isSameYear && isSameMonth && isSameDay;
    }

    /**
     * Parcelable list row; the field order in writeToParcel must match the read order in the
     * Parcel constructor.
     */
    public static class HistoryItem implements Parcelable {
        public String mDuration;
        public String mStartTime;
        public String mMeetingNo;
        public String mMeetingName;
        public String mName;
        public int mType;

        public HistoryItem() {
        }

        protected HistoryItem(Parcel in) {
            mDuration = in.readString();
            mStartTime = in.readString();
            mMeetingNo = in.readString();
            mMeetingName = in.readString();
            mName = in.readString();
            mType = in.readInt();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(mDuration);
            dest.writeString(mStartTime);
            dest.writeString(mMeetingNo);
            dest.writeString(mMeetingName);
            dest.writeString(mName);
            dest.writeInt(mType);
        }

        /**
         * Parcelable requires this static CREATOR to rebuild items and arrays from a Parcel.
         */
        public static final Creator<HistoryItem> CREATOR = new Creator<HistoryItem>() {
            @Override
            public HistoryItem createFromParcel(Parcel in) {
                return new HistoryItem(in);
            }

            @Override
            public HistoryItem[] newArray(int size) {
                return new HistoryItem[size];
            }
        };

        @Override
        public String toString() {
            // Serializes the public fields to JSON through Gson.
            return new Gson().toJson(this);
        }
    }
}
