/*
 * Writes reminder events into the system calendar through the calendar content provider, using the
 * ContentResolver of the Context passed in. Adding an event first makes sure a calendar exists,
 * reusing the first calendar row or inserting a local one as a sync adapter. It then inserts the
 * event with its times and the default time zone, and finally inserts an alert reminder keyed by
 * the new event id. Delete, query and update address an event by its id. Delete and update also
 * remove the event's existing reminder rows, and update then inserts a fresh one.
 */
package com.norveto.alvitra.util;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.provider.CalendarContract;

import java.util.Calendar;
import java.util.TimeZone;

public class CalendarReminderUtils {

    /**
     * Name columns and account identity used only when this class inserts its own calendar; the
     * account name is also stored as the owner account.
     */
    private static String CALENDARS_NAME = "sample";
    // 日历账户显示的名字
    private static String CALENDARS_DISPLAY_NAME = "SAMPLE账户";
    // 日历账户名
    private static String CALENDARS_ACCOUNT_NAME = "SAMPLE@sample.example";
    /**
     * Account type is sent both as a column and as a URI query parameter when the calendar is
     * inserted, paired with the account name.
     */
    private static String CALENDARS_ACCOUNT_TYPE = "com.android.sample";

    //拿到系统日历表的URL:
    private static String CALENDER_URL = "content://com.android.calendar/calendars";
    //事件表（包括标题(title)，描述（description）等）：
    private static String CALENDER_EVENT_URL = "content://com.android.calendar/events";
    //提醒表（提前多长时间提醒）、提醒模式（铃声or邮件）：
    private static String CALENDER_REMINDER_URL = "content://com.android.calendar/reminders";

    /**
     * 检查是否存在现有账户，不存在则添加，返回账户id，失败返回-1
     */
    private static int checkAndAddCalendarAccount(Context context) {
        // An existing calendar id is returned as is. After a successful insert, the id comes from
        // a fresh query, which takes the first calendar row, rather than from addId.
        int oldId = checkCalendarAccount(context);
        if (oldId >= 0) {
            return oldId;
        } else {
            long addId = addCalendarAccount(context);
            if (addId >= 0) {
                return checkCalendarAccount(context);
            } else {
                return -1;
            }
        }
    }

    /**
     * 检查是否存在现有账户，存在则返回账户id，否则返回-1
     */
    private static int checkCalendarAccount(Context context) {

        int result = -1;
        // With no projection or selection, this returns every calendar the provider exposes, so
        // any existing calendar counts, not only one created here.
        Cursor cursor = context.getContentResolver().
                query(Uri.parse(CALENDER_URL), null, null, null, null);
        try {
            if (cursor == null) { // 查询返回空值
                return result;
            }
            int count = cursor.getCount();
            if (count > 0) { //存在现有账户，取第一个账户的id返回
                cursor.moveToFirst();
                result = cursor.getInt(cursor.getColumnIndex(CalendarContract.Calendars._ID));
            }
        } finally {
            // Runs on both the null-cursor early return and the normal path, so the cursor is
            // always released.
            if (cursor != null) {
                cursor.close();
            }
        }
        return result;
    }

