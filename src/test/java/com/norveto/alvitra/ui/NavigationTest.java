/*
 * Robolectric tests that sign a seeded account in against the stub server from WithServer, build
 * MainFragmentationActivity, and move through its fragments by clicking views, posting bus events
 * and pressing back. After each step they check which fragments are added, visible or hidden.
 * Fragment transactions are flushed with idle(), while network replies and worker-thread loads are
 * polled for with Screens.await. Every test starts from a fresh activity and its MainFragment,
 * made in the Before method. The After method clears the LoginManager login so that no test
 * inherits a signed-in state.
 */
package com.norveto.alvitra.ui;

import static com.norveto.alvitra.ui.Screens.await;
import static com.norveto.alvitra.ui.Screens.idle;
import static com.norveto.alvitra.ui.Screens.item;
import static com.norveto.alvitra.ui.Screens.logIn;
import static com.norveto.alvitra.ui.Screens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.norveto.alvitra.R;
import com.norveto.alvitra.contacts.ContactsFragment;
import com.norveto.alvitra.contacts.ContactsSearchFragment;
import com.norveto.alvitra.event.TabSelectedEvent;
import com.norveto.alvitra.managers.LoginManager;
import com.norveto.alvitra.stubserver.WithServer;
import com.norveto.alvitra.ui.conference.detail.ConferenceDetailFragment;
import com.norveto.alvitra.ui.welcome.WelcomeFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import me.yokeyword.eventbusactivityscope.EventBusActivityScope;

/**
 * How a logged-in user moves through the app's screens: the three tabs of the main screen, a
 * screen started from the mine tab and left with back, the phone screen's country picker handing
 * its choice back, and leaving the stack down to the main screen (or past it, on logout); the
 * contacts tab with its search, and a meeting's detail opened from the home tab.
 */
@RunWith(RobolectricTestRunner.class)
public class NavigationTest extends WithServer {

    /**
     * Rebuilt in the Before method for each test; every fragment lookup below goes through it by
     * class.
     */
    private MainFragmentationActivity activity;
    /**
     * The MainFragment found right after setup; tab switches and child lookups use it, and one
     * test checks with assertSame that the same instance survives popping the stack.
     */
    private MainFragment main;

    @Before
    public void logInAndOpenTheMainScreen() throws Exception {
        // The login happens before the activity is built, so the activity opens signed in; the
        // first test checks this by finding no WelcomeFragment.
        logIn("13800000001", "Alice2024");
        // setup() takes the activity through create, start and resume; idle() then runs the
        // transactions those steps posted, so findFragment can see MainFragment.
        activity = Robolectric.buildActivity(MainFragmentationActivity.class).setup().get();
        idle();
        main = activity.findFragment(MainFragment.class);
    }

    /** The login lives on in the app's singletons; the next test class expects nobody logged in. */
    @After
    public void forgetTheLogin() {
        LoginManager.getInstance().loginInfoInvalid();
    }

    @Test
    public void theMainScreenShowsOneTabAtATime() {
        // If MainFragment were not loaded, main would be null; this check makes that show up as an
        // assertion failure.
        assertNotNull(main);
        assertTrue(main.isVisible());
        assertNull(activity.findFragment(WelcomeFragment.class));
        HomeLoginFragment home = main.findChildFragment(HomeLoginFragment.class);
        ContactsFragment contacts = main.findChildFragment(ContactsFragment.class);
        MineFragment mine = main.findChildFragment(MineFragment.class);
        // The home tab is the one shown first, with the other two children added but not visible.
        assertShown(home, contacts, mine);

        // Each switch must leave exactly one of the three children visible, as assertShown checks
        // in the order shown and then hidden.
        tab(MainFragment.CONTACTS);
        assertShown(contacts, home, mine);
        tab(MainFragment.MINE);
        assertShown(mine, home, contacts);
        tab(MainFragment.HOME);
        assertShown(home, contacts, mine);
    }

