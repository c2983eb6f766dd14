/*
 * Exercises the DatabaseUtil queries under Robolectric, with the contacts table refilled before
 * every test from the same JSON rows. Gson parses those rows into ContactBean, and convertToDBBean
 * turns each one into a stored row. Every test reads through the shared DatabaseUtil singleton, so
 * init has to run before getInstance. The contact, department-member and pinyin tests rely only on
 * that fixed contact set, while the department-tree and call-log tests write their own rows.
 * Expected lists are compared in order, so they fix the sort each query returns, not only which
 * rows match.
 */
package com.norveto.alvitra.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.norveto.alvitra.Bean.ContactBean;
import com.norveto.alvitra.Bean.ContactDepBean;
import com.norveto.alvitra.database.AlvitraCallLog;
import com.norveto.alvitra.database.Contacts;
import com.norveto.alvitra.database.Departments;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

/**
 * The local queries the contacts tab, the contact search and the call history rest on, fed as the
 * sync code feeds them (server JSON through the beans into DatabaseUtil).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DatabaseUtilTest {

    /**
     * Five rows. Person 11 appears twice, in department 0 and department 3, with the same usrOrgId
     * u11. Organisation 8 has its own department 3 holding person 21, so a department lookup must
     * match the organisation as well as the department id.
     */
    private static final String USERS = "["
            + "{\"id\":\"11\",\"name\":\"张三\",\"orgId\":\"7\",\"deptId\":\"0\",\"deptName\":\"Acme\",\"pinyin\":\"zhangsan\",\"firstLetter\":\"ZS\",\"usrOrgId\":\"u11\"},"
            + "{\"id\":\"11\",\"name\":\"张三\",\"orgId\":\"7\",\"deptId\":\"3\",\"deptName\":\"Sales\",\"pinyin\":\"zhangsan\",\"firstLetter\":\"ZS\",\"usrOrgId\":\"u11\"},"
            + "{\"id\":\"12\",\"name\":\"李四\",\"orgId\":\"7\",\"deptId\":\"3\",\"deptName\":\"Sales\",\"pinyin\":\"lisi\",\"firstLetter\":\"LS\",\"usrOrgId\":\"u12\"},"
            + "{\"id\":\"13\",\"name\":\"Anna\",\"orgId\":\"7\",\"deptId\":\"4\",\"deptName\":\"R&D\",\"pinyin\":\"anna\",\"firstLetter\":\"A\",\"usrOrgId\":\"u13\"},"
            + "{\"id\":\"21\",\"name\":\"王五\",\"orgId\":\"8\",\"deptId\":\"3\",\"deptName\":\"Other org\",\"pinyin\":\"wangwu\",\"firstLetter\":\"WW\",\"usrOrgId\":\"u21\"}"
            + "]";

    /**
     * Replaced in every setUp by whatever instance DatabaseUtil.getInstance returns after init.
     */
    private DatabaseUtil db;

    @Before
    public void setUp() {
        DatabaseUtil.init(RuntimeEnvironment.getApplication());
        db = DatabaseUtil.getInstance();
        // as ContactSyncUtils stores a full sync: every bean converted, the table emptied, refilled
        List<ContactBean> beans = new Gson().fromJson(USERS, new TypeToken<List<ContactBean>>() { }.getType());
        List<Contacts> rows = new ArrayList<>();
        for (ContactBean bean : beans) {
            rows.add(bean.convertToDBBean());
        }
        // Emptying the table first means it holds exactly the five rows below, whatever an earlier
        // test left in it.
        db.deleteAllContacts();
        db.updateContactInTx(rows);
    }

    /**
     * Labels each row as name@deptId, because the two rows of person 11 share a name and only the
     * department tells them apart. The query's order is kept, so the assertions also check the
     * order.
     */
    private static List<String> names(List<Contacts> list) {
        List<String> names = new ArrayList<>();
        for (Contacts c : list) {
            names.add(c.getName() + "@" + c.getDeptId());
        }
        return names;
    }

    @Test
    public void departmentMembersAreThoseOfTheDepartmentInTheOrganisation() {
        // Only the two organisation-7 members of department 3 are expected, and 王五 is excluded
        // even though his deptId is also 3. With several ids, as on the next line, the members of
        // all the given departments come back in one list.
        assertEquals(Arrays.asList("李四@3", "张三@3"), names(db.queryContactsByDepid("7", "3")));
        assertEquals(Arrays.asList("Anna@4", "李四@3", "张三@3"), names(db.queryContactsByDepid("7", "3", "4")));
        assertEquals(Arrays.asList("王五@3"), names(db.queryContactsByDepid("8", "3")));
        // an empty department still gives a list (ContactsDepViewModel reads its size unchecked)
        assertTrue(db.queryContactsByDepid("7", "99").isEmpty());

        // a person in two departments: one row each, both found by the person's org id
        assertEquals(2, db.queryContactsByUsrOrgId("u11").size());
        // Picks out a user by organisation and user id. User 12 exists only in organisation 7, so
        // asking under organisation 8 must give null, not an empty row.
        Contacts one = db.queryContactsByUserId("7", "12");
        assertEquals("Sales", new ContactBean(one).getDeptName());
        assertNull(db.queryContactsByUserId("8", "12"));

        // the incremental refresh of DataRepository: the department's rows out, the new ones in
        db.deleteContacts(db.queryContactsByDepid("7", "3"));
        // After the delete, only department 3 is emptied. 张三's row in department 0 survives (next
        // line), so the delete removes the given rows, not every row of the same person.
        assertTrue(db.queryContactsByDepid("7", "3").isEmpty());
        assertEquals(Arrays.asList("张三@0"), names(db.queryContactsByDepid("7", "0")));
    }

    @Test
    public void subDepartmentsFollowTheTreeAndSortIndex() {
        // The children are listed with R&D (sortIndex 2) before Sales (sortIndex 1). The later
        // assertions therefore show that the query sorts by sortIndex rather than keeping
        // insertion order.
        ContactDepBean root = new Gson().fromJson("{\"id\":\"0\",\"name\":\"Acme\",\"count\":4,\"orgId\":\"7\",\"parentId\":\"-1\",\"time\":5,"
                + "\"children\":[{\"id\":\"4\",\"name\":\"R&D\",\"count\":1,\"orgId\":\"7\",\"parentId\":\"0\",\"sortIndex\":2},"
                + "{\"id\":\"3\",\"name\":\"Sales\",\"count\":2,\"orgId\":\"7\",\"parentId\":\"0\",\"sortIndex\":1}]}", ContactDepBean.class);
        List<Departments> rows = new ArrayList<>();
        // convertToDBBean converts one department at a time, so the root and each child are
        // converted and stored as separate rows.
        rows.add(root.convertToDBBean());
        for (ContactDepBean child : root.getChildren()) {
            rows.add(child.convertToDBBean());
        }
        db.deleterAllDepartments();
        db.updateDepartmentInTx(rows);
        // a second write of the same department replaces it
        db.updateDepartmentInTx(Arrays.asList(root.convertToDBBean()));

        // Finding one top-level department after the second write shows that rewriting the same
        // department replaced its row instead of adding another. Its count of 4 also survives the
        // round trip through the table.
        List<Departments> top = db.querySubDepartments("7", "-1");
        assertEquals(1, top.size());
        assertEquals(4, new ContactDepBean(top.get(0)).getCount());
        List<Departments> subs = db.querySubDepartments("7", "0");
        assertEquals("3", subs.get(0).getDepartmentId());
        assertEquals("4", subs.get(1).getDepartmentId());
    }

    @Test
    public void pinyinSearchFindsByNameFullPinyinOrInitials() {
        // ContactsSearchViewModel passes the key, its lower-case pinyin and its upper-case initials
        assertEquals(Arrays.asList("李四@3"), names(db.searchContactsByPinyin("李", "li", "L")));
        // "zhang" matches only through the full pinyin field, and it returns both rows of person
        // 11.
        List<String> zhang = names(db.searchContactsByPinyin("zhang", "zhang", "Z"));
        assertEquals(Arrays.asList("张三@0", "张三@3"), zhang);
        // The lower-case key and the upper-case initials "ZS" match the stored firstLetter value
        // ZS.
        assertEquals(Arrays.asList("张三@0", "张三@3"), names(db.searchContactsByPinyin("zs", "zs", "ZS")));
        // "Ann" matches part of the name Anna.
        assertEquals(Arrays.asList("Anna@4"), names(db.searchContactsByPinyin("Ann", "ann", "A")));
        // the key is matched literally, not as a LIKE pattern
        assertTrue(db.searchContactsByPinyin("%", "%", "%").isEmpty());
        assertTrue(db.searchContactsByPinyin("x", "x", "X").isEmpty());
    }

    /**
     * Builds a call-log row that differs from the others only in meeting number and creation time.
     */
    private static AlvitraCallLog call(String number, long time) {
        AlvitraCallLog log = new AlvitraCallLog();
        log.setMeetingnum(number);
        log.setCreatetime(new Date(time));
        log.setTalktime("Call duration unknown");
        return log;
    }

    @Test
    public void callHistoryIsNewestFirstAndAnUpdateKeepsTheRow() {
        // The rows are inserted out of time order (1002 one minute ago, 1001 an hour ago, 1003
        // now). The newest-first order asserted next must therefore come from the query's sort on
        // creation time.
        long now = System.currentTimeMillis();
        // insertCallLogs returns the id of the stored row, which is kept to read the row back with
        // getCallLog.
        long second = db.insertCallLogs(call("1002@host", now - 60_000));
        db.insertCallLogs(call("1001@host", now - 3_600_000));
        db.insertCallLogs(call("1003@host", now));

        List<AlvitraCallLog> all = db.getAllCallLogs();
        assertEquals(3, all.size());
        assertEquals("1003@host", all.get(0).getMeetingnum());
        assertEquals("1002@host", all.get(1).getMeetingnum());
        assertEquals("1001@host", all.get(2).getMeetingnum());

        // as CallLogUtil does when the room name arrives: read the row, set the name, store it again
        AlvitraCallLog log = db.getCallLog(second);
        assertNotNull(log);
        log.setMeetingname("Board room");
        // Storing the loaded row again returns the same id and leaves the count at 3, so an
        // existing id is updated rather than added again. The creation time is unchanged
        // afterwards.
        assertEquals(second, db.insertCallLogs(log));
        all = db.getAllCallLogs();
        assertEquals(3, all.size());
        assertEquals("Board room", all.get(1).getMeetingname());
        assertEquals(now - 60_000, all.get(1).getCreatetime().getTime());
        // An id that no row has gives null.
        assertNull(db.getCallLog(second + 100));
    }
}
