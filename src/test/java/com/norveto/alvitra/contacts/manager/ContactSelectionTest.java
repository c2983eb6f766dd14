/*
 * Seeds the local database from JSON the way a directory sync would, reloads the ContactsManager
 * singleton from it, then drives picking and unpicking and checks the result through
 * ContactSelectedUtils. Before each test, setUp clears and refills the department, contact and
 * terminal tables. It then resets the manager, sets organisation 7, loads terminals, departments
 * and contacts, and clears the invited lists. ContactsManager and DatabaseUtil are both shared
 * singletons, so every test depends on setUp rebuilding that state first. The tests never build
 * their own manager.
 */
package com.norveto.alvitra.contacts.manager;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.norveto.alvitra.Bean.ConferenceDetailBean;
import com.norveto.alvitra.Bean.ContactBean;
import com.norveto.alvitra.Bean.ContactDepBean;
import com.norveto.alvitra.Bean.ContactTerminalBean;
import com.norveto.alvitra.Bean.RemoveInvitationMemberBean;
import com.norveto.alvitra.database.Contacts;
import com.norveto.alvitra.database.Departments;
import com.norveto.alvitra.database.Terminals;
import com.norveto.alvitra.ui.conference.create.data.ConferenceAttendeeModel;
import com.norveto.alvitra.ui.conference.create.viewmodel.ConferenceAttendeeItemViewModel;
import com.norveto.alvitra.util.DataRepository;
import com.norveto.alvitra.util.DatabaseUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Picking invitees in the directory (ContactsManager, ContactSelectedUtils) over the local
 * database as a sync leaves it: organisation 7 with Sales (3) and R&D (4); Zhang San works at the
 * top level (0) and in Sales.
 */
@RunWith(RobolectricTestRunner.class)
public class ContactSelectionTest {

    /**
     * The department counts are the distinct people under each node. The top level counts 3 (Zhang
     * San, Li Si and Anna), Sales 2 and R&D 1. The test of the whole organisation expects
     * getSelectDepContactCount("0") to return the same 3.
     */
    private static final String DEPS = "{\"id\":\"0\",\"name\":\"Acme\",\"count\":3,\"orgId\":\"7\",\"parentId\":\"-1\",\"children\":["
            + "{\"id\":\"3\",\"name\":\"Sales\",\"count\":2,\"orgId\":\"7\",\"parentId\":\"0\",\"sortIndex\":1},"
            + "{\"id\":\"4\",\"name\":\"R&D\",\"count\":1,\"orgId\":\"7\",\"parentId\":\"0\",\"sortIndex\":2}]}";
    /**
     * Id 11 appears twice, once for each department, with the same usrOrgId u11. Those two rows
     * are how one person shows up under both the top level and Sales.
     */
    private static final String USERS = "["
            + "{\"id\":\"11\",\"name\":\"Zhang San\",\"orgId\":\"7\",\"deptId\":\"0\",\"usrOrgId\":\"u11\"},"
            + "{\"id\":\"11\",\"name\":\"Zhang San\",\"orgId\":\"7\",\"deptId\":\"3\",\"usrOrgId\":\"u11\"},"
            + "{\"id\":\"12\",\"name\":\"Li Si\",\"orgId\":\"7\",\"deptId\":\"3\",\"usrOrgId\":\"u12\"},"
            + "{\"id\":\"13\",\"name\":\"Anna\",\"orgId\":\"7\",\"deptId\":\"4\",\"usrOrgId\":\"u13\"}]";
    /**
     * Both rooms start online. The terminal test rewrites only the last entry's online flag to
     * take Room B offline.
     */
    private static final String TERMINALS = "["
            + "{\"id\":101,\"accountNum\":\"9001\",\"displayName\":\"Room A\",\"online\":1,\"orgId\":\"7\"},"
            + "{\"id\":102,\"accountNum\":\"9002\",\"displayName\":\"Room B\",\"online\":1,\"orgId\":\"7\"}]";

    /**
     * Taken from the singleton in setUp, so it is the same object in every test.
     */
    private ContactsManager manager;