    @Test
    public void aScreenStartedFromTheMineTabIsLeftWithBack() {
        tab(MainFragment.MINE);
        MineFragment mine = main.findChildFragment(MineFragment.class);
        mine.getView().findViewById(R.id.layout_setting).performClick();
        // The click only queues the start of the new fragment; without idle() the findFragment
        // below would return null.
        idle();

        SettingFragment setting = activity.findFragment(SettingFragment.class);
        assertNotNull(setting);
        assertTrue(setting.isVisible());
        assertTrue(main.isHidden());
        // isSupportVisible is the fragment library's own visibility state, separate from
        // isVisible, so both are checked across the push and the pop.
        assertFalse(mine.isSupportVisible());

        // and a screen started from it stacks on top
        setting.getView().findViewById(R.id.layout_about).performClick();
        idle();
        AboutFragment about = activity.findFragment(AboutFragment.class);
        assertNotNull(about);
        assertTrue(about.isVisible());
        assertTrue(setting.isHidden());

        // The first back pops only the top screen, and the one below it becomes visible again.
        activity.onBackPressed();
        idle();
        assertNull(activity.findFragment(AboutFragment.class));
        assertTrue(setting.isVisible());

        activity.onBackPressed();
        idle();
        assertNull(activity.findFragment(SettingFragment.class));
        assertTrue(main.isVisible());
        assertTrue(mine.isVisible());
        assertTrue(mine.isSupportVisible());
        // Back from the last screen above main returns to main and does not finish the activity.
        assertFalse(activity.isFinishing());
    }

    @Test
    public void theCountryPickedOnThePhoneScreenComesBackToIt() throws Exception {
        tab(MainFragment.MINE);
        main.findChildFragment(MineFragment.class).getView().findViewById(R.id.layout_phone).performClick();
        idle();
        PhoneBindFragment phone = activity.findFragment(PhoneBindFragment.class);
        assertNotNull(phone);
        assertTrue(phone.isVisible());

        // Alice has a phone: the screen shows it, and "change" leads to the new number's form
        phone.getView().findViewById(R.id.bt_change).performClick();
        // The country label sits inside the change form that bt_change reveals, so it is looked up
        // inside layout_change.
        TextView country = phone.getView().findViewById(R.id.layout_change).findViewById(R.id.tv_tip);
        assertEquals(activity.getString(R.string.phone_bind_default_country), country.getText().toString());

        // back from the picker without a choice leaves the country as it was
        country.performClick();
        idle();
        ContryCodeSelFragment first = activity.findFragment(ContryCodeSelFragment.class);
        assertTrue(first.isVisible());
        // the user sees the list (read on a worker thread) before going back
        ListView shown = first.getView().findViewById(R.id.mListView);
        // The adapter is set only when the worker thread's result has been posted back, so polling
        // for it ensures the load has ended before back is pressed.
        await(() -> shown.getAdapter() != null);
        activity.onBackPressed();
        idle();
        assertNull(activity.findFragment(ContryCodeSelFragment.class));
        assertTrue(phone.isVisible());
        assertEquals(activity.getString(R.string.phone_bind_default_country), country.getText().toString());

        country.performClick();
        idle();
        ContryCodeSelFragment picker = activity.findFragment(ContryCodeSelFragment.class);
        assertNotNull(picker);
        assertTrue(picker.isVisible());
        assertTrue(phone.isHidden());

        // the list is read from the countries file on a worker thread
        ListView list = picker.getView().findViewById(R.id.mListView);
        // A count above 3 guarantees that position 3 exists before it is clicked.
        await(() -> list.getAdapter() != null && list.getAdapter().getCount() > 3);
        // the fourth pinned entry is the United States, +1
        list.performItemClick(null, 3, 3);
        idle();

        assertNull(activity.findFragment(ContryCodeSelFragment.class));
        assertTrue(phone.isVisible());
        // The label becomes the localized country name followed directly by its code, for example
        // the R.string.american text plus "+1".
        assertEquals(activity.getString(R.string.american) + "+1", country.getText().toString());
    }

    @Test
    public void goingBackToTheMainScreenDropsEverythingAboveIt() {
        tab(MainFragment.MINE);
        main.findChildFragment(MineFragment.class).getView().findViewById(R.id.layout_setting).performClick();
        idle();
        activity.findFragment(SettingFragment.class).getView().findViewById(R.id.layout_about).performClick();
        idle();
        assertNotNull(activity.findFragment(AboutFragment.class));

        // what the contacts tab asks for after the user was moved to another company
        EventBusActivityScope.getDefault(activity).post(new TabSelectedEvent(MainFragment.HOME, true));
        idle();

        assertNull(activity.findFragment(AboutFragment.class));
        assertNull(activity.findFragment(SettingFragment.class));
        // assertSame proves that main was reached by popping the stack, not recreated.
        assertSame(main, activity.findFragment(MainFragment.class));
        assertTrue(main.isVisible());
        assertTrue(main.findChildFragment(HomeLoginFragment.class).isVisible());
        assertFalse(main.findChildFragment(MineFragment.class).isVisible());
    }

