package com.norveto.alvitra.util;

import android.content.Context;
import android.support.v4.content.ContextCompat;

import com.norveto.alvitra.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Time texts of the conference screens. Every time here is in seconds, the unit of the
 * conference beans (startTime, endTime, currentTime).
 */
public class TimeUtils {

    /**
     * A conference starting within this many seconds is about to start.
     */
    private static final long START_SOON_TIME = 15 * 60;

    /**
     * @param time   seconds since the epoch
     * @param format a SimpleDateFormat pattern, e.g. "yyyy-MM-dd" or "HH:mm"
     * @return the time in the device's zone
     */
    public static String DateToString(long time, String format) {
        return new SimpleDateFormat(format, Locale.getDefault()).format(new Date(time * 1000L));
    }

    /**
     * The duration from start to end in whole minutes, worded like the appointment screen: "1h30min",
     * "45min" (no hours part under one hour).
     */
    public static String getDistanceTime(Context context, long startTime, long endTime) {
        long minutes = Math.max(0, endTime - startTime) / 60;
        long hour = minutes / 60;
        long min = minutes % 60;
        return (hour > 0 ? hour + context.getString(R.string.title_hour) : "") + min + context.getString(R.string.title_min);
    }

    /**
     * Where "now" stands against the conference: ended (now at or after the end), ongoing (started,
     * not ended), less than 15 minutes to the start, or else the time left to the start as a
     * duration text. The conference detail screen tells these apart by comparing the texts.
     */
    public static String getDistanceTime(Context context, long currentTime, long startTime, long endTime) {
        if (currentTime >= endTime) {
            return context.getString(R.string.conference_detail_info_day_left_finish);
        }
        if (currentTime >= startTime) {
            return context.getString(R.string.conference_detail_info_day_left_ongoing);
        }
        if (startTime - currentTime <= START_SOON_TIME) {
            return context.getString(R.string.conference_detail_info_day_left_less_than_15m);
        }
        return getDistanceTime(context, currentTime, startTime);
    }

    /**
     * The status title: not started, about to start (within 15 minutes), in meeting, or ended.
     */
    public static String getDistanceStatus(Context context, long currentTime, long startTime, long endTime) {
        switch (getStatus(currentTime, startTime, endTime)) {
            case 0:
                return context.getString(R.string.title_not_start);
            case 1:
                return context.getString(R.string.title_now);
            case 2:
                return context.getString(R.string.title_inmeeting);
            default:
                return context.getString(R.string.title_meetingend);
        }
    }

    /**
     * The colour (ARGB) of the status title of {@link #getDistanceStatus}: blue before and during
     * the conference, red when about to start, grey after it.
     */
    public static int getDistanceStatusColor(Context context, long currentTime, long startTime, long endTime) {
        switch (getStatus(currentTime, startTime, endTime)) {
            case 0:
            case 2:
                return ContextCompat.getColor(context, R.color.color_primary_blue);
            case 1:
                return ContextCompat.getColor(context, R.color.color_FF5346);
            default:
                return ContextCompat.getColor(context, R.color.color_text_second);
        }
    }

    /**
     * The device's time zone as a short GMT offset name, e.g. "GMT+08:00".
     */
    public static String getTimeZone(Context context) {
        return TimeZone.getDefault().getDisplayName(false, TimeZone.SHORT, Locale.getDefault());
    }

    /**
     * 0 not started, 1 starting within 15 minutes, 2 ongoing, 3 ended.
     */
    private static int getStatus(long currentTime, long startTime, long endTime) {
        if (startTime - currentTime > 0) {
            return startTime - currentTime <= START_SOON_TIME ? 1 : 0;
        }
        return currentTime - endTime >= 0 ? 3 : 2;
    }
}