    /**
     * The tables are filled before the manager's init calls run, because those calls load what the
     * database holds at that moment.
     */
    @Before
    public void setUp() {
        // the database is opened by the application (MyApplication)
        DatabaseUtil db = DatabaseUtil.getInstance();
        Gson gson = new Gson();
        // The root's children are flattened into one list with the root first, giving three
        // Departments rows: 0, 3 and 4.
        ContactDepBean root = gson.fromJson(DEPS, ContactDepBean.class);
        List<Departments> deps = new ArrayList<>();
        deps.add(root.convertToDBBean());
        for (ContactDepBean child : root.getChildren()) {
            deps.add(child.convertToDBBean());
        }
        List<Contacts> users = new ArrayList<>();
        // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
        // ContactBean objects rather than untyped maps.
        for (ContactBean bean : gson.<List<ContactBean>>fromJson(USERS, new TypeToken<List<ContactBean>>() { }.getType())) {
            users.add(bean.convertToDBBean());
        }
        List<Terminals> terminals = new ArrayList<>();
        for (ContactTerminalBean bean : gson.<List<ContactTerminalBean>>fromJson(TERMINALS, new TypeToken<List<ContactTerminalBean>>() { }.getType())) {
            terminals.add(bean.convertToDBBean());
        }
        // Each table is emptied before it is refilled, so rows written by an earlier test cannot
        // add to the counts.
        db.deleterAllDepartments();
        db.updateDepartmentInTx(deps);
        db.deleteAllContacts();
        db.updateContactInTx(users);
        db.deleteAllTerminals();
        db.updateTerminalInTx(terminals);

        // as MainFragment loads the directory after a sync
        manager = ContactsManager.getInstance();
        manager.reset();
        manager.setOrgId("7");
        manager.initTerminalsFromDB();
        manager.initDepsFromDB();
        manager.initContactsFromDB();
        manager.clearInvited(null);
    }

    /**
     * Builds a bare bean that has only ids and no name. Because the tests expect such a bean to
     * match the loaded person, a new object stands for Zhang San. For example, person("11", "3")
     * gets usrOrgId "u11" and department 3.
     */
    private static ContactBean person(String id, String depId) {
        return new Gson().fromJson("{\"id\":\"" + id + "\",\"orgId\":\"7\",\"deptId\":\"" + depId + "\",\"usrOrgId\":\"u" + id + "\"}", ContactBean.class);
    }

    /**
     * Returns the manager's own bean for the id and throws AssertionError when that id was not
     * loaded, so a missing room fails the test instead of returning null.
     */
    private ContactTerminalBean terminal(long id) {
        for (ContactTerminalBean bean : manager.getTerminalBeanList()) {
            if (bean.getId() == id) {
                return bean;
            }
        }
        throw new AssertionError("no terminal " + id);
    }

    /**
     * Sorts a copy so that lists can be compared without regard to order. The ids are strings, so
     * they sort as text: "11" comes before "12".
     */
    private static List<String> sorted(String[] ids) {
        List<String> list = new ArrayList<>(Arrays.asList(ids));
        Collections.sort(list);
        return list;
    }

    @Test
    public void aDirectorySyncFlagsTheDepartmentsGoneFromTheTreeAndNotTheNewOnes() {
        // the server now lists Sales (3) and a new department 5 under the top level; R&D (4) is gone
        ContactDepBean now = new Gson().fromJson("{\"id\":\"0\",\"orgId\":\"7\",\"parentId\":\"-1\",\"children\":["
                + "{\"id\":\"3\",\"orgId\":\"7\",\"parentId\":\"0\"},{\"id\":\"5\",\"orgId\":\"7\",\"parentId\":\"0\"}]}", ContactDepBean.class);
        List<Departments> changed = new ArrayList<>();
        List<Departments> gone = new ArrayList<>();
        // getAllDepList compares the new tree with the stored rows. Department 5 is only in the
        // tree, so it goes into changed. Department 4 is only stored, so it goes into gone. Sales
        // comes back without its name or count, yet the test expects it in neither list.
        DataRepository.getAllDepList(now, changed, gone);
        assertEquals(1, gone.size());
        assertEquals("4", gone.get(0).getDepartmentId());
        assertEquals(1, changed.size());
        assertEquals("5", changed.get(0).getDepartmentId());
    }

