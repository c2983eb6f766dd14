/*
 * Keeps the app's directory, call log, invite log and meeting-to-calendar links in one SQLite
 * file, through a single helper that init creates. Each read builds a query on one table with
 * bound arguments, reads the cursor by column position into entity objects and closes it before
 * returning. List writes run in one transaction and rely on each table's UNIQUE key with
 * CONFLICT_REPLACE, so writing the same key again replaces the row. Tables are created the first
 * time the file is opened, and getInstance returns null until init has run.
 */
package com.norveto.alvitra.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.norveto.alvitra.database.AlvitraCallLog;
import com.norveto.alvitra.database.Contacts;
import com.norveto.alvitra.database.Departments;
import com.norveto.alvitra.database.InviteHistory;
import com.norveto.alvitra.database.MyCalendarEvent;
import com.norveto.alvitra.database.Terminals;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The app's local storage on SQLite: the organisation directory (contacts, departments,
 * terminals), the call history, the invite history and the meeting-to-calendar mapping. The
 * Application calls init once; every caller then uses getInstance().
 */
public class DatabaseUtil {
    /**
     * A table change made in onCreate reaches only fresh installs: SQLiteOpenHelper runs onCreate
     * only when the file has no schema, and for an existing file it runs onUpgrade only after
     * DB_VERSION is raised.
     */
    private static final String DB_NAME = "alvitra.db";
    private static final int DB_VERSION = 1;

    /**
     * Each read helper takes columns by position, so this order must match the cursor indexes used
     * for the table; Contacts and Departments leave out _id, so index 0 is userId and
     * departmentId.
     */
    private static final String[] CONTACT_COLUMNS = {"userId", "name", "position", "orgId", "deptId", "departName",
            "email", "phone", "pinyin", "firstLetter", "avatar", "usrOrgId"};
    private static final String[] DEPARTMENT_COLUMNS = {"departmentId", "name", "count", "orgId", "parentId", "time", "sortIndex"};
    private static final String[] TERMINAL_COLUMNS = {"_id", "accountNum", "displayName", "online", "orgId"};
    private static final String[] CALL_LOG_COLUMNS = {"_id", "meetingnum", "meetingname", "talktime", "createtime", "name"};
    private static final String[] CALENDAR_COLUMNS = {"_id", "calendarEventId", "conferenceDetailId"};
    private static final String[] INVITE_COLUMNS = {"_id", "uri", "chair", "domain", "createtime", "updatetime"};

    /**
     * volatile so that a thread reading the field through getInstance, without taking the lock,
     * sees a fully built object.
     */
    private static volatile DatabaseUtil mInstance;

    private final Context mContext;
    private final SQLiteOpenHelper mHelper;

    private DatabaseUtil(Context context) {
        mContext = context;
        // The helper opens the file lazily: nothing touches disk until the first
        // getReadableDatabase or getWritableDatabase call, and that call is also when onCreate
        // runs.
        mHelper = new SQLiteOpenHelper(context, DB_NAME, null, DB_VERSION) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                // UNIQUE (orgId, userId, deptId) lets updateContactInTx replace one person's row
                // per department; SQLite treats NULLs as distinct here, so a row with any of the
                // three null is never seen as a duplicate.
                db.execSQL("CREATE TABLE Contacts (_id INTEGER PRIMARY KEY AUTOINCREMENT, userId TEXT, name TEXT,"
                        + " position TEXT, orgId TEXT, deptId TEXT, departName TEXT, email TEXT, phone TEXT, pinyin TEXT,"
                        + " firstLetter TEXT, avatar TEXT, usrOrgId TEXT, UNIQUE (orgId, userId, deptId))");
                db.execSQL("CREATE TABLE Departments (_id INTEGER PRIMARY KEY AUTOINCREMENT, departmentId TEXT, name TEXT,"
                        + " count INTEGER, orgId TEXT, parentId TEXT, time INTEGER, sortIndex INTEGER,"
                        + " UNIQUE (orgId, departmentId))");
                // There is no AUTOINCREMENT here: _id is the terminal's own id, written by
                // updateTerminalInTx, and it is the replace key.
                db.execSQL("CREATE TABLE Terminals (_id INTEGER PRIMARY KEY, accountNum TEXT, displayName TEXT,"
                        + " online INTEGER, orgId TEXT)");
                db.execSQL("CREATE TABLE AlvitraCallLog (_id INTEGER PRIMARY KEY AUTOINCREMENT, meetingnum TEXT,"
                        + " meetingname TEXT, talktime TEXT, createtime INTEGER, name TEXT)");
                // conferenceDetailId is UNIQUE, which keeps at most one calendar event per meeting
                // and makes a lookup by it a single-row read.
                db.execSQL("CREATE TABLE MyCalendarEvent (_id INTEGER PRIMARY KEY AUTOINCREMENT, calendarEventId INTEGER,"
                        + " conferenceDetailId TEXT UNIQUE)");
                db.execSQL("CREATE TABLE InviteHistory (_id INTEGER PRIMARY KEY AUTOINCREMENT, uri TEXT, chair TEXT,"
                        + " domain TEXT, createtime INTEGER, updatetime INTEGER, UNIQUE (uri, chair, domain))");
            }