    @Test
    public void loggingOutInTheSettingsLeavesTheMainScreenForTheWelcomeScreen() throws Exception {
        tab(MainFragment.MINE);
        main.findChildFragment(MineFragment.class).getView().findViewById(R.id.layout_setting).performClick();
        idle();
        activity.findFragment(SettingFragment.class).getView().findViewById(R.id.bt_logout).performClick();
        // The logout click opens a dialog; ShadowDialog hands back the most recent one, which is
        // that sheet.
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        sheet.findViewById(R.id.tv_logout).performClick();
        // The logout completes asynchronously, so the test polls until WelcomeFragment is added
        // and then lets the remaining transactions run.
        await(() -> activity.findFragment(WelcomeFragment.class) != null);
        idle();

        assertFalse(LoginManager.getInstance().isLogin());
        assertTrue(activity.findFragment(WelcomeFragment.class).isVisible());
        assertNull(activity.findFragment(SettingFragment.class));
        assertNull(activity.findFragment(MainFragment.class));
        // The single back-stack entry left is the welcome screen; MainFragment and everything
        // above it are gone.
        assertEquals(1, activity.getSupportFragmentManager().getBackStackEntryCount());
    }

    @Test
    public void theContactsTabListsTheOrganisationAndFindsContactsByPinyinAndInitials() throws Exception {
        tab(MainFragment.CONTACTS);
        // The counts and groups below come from the directory synced at login, so the test waits
        // for that sync before reading them.
        ContactsFragment contacts = awaitTheDirectory();
        assertEquals("5 contacts, 2 terminals", ((TextView) contacts.getView().findViewById(R.id.text_count)).getText().toString());
        // texts returns the row texts in order: each group's name followed by its count line, with
        // the terminals group first.
        assertEquals(Arrays.asList("Meeting Terminals", "2 terminals", "Engineering", "3 members", "Sales", "3 members"),
                texts(contacts.getView().findViewById(R.id.rv_contact)));

        contacts.getView().findViewById(R.id.tv_search_keyword).performClick();
        idle();
        ContactsSearchFragment search = activity.findFragment(ContactsSearchFragment.class);
        assertTrue(search.isVisible());
        EditText key = search.getView().findViewById(R.id.et_search_keyword);
        RecyclerView found = search.getView().findViewById(R.id.rv_contact);
        // Typing starts the search and idle() lets it finish; the full pinyin and then the
        // initials "zw" must find the same single contact.
        key.setText("zhangwei");
        idle();
        assertEquals(Arrays.asList("张伟", "Designer", "Sales"), texts(found));
        key.setText("zw");
        idle();
        assertEquals(Arrays.asList("张伟", "Designer", "Sales"), texts(found));
    }

    @Test
    public void aMeetingWithInviteesOpensItsDetail() throws Exception {
        // Waits for the login sync to finish before the home tab's meeting list is used.
        awaitTheDirectory();
        RecyclerView meetings = main.findChildFragment(HomeLoginFragment.class).getView().findViewById(R.id.recycler_apointment);
        // item finds the row in the meetings list whose text matches the meeting title.
        item(meetings, "Weekly sync").performClick();
        idle();

        ConferenceDetailFragment detail = activity.findFragment(ConferenceDetailFragment.class);
        assertTrue(detail.isVisible());
        // Bob and the board room terminal are invited
        await(() -> texts(detail.getView()).contains("2 members"));
        assertTrue(texts(detail.getView()).contains("Weekly sync"));
    }

    /** Waits for the directory the main screen syncs at login to reach the contacts tab. */
    private ContactsFragment awaitTheDirectory() throws InterruptedException {
        // Polls the company label until it equals the seeded organisation's name; contentEquals
        // compares the label's CharSequence without first turning it into a String.
        ContactsFragment contacts = main.findChildFragment(ContactsFragment.class);
        TextView company = contacts.getView().findViewById(R.id.text_company);
        await(() -> "Norveto Demo".contentEquals(company.getText()));
        return contacts;
    }

    private void tab(int position) {
        // Binds Screens.tab to this test's main so that tests pass only the tab position.
        Screens.tab(main, position);
    }

    /**
     * The shown fragment must be non-null and visible, and each hidden one non-null and not
     * visible; the null checks turn a missing fragment into a clear failure rather than a
     * NullPointerException.
     */
    private static void assertShown(Fragment shown, Fragment... hidden) {
        assertNotNull(shown);
        assertTrue(shown.isVisible());
        for (Fragment f : hidden) {
            assertNotNull(f);
            assertFalse(f.isVisible());
        }
    }
}