    @Test
    public void aPersonPickedInTwoDepartmentsIsOneInviteeUntilDroppedFromBoth() {
        // Zhang San picked in Sales and again at the top level still counts once, as the count of
        // 1 expects.
        manager.addContactToSelectList("3", person("11", "3"));
        manager.addContactToSelectList("0", person("11", "0"));
        assertEquals(1, ContactSelectedUtils.getAllSelectedCount());

        // the last member of Sales completes the department
        manager.addContactToSelectList("3", person("12", "3"));
        // Li Si completes Sales (2 of 2), so Sales moves into the department picks. Its entry in
        // the per-person map is then expected to be null. The top level stays incomplete because
        // Anna is not picked.
        assertTrue(manager.getDepSelectList().containsKey("3"));
        assertNull(manager.getContactSelectList().get("3"));
        assertEquals(2, manager.getSelectDepContactCount("3"));
        assertFalse(manager.getDepSelectList().containsKey("0"));
        assertEquals(Arrays.asList("11", "12"), sorted(ContactSelectedUtils.getSelectedContactIds()));

        // Unpicking him at the top level keeps the total at 2, since he is still covered by Sales.
        manager.delContactFromSelectList("0", person("11", "0"));
        assertEquals(2, ContactSelectedUtils.getAllSelectedCount());

        // dropping him from Sales too: Sales is no longer whole, Li Si stays picked
        manager.delContactFromSelectList("3", person("11", "3"));
        // With him gone from Sales as well, Sales drops back from a whole department to one picked
        // person.
        assertFalse(manager.getDepSelectList().containsKey("3"));
        assertEquals(1, manager.getSelectDepContactCount("3"));
        assertArrayEquals(new String[]{"12"}, ContactSelectedUtils.getSelectedContactIds());
    }

    @Test
    public void allDepartmentsAndTheTopLevelMakeTheWholeOrganisation() {
        // Picking both departments covers all three people, but the test expects the top level to
        // stay incomplete. Zhang San's own top-level row is not yet picked.
        manager.addDepToSelectList(manager.getDepBeanMap().get("3"));
        manager.addDepToSelectList(manager.getDepBeanMap().get("4"));
        assertFalse(manager.getDepSelectList().containsKey("0"));
        // That last row completes the top level: 3 distinct people, not 4 rows.
        manager.addContactToSelectList("0", person("11", "0"));

        assertTrue(manager.getDepSelectList().containsKey("0"));
        assertEquals(3, manager.getSelectDepContactCount("0"));
        assertEquals(3, ContactSelectedUtils.getAllSelectedCount());

        // Dropping R&D breaks the top level but leaves Sales whole, so 11 and 12 remain picked.
        manager.delDepFromSelectList(manager.getDepBeanMap().get("4"));
        assertFalse(manager.getDepSelectList().containsKey("0"));
        assertTrue(manager.getDepSelectList().containsKey("3"));
        assertEquals(Arrays.asList("11", "12"), sorted(ContactSelectedUtils.getSelectedContactIds()));

        // unpicking him at the top level leaves him listed there
        manager.delContactFromSelectList("0", person("11", "0"));
        // Unpicking changes only the selection. The directory list for the top level still holds
        // its one person.
        assertEquals(1, manager.getDepContactsMap().get("0").size());
    }

