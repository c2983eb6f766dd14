/*
 * Checks TimeUtils with the default time zone forced to GMT+8 for each test and restored
 * afterwards, so the formatted text does not depend on the machine running the tests. Every time
 * passed in is in seconds, mostly offsets from the constant T. The tests fix the date text, the
 * hours-and-minutes length of an interval, and the text, status title and colour chosen for a
 * moment relative to a conference's start and end.
 */
package com.norveto.alvitra.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.content.Context;

import com.norveto.alvitra.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.TimeZone;

/**
 * The time texts of the conference screens; conference times are in seconds.
 */
@RunWith(RobolectricTestRunner.class)
public class TimeUtilsTest {

    /** 2023-11-14 22:13:20 UTC, 2023-11-15 06:13:20 in GMT+8 */
    private static final long T = 1700000000L;

    /**
     * Restored in tearDown so that other tests running in the same JVM keep their own default
     * zone.
     */
    private TimeZone savedZone;
    private Context context;

    @Before
    public void setUp() {
        savedZone = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("GMT+08:00"));
        context = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        TimeZone.setDefault(savedZone);
    }

    @Test
    public void datesAreFormattedFromSecondsInTheDeviceZone() {
        // T read as seconds is 22:13:20 UTC, which is 06:13 on the next day in GMT+8.
        assertEquals("2023-11-15", TimeUtils.DateToString(T, "yyyy-MM-dd"));
        assertEquals("06:13", TimeUtils.DateToString(T, "HH:mm"));
        assertEquals("1970-01-01 08:00", TimeUtils.DateToString(0, "yyyy-MM-dd HH:mm"));
        assertEquals("GMT+08:00", TimeUtils.getTimeZone(context));
    }

    @Test
    public void durationIsInHoursAndMinutes() {
        String h = context.getString(R.string.title_hour);
        String min = context.getString(R.string.title_min);
        // 90 minutes gives 1 hour 30 minutes. Under an hour (next line) the hour part is left out.
        assertEquals("1" + h + "30" + min, TimeUtils.getDistanceTime(context, T, T + 90 * 60));
        assertEquals("45" + min, TimeUtils.getDistanceTime(context, T, T + 45 * 60));
        // 26 hours stays in hours, with no day part, and shows an explicit zero minutes.
        assertEquals("26" + h + "0" + min, TimeUtils.getDistanceTime(context, T, T + 26 * 3600));
    }

    @Test
    public void distanceToAConferenceTellsTheEntryRule() {
        long start = T;
        long end = T + 3600;
        assertEquals(context.getString(R.string.conference_detail_info_day_left_finish),
                TimeUtils.getDistanceTime(context, end, start, end));
        assertEquals(context.getString(R.string.conference_detail_info_day_left_ongoing),
                TimeUtils.getDistanceTime(context, start, start, end));
        // The boundary is inclusive: exactly 15 minutes before the start already gives the
        // less-than-15-minutes text. One minute earlier falls back to the plain time left.
        assertEquals(context.getString(R.string.conference_detail_info_day_left_less_than_15m),
                TimeUtils.getDistanceTime(context, start - 15 * 60, start, end));
        // earlier than that: the time left to the start
        assertEquals(TimeUtils.getDistanceTime(context, start - 15 * 60 - 60, start),
                TimeUtils.getDistanceTime(context, start - 15 * 60 - 60, start, end));
    }

    @Test
    public void statusTitleAndColourFollowTheConferenceTimes() {
        long start = T;
        long end = T + 3600;
        // 16 minutes before the start counts as not started, while exactly 15 minutes (next line)
        // already counts as now.
        assertEquals(context.getString(R.string.title_not_start), TimeUtils.getDistanceStatus(context, start - 16 * 60, start, end));
        assertEquals(context.getString(R.string.title_now), TimeUtils.getDistanceStatus(context, start - 15 * 60, start, end));
        assertEquals(context.getString(R.string.title_inmeeting), TimeUtils.getDistanceStatus(context, start, start, end));
        assertEquals(context.getString(R.string.title_meetingend), TimeUtils.getDistanceStatus(context, end, start, end));

        // The colour one minute before the start must differ from the colour at the end and from
        // the colour 16 minutes before the start.
        int soon = TimeUtils.getDistanceStatusColor(context, start - 60, start, end);
        int ended = TimeUtils.getDistanceStatusColor(context, end, start, end);
        assertNotEquals(soon, ended);
        assertNotEquals(TimeUtils.getDistanceStatusColor(context, start - 16 * 60, start, end), soon);
    }
}
