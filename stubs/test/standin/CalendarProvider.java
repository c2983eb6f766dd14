// Stand-in for the device's calendar (the content provider of com.android.calendar), which
// Robolectric doesn't have: its calendars, events and reminders tables in an in-memory SQLite
// database, with the columns the app's calendar code (util.CalendarReminderUtils) writes. A test
// that needs it sets it up with Robolectric.setupContentProvider(CalendarProvider.class, "com.android.calendar").
package standin;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.CalendarContract.Calendars;
import android.provider.CalendarContract.Events;
import android.provider.CalendarContract.Reminders;

/**
 * The device's calendar: content://com.android.calendar/{calendars, events, reminders}, a row by
 * its id appended to the path. Reads, inserts and deletes; updates are not asked for.
 */
public class CalendarProvider extends ContentProvider {

    private SQLiteDatabase db;

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE calendars (_id INTEGER PRIMARY KEY, " + Calendars.NAME + ", " + Calendars.ACCOUNT_NAME + ", "
                + Calendars.ACCOUNT_TYPE + ", " + Calendars.CALENDAR_DISPLAY_NAME + ", " + Calendars.VISIBLE + ", "
                + Calendars.CALENDAR_COLOR + ", " + Calendars.CALENDAR_ACCESS_LEVEL + ", " + Calendars.SYNC_EVENTS + ", "
                + Calendars.CALENDAR_TIME_ZONE + ", " + Calendars.OWNER_ACCOUNT + ", " + Calendars.CAN_ORGANIZER_RESPOND + ")");
        db.execSQL("CREATE TABLE events (_id INTEGER PRIMARY KEY, " + Events.CALENDAR_ID + ", " + Events.TITLE + ", "
                + Events.DESCRIPTION + ", " + Events.EVENT_LOCATION + ", " + Events.DTSTART + ", " + Events.DTEND + ", "
                + Events.HAS_ALARM + ", " + Events.EVENT_TIMEZONE + ")");
        db.execSQL("CREATE TABLE reminders (_id INTEGER PRIMARY KEY, " + Reminders.EVENT_ID + ", " + Reminders.MINUTES + ", "
                + Reminders.METHOD + ")");
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return db.query(table(uri), projection, where(uri, selection), args(uri, selectionArgs), null, null, sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        long id = db.insert(table(uri), null, values);
        return id < 0 ? null : ContentUris.withAppendedId(uri.buildUpon().clearQuery().build(), id);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return db.delete(table(uri), where(uri, selection), args(uri, selectionArgs));
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("update " + uri);
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    private static String table(Uri uri) {
        return uri.getPathSegments().get(0);
    }

    /** A row's id in the path selects it. */
    private static String where(Uri uri, String selection) {
        return uri.getPathSegments().size() > 1 ? "_id = ?" : selection;
    }

    private static String[] args(Uri uri, String[] selectionArgs) {
        return uri.getPathSegments().size() > 1 ? new String[]{uri.getLastPathSegment()} : selectionArgs;
    }
}