    @Test
    public void removingAnAttendeeUnpicksThePersonEverywhere() {
        manager.addContactToSelectList("0", person("11", "0"));
        manager.addContactToSelectList("3", person("11", "3"));
        manager.addContactToSelectList("4", person("13", "4"));
        manager.addTerminalToSelectList(terminal(101));

        // Attendees of type 1 are matched by usrOrgId, and here "u11" removes Zhang San from both
        // the top level and Sales. Type 0 is matched by terminal id, and here "101" removes Room
        // A.
        ConferenceAttendeeModel zhang = new ConferenceAttendeeModel();
        zhang.type = 1;
        zhang.usrOrgId = "u11";
        ConferenceAttendeeModel roomA = new ConferenceAttendeeModel();
        roomA.type = 0;
        roomA.id = "101";
        ContactSelectedUtils.removeSelectedContacts(Arrays.asList(
                new ConferenceAttendeeItemViewModel(zhang), new ConferenceAttendeeItemViewModel(roomA)));

        assertArrayEquals(new String[]{"13"}, ContactSelectedUtils.getSelectedContactIds());
        // With no room left picked, the terminal numbers are expected to be null rather than an
        // empty array.
        assertNull(ContactSelectedUtils.getSelectedTerminalNums());
        assertEquals(1, ContactSelectedUtils.getAllSelectedCount());
    }

    @Test
    public void terminalsArePickedOnceAndOnlyWhileOnline() {
        manager.updateTerminals(new ArrayList<>(manager.getTerminalBeanList()));
        // Picking room 101 twice keeps one pick. The numbers read back are the account numbers,
        // 9001 and 9002.
        manager.addTerminalToSelectList(terminal(101));
        manager.addTerminalToSelectList(terminal(101));
        manager.addTerminalToSelectList(terminal(102));
        assertEquals(Arrays.asList("9001", "9002"), sorted(ContactSelectedUtils.getSelectedTerminalNums()));

        // a refresh in which Room B went offline drops it from the pick
        List<ContactTerminalBean> refreshed = new Gson().fromJson(TERMINALS.replace("\"online\":1,\"orgId\":\"7\"}]", "\"online\":0,\"orgId\":\"7\"}]"),
                new TypeToken<List<ContactTerminalBean>>() { }.getType());
        manager.updateTerminals(refreshed);
        assertArrayEquals(new String[]{"9001"}, ContactSelectedUtils.getSelectedTerminalNums());
    }

    @Test
    public void invitedMembersCannotBePickedAgainUntilRemovedFromTheMeeting() {
        ConferenceDetailBean.MeetingMember invitedUser = new ConferenceDetailBean.MeetingMember();
        // The uoId "11" is the contact id, not the usrOrgId "u11". The terminal is matched by
        // account number 9001, which is room 101.
        invitedUser.uoId = "11";
        ConferenceDetailBean.TerminalMember invitedRoom = new ConferenceDetailBean.TerminalMember();
        invitedRoom.accountNum = "9001";
        manager.addInvitedContacts(new ArrayList<>(Collections.singletonList(invitedUser)));
        manager.addInvitedTerminals(new ArrayList<>(Collections.singletonList(invitedRoom)));

        // Index 0 of the top-level list is Zhang San, the only person listed directly under
        // department 0.
        ContactBean zhang = manager.getDepContactsMap().get("0").get(0);
        assertFalse(zhang.isAbleSelect());
        // Both picks are expected to be ignored while he and the room are invited, which leaves
        // the count at 0.
        manager.addContactToSelectList("0", zhang);
        manager.addTerminalToSelectList(terminal(101));
        assertEquals(0, ContactSelectedUtils.getAllSelectedCount());

        // the host removes both from the meeting (E8): they can be invited again
        RemoveInvitationMemberBean removeUser = new RemoveInvitationMemberBean();
        // For removal, type 1 marks a person by contact id and type 2 a room by account number.
        removeUser.memberId = "11";
        removeUser.type = 1;
        RemoveInvitationMemberBean removeRoom = new RemoveInvitationMemberBean();
        removeRoom.memberId = "9001";
        removeRoom.type = 2;
        manager.removeInvited(Arrays.asList(removeUser, removeRoom));
        assertTrue(zhang.isAbleSelect());
        assertTrue(manager.getInvitedContactsList().isEmpty());
        assertTrue(manager.getInvitedTerminalList().isEmpty());
        manager.addContactToSelectList("0", zhang);
        manager.addTerminalToSelectList(terminal(101));
        assertEquals(2, ContactSelectedUtils.getAllSelectedCount());
    }
}