            // With DB_VERSION at 1 this never runs; if the version is raised and no steps are
            // added here, existing tables stay as they are.
            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    /**
     * Opens the database of this application; a later call with another application (a new
     * process under test) opens that one's.
     */
    public static void init(Context context) {
        Context app = context.getApplicationContext();
        synchronized (DatabaseUtil.class) {
            // The contexts are compared by reference: the same application context keeps the
            // current helper, and any other one builds a new helper on that context; keeping the
            // application context stops an activity from being held by the singleton.
            if (mInstance == null || mInstance.mContext != app) {
                mInstance = new DatabaseUtil(app);
            }
        }
    }

    public static DatabaseUtil getInstance() {
        // Reads the volatile field without the lock; the result is null until init has run.
        return mInstance;
    }

    // ---------------------------------------------------------------- contacts

    /**
     * The contacts of the given departments, by pinyin; never null.
     */
    public List<Contacts> queryContactsByDepid(String orgId, String... depIds) {
        List<Contacts> list = new ArrayList<>();
        if (depIds == null || depIds.length == 0) {
            return list;
        }
        // args[0] is orgId, followed by one placeholder per department; for orgId "9" and depIds
        // {"3","7"} the selection is orgId = ? AND deptId IN (?,?) with args ["9","3","7"].
        // String.valueOf turns a null id into the text "null".
        String[] args = new String[depIds.length + 1];
        args[0] = String.valueOf(orgId);
        StringBuilder in = new StringBuilder();
        for (int i = 0; i < depIds.length; i++) {
            in.append(i == 0 ? "?" : ",?");
            args[i + 1] = String.valueOf(depIds[i]);
        }
        // Sorted by pinyin ignoring ASCII case, with _id as the tie-break so that equal pinyin
        // keeps insertion order.
        Cursor c = mHelper.getReadableDatabase().query("Contacts", CONTACT_COLUMNS,
                "orgId = ? AND deptId IN (" + in + ")", args, null, null, "pinyin COLLATE NOCASE, _id");
        return readContacts(c);
    }

    /**
     * One row of the person, or null.
     */
    public Contacts queryContactsByUserId(String orgId, String userId) {
        // A person has one row per department; the limit "1" with ORDER BY _id returns the
        // earliest stored of those rows.
        Cursor c = mHelper.getReadableDatabase().query("Contacts", CONTACT_COLUMNS, "orgId = ? AND userId = ?",
                new String[]{String.valueOf(orgId), String.valueOf(userId)}, null, null, "_id", "1");
        List<Contacts> list = readContacts(c);
        return list.isEmpty() ? null : list.get(0);
    }

    /**
     * Every department row of one person of the organisation.
     */
    public List<Contacts> queryContactsByUsrOrgId(String usrOrgId) {
        Cursor c = mHelper.getReadableDatabase().query("Contacts", CONTACT_COLUMNS, "usrOrgId = ?",
                new String[]{String.valueOf(usrOrgId)}, null, null, "_id");
        return readContacts(c);
    }

