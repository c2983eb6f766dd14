package com.alvitra.skeleton.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Day arithmetic on "yyyy-MM-dd" strings.
 */
public class TimeFormatUtils {

    /**
     * The day a number of days after the given one: ("2020-12-31", "1") gives "2021-01-01". A day
     * that can't be parsed is returned as it is.
     */
    public static String getNextDay(String day, String days) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        try {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(format.parse(day));
            calendar.add(Calendar.DAY_OF_MONTH, Integer.parseInt(days));
            return format.format(calendar.getTime());
        } catch (ParseException e) {
            e.printStackTrace();
            return day;
        }
    }
}