    /**
     * 添加一个本用日历的账户
     */
    private static long addCalendarAccount(Context context) {

        TimeZone timeZone = TimeZone.getDefault();
        long result = -1;
        ContentValues value = new ContentValues();
        value.put(CalendarContract.Calendars.NAME, CALENDARS_NAME);
        value.put(CalendarContract.Calendars.ACCOUNT_NAME, CALENDARS_ACCOUNT_NAME);
        value.put(CalendarContract.Calendars.ACCOUNT_TYPE, CALENDARS_ACCOUNT_TYPE);
        value.put(CalendarContract.Calendars.CALENDAR_DISPLAY_NAME, CALENDARS_DISPLAY_NAME);
        value.put(CalendarContract.Calendars.VISIBLE, 1);
        value.put(CalendarContract.Calendars.CALENDAR_COLOR, Color.BLUE);
        // Owner access level gives this calendar full rights over its events.
        value.put(CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL, CalendarContract.Calendars.CAL_ACCESS_OWNER);
        value.put(CalendarContract.Calendars.SYNC_EVENTS, 1);  //事件是否同步到设备上。1 允许，0 不允许
        value.put(CalendarContract.Calendars.CALENDAR_TIME_ZONE, timeZone.getID());
        value.put(CalendarContract.Calendars.OWNER_ACCOUNT, CALENDARS_ACCOUNT_NAME);
        value.put(CalendarContract.Calendars.CAN_ORGANIZER_RESPOND, 0);

        Uri calendarUri = Uri.parse(CALENDER_URL);
        // The provider accepts calendar inserts only from a sync adapter, which is signalled by
        // the caller-is-syncadapter flag together with the matching account name and type.
        calendarUri = calendarUri.buildUpon()
                .appendQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER, "true")
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_NAME, CALENDARS_ACCOUNT_NAME)
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_TYPE, CALENDARS_ACCOUNT_TYPE)
                .build();

        Uri insertUri = context.getContentResolver().insert(calendarUri, value);
        if (insertUri != null) {
            // parseId reads the trailing numeric id of the returned row URI; a null result leaves
            // -1.
            result = ContentUris.parseId(insertUri);
        }
        return result;
    }

    /**
     * 添加日历事件,并返回事件id
     *
     * @param title                事件标题
     * @param description          事件描述
     * @param eventLocation        事件地点
     * @param startTimeMilliSecond 事件开始时间
     * @param endTimeMilliSecond   事件结束时间
     * @param previousMinutes      提前多久提醒,单位分钟
     * @return 事件id
     */
    public static long addCalendarEvent(Context context, String title, String description, String eventLocation, long startTimeMilliSecond, long endTimeMilliSecond, int previousMinutes) {
        // Every failure path returns the same -1, so callers cannot tell a null context from a
        // failed insert.
        if (context == null) {
            return -1;
        }

        int calId = checkAndAddCalendarAccount(context); //检查是否有日历账户，没有则添加，失败返回-1
        if (calId < 0) { //添加日历账户失败则直接返回
            return -1;
        }

        Calendar mCalendar = Calendar.getInstance();
        mCalendar.setTimeInMillis(startTimeMilliSecond);
        long start = mCalendar.getTime().getTime();
        mCalendar.setTimeInMillis(endTimeMilliSecond);
        long end = mCalendar.getTime().getTime();

        ContentValues event = new ContentValues();
        event.put(CalendarContract.Events.TITLE, title);
        event.put(CalendarContract.Events.DESCRIPTION, description);
        event.put(CalendarContract.Events.EVENT_LOCATION, eventLocation);

        event.put(CalendarContract.Events.CALENDAR_ID, calId); //日历id
        // DTSTART and DTEND hold epoch milliseconds; passing them through Calendar leaves the
        // values as given.
        event.put(CalendarContract.Events.DTSTART, start);
        event.put(CalendarContract.Events.DTEND, end);
        // HAS_ALARM only flags that reminders exist; the reminder row itself is inserted after the
        // event.
        event.put(CalendarContract.Events.HAS_ALARM, 1);//设置有闹钟提醒
        // The provider requires an event time zone on insert; the device default is used.
        event.put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().getID()); //获取默认时区

        Uri newEvent = context.getContentResolver().insert(Uri.parse(CALENDER_EVENT_URL), event); //添加事件
        if (newEvent == null) { //添加日历事件失败直接返回
            return -1;
        }

        //事件提醒的设定
        ContentValues values = new ContentValues();
        // Links the reminder to the event through the id parsed from the new event's URI.
        values.put(CalendarContract.Reminders.EVENT_ID, ContentUris.parseId(newEvent));
        values.put(CalendarContract.Reminders.MINUTES, previousMinutes);// 提前previousMinutes分钟有提醒
        values.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT);
        Uri uri = context.getContentResolver().insert(Uri.parse(CALENDER_REMINDER_URL), values);
        // On a failed reminder insert, -1 is returned while the event inserted above stays in the
        // calendar.
        if (uri == null) { //添加事件提醒失败直接返回
            return -1;
        }

        // Success returns the event id; for example, an insert URI ending in /events/57 gives 57.
        return ContentUris.parseId(newEvent);
    }

    /**
     * 删除事件
     */
    public static void deleteCalendarEvent(Context context, long eventId) {
        if (context == null) {
            return;
        }
        Uri deleteUri = null;
        deleteUri = ContentUris.withAppendedId(Uri.parse(CALENDER_EVENT_URL), eventId);
        // Reminder rows are removed only when the event delete actually affected a row.
        int rows = context.getContentResolver().delete(deleteUri, null, null);
        if (rows > 0) {
            context.getContentResolver().delete(Uri.parse(CALENDER_REMINDER_URL), CalendarContract.Reminders.EVENT_ID + "=?", new String[]{Long.toString(eventId)});
        }
    }

    /**
     * 查询事件
     */
    public static boolean queryCalendarEvent(Context context, long eventId) {
        // Calendars._ID and Events._ID are both the "_id" column, so this selection matches the
        // event with the given id.
        Cursor eventCursor = context.getContentResolver().query(Uri.parse(CALENDER_EVENT_URL), null,
                CalendarContract.Calendars._ID + "=?", new String[]{Long.toString(eventId)}, null);
        // moveToFirst is true only when at least one row matched; the cursor is closed in both
        // branches.
        if (eventCursor != null && eventCursor.moveToFirst()) {
            eventCursor.close();
            return true;
        } else {
            if (eventCursor != null) {
                eventCursor.close();
            }
            return false;
        }
    }

    /**
     * 更新事件
     */
    public static void updateCalendarEvent(Context context, long eventId, String title, String description, long startTimeMilliSecond, long endTimeMilliSecond, int previousMinutes) {
        if (context == null) {
            return;
        }

        Uri deleteUri = null;
        // Row URI of this event; the update below targets it directly, so no selection is needed.
        deleteUri = ContentUris.withAppendedId(Uri.parse(CALENDER_EVENT_URL), eventId);

        Calendar mCalendar = Calendar.getInstance();
        mCalendar.setTimeInMillis(startTimeMilliSecond);
        long start = mCalendar.getTime().getTime();
        mCalendar.setTimeInMillis(endTimeMilliSecond);
        long end = mCalendar.getTime().getTime();

        // Location and calendar id are not included, so they keep their stored values.
        ContentValues event = new ContentValues();
        event.put(CalendarContract.Events.TITLE, title);
        event.put(CalendarContract.Events.DESCRIPTION, description);
        event.put(CalendarContract.Events.DTSTART, start);
        event.put(CalendarContract.Events.DTEND, end);
        event.put(CalendarContract.Events.HAS_ALARM, 1);//设置有闹钟提醒
        event.put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().getID()); //获取默认时区

        int rows = context.getContentResolver().update(deleteUri, event, null, null);
        // A positive count means the event existed. Only then are its reminders replaced by
        // deleting all of them and inserting one alert at previousMinutes.
        if (rows > 0) {
            //事件提醒的设定
            context.getContentResolver().delete(Uri.parse(CALENDER_REMINDER_URL), CalendarContract.Reminders.EVENT_ID + "=?", new String[]{Long.toString(eventId)});
            ContentValues values = new ContentValues();
            values.put(CalendarContract.Reminders.EVENT_ID, eventId);
            values.put(CalendarContract.Reminders.MINUTES, previousMinutes);// 提前previousMinutes分钟有提醒
            values.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT);
            Uri uri = context.getContentResolver().insert(Uri.parse(CALENDER_REMINDER_URL), values);
            if (uri == null) {

            }
        }
    }
}