    /**
     * Contacts whose name contains key, whose pinyin contains fullPinyin or whose first letters
     * contain initials (case-insensitive).
     */
    public List<Contacts> searchContactsByPinyin(String key, String fullPinyin, String initials) {
        List<String> where = new ArrayList<>();
        List<String> args = new ArrayList<>();
        // An empty or null argument adds no condition, and the rest are joined with OR, so a row
        // that matches any one of them is returned; key "Li" and initials "L" with no pinyin give
        // two LIKE conditions with args ["%Li%","%L%"].
        addContains(where, args, "name", key);
        addContains(where, args, "pinyin", fullPinyin);
        addContains(where, args, "firstLetter", initials);
        // When all three are empty, an empty list is returned instead of a query with no WHERE,
        // which would return every contact.
        if (where.isEmpty()) {
            return new ArrayList<>();
        }
        Cursor c = mHelper.getReadableDatabase().query("Contacts", CONTACT_COLUMNS, TextUtils.join(" OR ", where),
                args.toArray(new String[0]), null, null, "pinyin COLLATE NOCASE, _id");
        return readContacts(c);
    }

    public void deleteContacts(List<Contacts> contacts) {
        if (contacts == null || contacts.isEmpty()) {
            return;
        }
        SQLiteDatabase db = mHelper.getWritableDatabase();
        db.beginTransaction();
        try {
            for (Contacts item : contacts) {
                // IS rather than = so that a null orgId, userId or deptId matches a stored NULL; =
                // would match nothing in that case.
                db.execSQL("DELETE FROM Contacts WHERE orgId IS ? AND userId IS ? AND deptId IS ?",
                        new Object[]{item.getOrgId(), item.getUserId(), item.getDeptId()});
            }
            // The deletes commit only if every statement ran; an exception skips
            // setTransactionSuccessful, and endTransaction then rolls them all back.
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Clears the contacts of every organisation in one statement.
     */
    public void deleteAllContacts() {
        mHelper.getWritableDatabase().delete("Contacts", null, null);
    }

    /**
     * Inserts or replaces (same organisation, person and department) in one transaction.
     */
    public void updateContactInTx(List<Contacts> contacts) {
        SQLiteDatabase db = mHelper.getWritableDatabase();
        db.beginTransaction();
        try {
            for (Contacts item : contacts) {
                ContentValues v = new ContentValues();
                v.put("userId", item.getUserId());
                v.put("name", item.getName());
                v.put("position", item.getPosition());
                v.put("orgId", item.getOrgId());
                v.put("deptId", item.getDeptId());
                v.put("departName", item.getDepartName());
                v.put("email", item.getEmail());
                v.put("phone", item.getPhone());
                v.put("pinyin", item.getPinyin());
                v.put("firstLetter", item.getFirstLetter());
                v.put("avatar", item.getAvatar());
                v.put("usrOrgId", item.getUsrOrgId());
                // CONFLICT_REPLACE deletes the row with the same orgId, userId and deptId and
                // inserts this one, which gets a new _id; a person not yet stored is simply added.
                db.insertWithOnConflict("Contacts", null, v, SQLiteDatabase.CONFLICT_REPLACE);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    // ---------------------------------------------------------------- departments

    /**
     * The departments under parentId ("-1" for the root), in their sort order.
     */
    public List<Departments> querySubDepartments(String orgId, String parentId) {
        // Columns are read back by position, so the getters below follow the DEPARTMENT_COLUMNS
        // order; rows come in sortIndex order, then insertion order.
        Cursor c = mHelper.getReadableDatabase().query("Departments", DEPARTMENT_COLUMNS, "orgId = ? AND parentId = ?",
                new String[]{String.valueOf(orgId), String.valueOf(parentId)}, null, null, "sortIndex, _id");
        List<Departments> list = new ArrayList<>();
        try {
            while (c.moveToNext()) {
                Departments d = new Departments();
                d.setDepartmentId(c.getString(0));
                d.setName(c.getString(1));
                d.setCount(c.getInt(2));
                d.setOrgId(c.getString(3));
                d.setParentId(c.getString(4));
                d.setTime(c.getLong(5));
                d.setSortIndex(c.getInt(6));
                list.add(d);
            }
        } finally {
            c.close();
        }
        return list;
    }

    public void deleterAllDepartments() {
        mHelper.getWritableDatabase().delete("Departments", null, null);
    }

    public void updateDepartmentInTx(List<Departments> departments) {
        SQLiteDatabase db = mHelper.getWritableDatabase();
        db.beginTransaction();
        try {
            for (Departments item : departments) {
                ContentValues v = new ContentValues();
                v.put("departmentId", item.getDepartmentId());
                v.put("name", item.getName());
                v.put("count", item.getCount());
                v.put("orgId", item.getOrgId());
                v.put("parentId", item.getParentId());
                v.put("time", item.getTime());
                v.put("sortIndex", item.getSortIndex());
                // Replaces by (orgId, departmentId), so a department moved to another parent keeps
                // a single row that carries its new parentId.
                db.insertWithOnConflict("Departments", null, v, SQLiteDatabase.CONFLICT_REPLACE);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    // ---------------------------------------------------------------- terminals

    public List<Terminals> queryTerminalByOrgId(String orgId) {
        Cursor c = mHelper.getReadableDatabase().query("Terminals", TERMINAL_COLUMNS, "orgId = ?",
                new String[]{String.valueOf(orgId)}, null, null, "_id");
        return readTerminals(c);
    }

    /**
     * Terminals whose name or account number contains key.
     */
    public List<Terminals> searchTerminals(String key) {
        List<String> where = new ArrayList<>();
        List<String> args = new ArrayList<>();
        addContains(where, args, "displayName", key);
        addContains(where, args, "accountNum", key);
        if (where.isEmpty()) {
            return new ArrayList<>();
        }
        Cursor c = mHelper.getReadableDatabase().query("Terminals", TERMINAL_COLUMNS, TextUtils.join(" OR ", where),
                args.toArray(new String[0]), null, null, "_id");
        return readTerminals(c);
    }

    public void deleteAllTerminals() {
        mHelper.getWritableDatabase().delete("Terminals", null, null);
    }

    public void updateTerminalInTx(List<Terminals> terminals) {
        SQLiteDatabase db = mHelper.getWritableDatabase();
        db.beginTransaction();
        try {
            for (Terminals item : terminals) {
                ContentValues v = new ContentValues();
                // The caller's id becomes the row's INTEGER PRIMARY KEY, so writing the same id
                // again overwrites the earlier terminal.
                v.put("_id", item.getId());
                v.put("accountNum", item.getAccountNum());
                v.put("displayName", item.getDisplayName());
                v.put("online", item.getOnline());
                v.put("orgId", item.getOrgId());
                db.insertWithOnConflict("Terminals", null, v, SQLiteDatabase.CONFLICT_REPLACE);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    // ---------------------------------------------------------------- call history

    /**
     * Inserts a new row (id null) or replaces the row of its id; returns the row id, which is
     * also set on the log.
     */
    public long insertCallLogs(AlvitraCallLog callLog) {
        ContentValues v = new ContentValues();
        // Without an id, SQLite assigns the next AUTOINCREMENT value; with one, REPLACE overwrites
        // the row that has that id.
        if (callLog.getId() != null) {
            v.put("_id", callLog.getId());
        }
        v.put("meetingnum", callLog.getMeetingnum());
        v.put("meetingname", callLog.getMeetingname());
        v.put("talktime", callLog.getTalktime());
        // Stored as epoch milliseconds; readCallLogs turns the value back into a Date and keeps a
        // NULL as null.
        v.put("createtime", callLog.getCreatetime() == null ? null : callLog.getCreatetime().getTime());
        v.put("name", callLog.getName());
        // insertWithOnConflict returns -1 on failure, and in that case the log keeps the id it
        // had.
        long rowId = mHelper.getWritableDatabase().insertWithOnConflict("AlvitraCallLog", null, v, SQLiteDatabase.CONFLICT_REPLACE);
        if (rowId != -1) {
            callLog.setId(rowId);
        }
        return rowId;
    }

    public AlvitraCallLog getCallLog(long id) {
        // query binds arguments as text; the INTEGER affinity of _id turns "42" back into a number
        // for the comparison.
        List<AlvitraCallLog> list = readCallLogs("_id = ?", new String[]{String.valueOf(id)});
        return list.isEmpty() ? null : list.get(0);
    }

    /**
     * The whole history, newest call first.
     */
    public List<AlvitraCallLog> getAllCallLogs() {
        return readCallLogs(null, null);
    }

    // ---------------------------------------------------------------- calendar mapping

    public MyCalendarEvent uniqueCalendarEventByConferenceId(String conferenceId) {
        // A null conferenceId is bound as the text "null", so it finds only a mapping stored with
        // that text.
        Cursor c = mHelper.getReadableDatabase().query("MyCalendarEvent", CALENDAR_COLUMNS, "conferenceDetailId = ?",
                new String[]{String.valueOf(conferenceId)}, null, null, null);
        try {
            if (!c.moveToFirst()) {
                return null;
            }
            MyCalendarEvent event = new MyCalendarEvent();
            event.setId(c.getLong(0));
            event.setCalendarEventId(c.getLong(1));
            event.setConferenceDetailId(c.getString(2));
            return event;
        } finally {
            c.close();
        }
    }

    /**
     * One mapping per meeting: a new one replaces the old.
     */
    public void insertCalendarEvents(MyCalendarEvent event) {
        ContentValues v = new ContentValues();
        v.put("calendarEventId", event.getCalendarEventId());
        v.put("conferenceDetailId", event.getConferenceDetailId());
        // REPLACE on the UNIQUE conferenceDetailId removes the meeting's earlier mapping; the new
        // row has a new _id, which is set on the event.
        long rowId = mHelper.getWritableDatabase().insertWithOnConflict("MyCalendarEvent", null, v, SQLiteDatabase.CONFLICT_REPLACE);
        if (rowId != -1) {
            event.setId(rowId);
        }
    }

    /**
     * Removes the meeting's mapping; null (no mapping) does nothing.
     */
    public void delCalendarEvents(MyCalendarEvent event) {
        if (event == null) {
            return;
        }
        // Keyed by the meeting rather than by _id, so an event read earlier still deletes the
        // current mapping.
        mHelper.getWritableDatabase().delete("MyCalendarEvent", "conferenceDetailId = ?",
                new String[]{String.valueOf(event.getConferenceDetailId())});
    }

    // ---------------------------------------------------------------- invite history

    /**
     * Every remembered invite, the latest first.
     */
    public ArrayList<InviteHistory> getAllInviteHistorys() {
        // The latest update comes first and equal updatetime falls back to the newest _id; SQLite
        // ranks NULL below every value, so a null updatetime comes last.
        Cursor c = mHelper.getReadableDatabase().query("InviteHistory", INVITE_COLUMNS, null, null, null, null,
                "updatetime DESC, _id DESC");
        ArrayList<InviteHistory> list = new ArrayList<>();
        try {
            while (c.moveToNext()) {
                InviteHistory h = new InviteHistory();
                h.setId(c.getLong(0));
                h.setUri(c.getString(1));
                h.setChair(c.getString(2));
                h.setDomain(c.getString(3));
                // Times are stored as epoch milliseconds; a NULL column becomes a null Date rather
                // than the epoch.
                h.setCreatetime(c.isNull(4) ? null : new Date(c.getLong(4)));
                h.setUpdatetime(c.isNull(5) ? null : new Date(c.getLong(5)));
                list.add(h);
            }
        } finally {
            c.close();
        }
        return list;
    }

    /**
     * Remembers the invite; the same uri, chair and domain again replaces the earlier entry.
     */
    public void insertInviteHistory(InviteHistory history) {
        ContentValues v = new ContentValues();
        v.put("uri", history.getUri());
        v.put("chair", history.getChair());
        v.put("domain", history.getDomain());
        v.put("createtime", history.getCreatetime() == null ? null : history.getCreatetime().getTime());
        v.put("updatetime", history.getUpdatetime() == null ? null : history.getUpdatetime().getTime());
        // REPLACE on (uri, chair, domain) removes the earlier row, so the entry gets a new _id and
        // takes the given createtime instead of the stored one.
        long rowId = mHelper.getWritableDatabase().insertWithOnConflict("InviteHistory", null, v, SQLiteDatabase.CONFLICT_REPLACE);
        if (rowId != -1) {
            history.setId(rowId);
        }
    }

    public void delInviteHistory(InviteHistory history) {
        // Uses the same IS matching as deleteContacts, so a null uri, chair or domain still finds
        // its row; the row's _id is not used.
        mHelper.getWritableDatabase().execSQL("DELETE FROM InviteHistory WHERE uri IS ? AND chair IS ? AND domain IS ?",
                new Object[]{history.getUri(), history.getChair(), history.getDomain()});
    }

    // ---------------------------------------------------------------- helpers

    /**
     * Adds "column LIKE %value%" (LIKE's own wildcards in value taken literally) unless value is
     * empty.
     */
    private static void addContains(List<String> where, List<String> args, String column, String value) {
        if (TextUtils.isEmpty(value)) {
            return;
        }
        where.add(column + " LIKE ? ESCAPE '\\'");
        // Backslash is escaped first so that the escapes added for % and _ are not doubled;
        // "50%_off" becomes "%50\%\_off%".
        args.add("%" + value.replace("\\", "\\\\").replace("%", "\\%").replace("_", "\\_") + "%");
    }

    /**
     * Closes the cursor in finally even when a getter throws, so each caller passes a fresh cursor
     * and must not use it afterwards.
     */
    private static List<Contacts> readContacts(Cursor c) {
        List<Contacts> list = new ArrayList<>();
        try {
            while (c.moveToNext()) {
                Contacts item = new Contacts();
                item.setUserId(c.getString(0));
                item.setName(c.getString(1));
                item.setPosition(c.getString(2));
                item.setOrgId(c.getString(3));
                item.setDeptId(c.getString(4));
                item.setDepartName(c.getString(5));
                item.setEmail(c.getString(6));
                item.setPhone(c.getString(7));
                item.setPinyin(c.getString(8));
                item.setFirstLetter(c.getString(9));
                item.setAvatar(c.getString(10));
                item.setUsrOrgId(c.getString(11));
                list.add(item);
            }
        } finally {
            c.close();
        }
        return list;
    }

    /**
     * The index order follows TERMINAL_COLUMNS, with _id at 0.
     */
    private static List<Terminals> readTerminals(Cursor c) {
        List<Terminals> list = new ArrayList<>();
        try {
            while (c.moveToNext()) {
                Terminals item = new Terminals();
                item.setId(c.getLong(0));
                item.setAccountNum(c.getString(1));
                item.setDisplayName(c.getString(2));
                item.setOnline(c.getInt(3));
                item.setOrgId(c.getString(4));
                list.add(item);
            }
        } finally {
            c.close();
        }
        return list;
    }

    private List<AlvitraCallLog> readCallLogs(String selection, String[] args) {
        // Newest createtime comes first, and ties fall back to the newest _id; a null createtime
        // sorts last because SQLite ranks NULL lowest.
        Cursor c = mHelper.getReadableDatabase().query("AlvitraCallLog", CALL_LOG_COLUMNS, selection, args, null, null,
                "createtime DESC, _id DESC");
        List<AlvitraCallLog> list = new ArrayList<>();
        try {
            while (c.moveToNext()) {
                AlvitraCallLog item = new AlvitraCallLog();
                item.setId(c.getLong(0));
                item.setMeetingnum(c.getString(1));
                item.setMeetingname(c.getString(2));
                item.setTalktime(c.getString(3));
                item.setCreatetime(c.isNull(4) ? null : new Date(c.getLong(4)));
                item.setName(c.getString(5));
                list.add(item);
            }
        } finally {
            c.close();
        }
        return list;
    }
}
