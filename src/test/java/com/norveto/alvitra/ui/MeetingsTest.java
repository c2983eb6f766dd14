/*
 * Exercises scheduling, cancelling, calendar export, inviting, removing attendees, joining and
 * sharing of meetings through the app's screens against the shared server that the class inherits.
 * seedTheServer adds two meetings timed from the current clock before any test, so one is always
 * under way and one is three days ahead. Tests log in through openAs, reach a screen through
 * openTheForm or openTheDetailAs, then check server state through meeting, or check started
 * intents, toasts and the conference room. Tests change the shared server state, and one restores
 * what it removed. forgetTheLogin logs out after every test.
 */
package com.norveto.alvitra.ui;

import static com.norveto.alvitra.ui.Screens.await;
import static com.norveto.alvitra.ui.Screens.awaitStarted;
import static com.norveto.alvitra.ui.Screens.awaitToast;
import static com.norveto.alvitra.ui.Screens.click;
import static com.norveto.alvitra.ui.Screens.idle;
import static com.norveto.alvitra.ui.Screens.item;
import static com.norveto.alvitra.ui.Screens.layOut;
import static com.norveto.alvitra.ui.Screens.meetingRow;
import static com.norveto.alvitra.ui.Screens.openMain;
import static com.norveto.alvitra.ui.Screens.readyForACall;
import static com.norveto.alvitra.ui.Screens.settle;
import static com.norveto.alvitra.ui.Screens.shareTo;
import static com.norveto.alvitra.ui.Screens.shown;
import static com.norveto.alvitra.ui.Screens.spin;
import static com.norveto.alvitra.ui.Screens.stored;
import static com.norveto.alvitra.ui.Screens.tap;
import static com.norveto.alvitra.ui.Screens.text;
import static com.norveto.alvitra.ui.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CalendarContract;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.alvitra.callcenter.persenter.ConferencePresenter;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.norveto.alvitra.R;
import com.norveto.alvitra.contacts.ContactsDepFragment;
import com.norveto.alvitra.contacts.ContactsFragment;
import com.norveto.alvitra.contacts.manager.ContactsManager;
import com.norveto.alvitra.managers.LoginManager;
import com.norveto.alvitra.stubserver.WithServer;
import com.norveto.alvitra.ui.conference.create.ConferenceAttendeeFragment;
import com.norveto.alvitra.ui.conference.detail.ConferenceDetailFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneId;

import standin.CalendarProvider;
import standin.ConferenceServer;

/**
 * Scheduled meetings from the Home tab: scheduling one (subject, time in a chosen zone, duration,
 * room), cancelling one from the list, adding one to the calendar; a meeting's detail: inviting
 * contacts, removing an attendee, joining, sharing it. The server's seed gets two more meetings of
 * Alice's: one under way (Stand-up) and one in three days (Retro).
 */
@RunWith(RobolectricTestRunner.class)
public class MeetingsTest extends WithServer {

    /**
     * The two zones used by the scheduling test, one 19 hours ahead of the other, so at any moment
     * one of them has at least five hours left today.
     */
    private static final ZoneId TOKYO = ZoneId.of("Asia/Tokyo");
    private static final ZoneId HONOLULU = ZoneId.of("Pacific/Honolulu");

    private MainFragmentationActivity activity;

    /**
     * JUnit runs the superclass's class setup first, so the server already exists when this adds
     * its meetings.
     */
    @BeforeClass
    public static void seedTheServer() {
        // The server takes meeting times as epoch seconds, so the clock is read in seconds.
        long now = System.currentTimeMillis() / 1000;
        server.change(state -> {
            // Started 600 s ago and ending 1200 s from now, so it is under way for the cancel test
            // whatever time the suite runs.
            state.getAsJsonArray("meetings").add(JsonParser.parseString("{\"id\": 20, \"title\": \"Stand-up\", \"vmrNum\": \"8100\", \"usrId\": \"1\","
                    + " \"startTime\": " + (now - 600) + ", \"endTime\": " + (now + 1200) + ", \"status\": 1, \"users\": [], \"accounts\": [], \"third\": []}"));
            // Three days (3 × 86400 s) ahead and one hour long, so it can still be cancelled.
            state.getAsJsonArray("meetings").add(JsonParser.parseString("{\"id\": 21, \"title\": \"Retro\", \"vmrNum\": \"8001\", \"usrId\": \"1\","
                    + " \"startTime\": " + (now + 3 * 86400) + ", \"endTime\": " + (now + 3 * 86400 + 3600) + ", \"status\": 1, \"users\": [], \"accounts\": [], \"third\": []}"));
        });
    }

    @Before
    public void setUp() {
        readyForACall();
    }

    @After
    public void forgetTheLogin() {
        LoginManager.getInstance().loginInfoInvalid();
    }

    @Test
    public void aMeetingIsScheduledWithItsSubjectTimeInAChosenZoneDurationAndRoom() throws Exception {
        // a zone of the picker where today has hours left: Tokyo, else Honolulu (19 hours behind)
        boolean tokyo = LocalTime.now(TOKYO).getHour() < 19;
        ZoneId zone = tokyo ? TOKYO : HONOLULU;
        // five hours on, clear of her weekly sync in the same room
        int hour = LocalTime.now(zone).getHour() + 5;
        // The expected start in epoch seconds: for example, Tokyo at 14:xx gives hour 19 and a
        // start of 19:30 Tokyo time today.
        long start = LocalDate.now(zone).atTime(hour, 30).atZone(zone).toEpochSecond();
        // openTheForm logs in and waits for the rooms, so the room picker has entries.
        View form = openTheForm().getView();

        click(form.findViewById(R.id.layout_time));
        View time = activity.findFragment(AppointmentTimeSelectFragment.class).getView();
        click(time.findViewById(R.id.tvTimeZone));
        Dialog zones = ShadowDialog.getLatestDialog();
        // the zones of timezone_en.json: Honolulu first, Tokyo the 23rd
        spin(zones.findViewById(R.id.wv), tokyo ? 22 : 0);
        click(zones.findViewById(R.id.sure));
        // The label shows the picked zone's offset, which confirms the spin landed on the intended
        // zone.
        assertEquals(tokyo ? "GMT+09:00" : "GMT-10:00", text(time, R.id.tvTimeZone));
        // Lets the wheels rebuild for the new zone before they are spun.
        settle();
        // today, the first day of the strip, stays picked
        spin(time.findViewById(R.id.wvHour), hour);
        // Minute index 2 must be the :30 that start was computed with.
        spin(time.findViewById(R.id.wvMin), 2);
        // The picker closes only if the chosen time is accepted, which is why the hour is kept in
        // the future.
        click(time.findViewById(R.id.button_finish));
        await(() -> activity.findFragment(AppointmentTimeSelectFragment.class) == null);

        click(form.findViewById(R.id.layout_duration));
        Dialog duration = ShadowDialog.getLatestDialog();
        // One hour and one step of the minute wheel; the endTime check reads this as 75 minutes.
        spin(duration.findViewById(R.id.wv_hour), 1);
        spin(duration.findViewById(R.id.wv_min), 1);
        click(duration.findViewById(R.id.sure));
        settle();
        click(form.findViewById(R.id.layout_conference));
        // The room picker is a dialog with a list; picking the room closes it and fills the form.
        item(ShadowDialog.getLatestDialog().findViewById(R.id.recycler), "Alice's room").performClick();
        idle();
        type(form.findViewById(R.id.et_subject), "Design review");
        // Submitting sends the meeting to the server; the detail opens only after the reply.
        click(form.findViewById(R.id.tv_submit));

        // the new meeting's detail follows
        await(() -> activity.findFragment(ConferenceDetailFragment.class) != null);
        shown(activity.findFragment(ConferenceDetailFragment.class).getView(), "Design review");
        JsonObject made = meeting("Design review");
        // The room picked in the form decides the stored vmrNum.
        assertEquals("8001", made.get("vmrNum").getAsString());
        // The stored start equals the zone-local time computed above, so the app converted from
        // the chosen zone, not from the device zone.
        assertEquals(start, made.get("startTime").getAsLong());
        assertEquals(start + 75 * 60, made.get("endTime").getAsLong());
    }

    @Test
    public void theFormCutsTheSubjectAtThirtyCharactersAndThePickerRefusesATimePast() throws Exception {
        View form = openTheForm().getView();
        EditText subject = form.findViewById(R.id.et_subject);
        int toasts = ShadowToast.shownToastCount();
        // 37 characters typed; the field keeps only the first 30 and says why in a toast.
        type(subject, "Quarterly planning of the mobile team");
        assertEquals("Quarterly planning of the mobi", subject.getText().toString());
        assertEquals("At most 30 characters", awaitToast(toasts));

        click(form.findViewById(R.id.layout_time));
        AppointmentTimeSelectFragment time = activity.findFragment(AppointmentTimeSelectFragment.class);
        // Waits for the picker's wheels to be filled before spinning them.
        settle();
        // today at 00:00
        spin(time.getView().findViewById(R.id.wvHour), 0);
        spin(time.getView().findViewById(R.id.wvMin), 0);
        toasts = ShadowToast.shownToastCount();
        click(time.getView().findViewById(R.id.button_finish));
        // Midnight of today is already past at any later moment, so the picker refuses it.
        assertEquals("The selected time has passed. Please select the time again", awaitToast(toasts));
        settle();
        // Refused, the picker stays open instead of returning to the form.
        assertTrue(time.isVisible());
    }

    @Test
    public void aMeetingIsCancelledFromTheHomeListButOneUnderWayIsNot() throws Exception {
        openAs("13800000001", "Alice2024");
        int toasts = ShadowToast.shownToastCount();
        // The cancel action checks the start time itself and refuses a started meeting before
        // asking to confirm.
        click(meetingRow(activity, "Stand-up").findViewById(R.id.action_cancel));
        assertEquals("The meeting has started and can no longer be cancelled", awaitToast(toasts));
        // Status 1 on the server shows no cancel request was sent.
        assertEquals(1, meeting("Stand-up").get("status").getAsInt());

        // For a meeting not yet started the action asks first; the dialog's OK sends the cancel.
        click(meetingRow(activity, "Retro").findViewById(R.id.action_cancel));
        // Counted after the first click, because the toast comes only once OK is pressed.
        toasts = ShadowToast.shownToastCount();
        click(ShadowDialog.getLatestDialog().findViewById(R.id.custom_dialog_ok_button));
        assertEquals("The meeting has been cancelled", awaitToast(toasts));
        // Cancelling sets the stored status to 0.
        assertEquals(0, meeting("Retro").get("status").getAsInt());
        // the list comes again without it
        RecyclerView list = main().findChildFragment(HomeLoginFragment.class).getView().findViewById(R.id.recycler_apointment);
        // layOut refreshes the list's children before reading them; the started meeting must
        // remain while the cancelled one disappears.
        await(() -> !Screens.texts(layOut(list)).contains("Retro") && Screens.texts(list).contains("Stand-up"));
    }

    @Test
    public void anInviteeAddsTheMeetingToTheCalendarOnce() throws Exception {
        // Registers a calendar content provider under the calendar authority so the app's inserts
        // can be queried back.
        Robolectric.setupContentProvider(CalendarProvider.class, "com.android.calendar");
        // Both calendar permissions are granted up front, so no permission request interrupts the
        // adds.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);
        // Bob is invited to Alice's weekly sync
        View detail = openTheDetailAs("13800000002", "Bob2024x", "Weekly sync");
        int toasts = ShadowToast.shownToastCount();
        click(shown(detail, "Add to Calendar"));
        assertEquals("Added to your calendar", awaitToast(toasts));
        toasts = ShadowToast.shownToastCount();
        // The second add also reports success, but the event count below shows it did not insert a
        // second event.
        click(shown(detail, "Add to Calendar"));
        assertEquals("Added to your calendar", awaitToast(toasts));

        long start = meeting("Weekly sync").get("startTime").getAsLong();
        try (Cursor events = RuntimeEnvironment.getApplication().getContentResolver().query(
                Uri.parse("content://com.android.calendar/events"), null, null, null, null)) {
            // Exactly one event after two adds.
            assertEquals(1, events.getCount());
            events.moveToFirst();
            assertEquals("Weekly sync", events.getString(events.getColumnIndex(CalendarContract.Events.TITLE)));
            // The provider stores milliseconds, so the server's seconds are multiplied by 1000.
            assertEquals(start * 1000, events.getLong(events.getColumnIndex(CalendarContract.Events.DTSTART)));
            // The one-hour end matches the stored meeting's one-hour span.
            assertEquals((start + 3600) * 1000, events.getLong(events.getColumnIndex(CalendarContract.Events.DTEND)));
            String text = events.getString(events.getColumnIndex(CalendarContract.Events.DESCRIPTION));
            // The description carries the same dial-in text as the shared invitation.
            assertTrue(text, text.contains("Join by phone: 010-55550100 (internal) or +8601055550101 (external), then enter the meeting number 8001#"));
        }
        try (Cursor reminders = RuntimeEnvironment.getApplication().getContentResolver().query(
                Uri.parse("content://com.android.calendar/reminders"), null, null, null, null)) {
            // One reminder, 15 minutes before the start.
            assertEquals(1, reminders.getCount());
            reminders.moveToFirst();
            assertEquals(15, reminders.getInt(reminders.getColumnIndex(CalendarContract.Reminders.MINUTES)));
        }
    }

    @Test
    public void twoContactsAreInvitedFromTheDetail() throws Exception {
        View detail = openTheDetailAs("13800000001", "Alice2024", "Weekly sync");
        // Confirms the member count before inviting, so the later count shows the change.
        shown(detail, "2 members");
        click(shown(detail, "Invite"));
        // Inviting offers several targets; the contacts target opens the contact picker.
        shareTo(Screens.SHARE_CONTACTS);
        View contacts = activity.findFragment(ContactsFragment.class).getView();
        // Contacts are grouped by department; the department list must be opened before its people
        // can be picked.
        item(contacts.findViewById(R.id.rv_contact), "Sales").performClick();
        idle();
        View sales = activity.findFragment(ContactsDepFragment.class).getView();
        item(sales.findViewById(R.id.rv_contact), "David Chen").performClick();
        item(sales.findViewById(R.id.rv_contact), "张伟").performClick();
        // Sending the invitations closes the picker and returns to the detail.
        click(sales.findViewById(R.id.button_invite));

        // back on the detail, which counts them after the server took them
        shown(detail, "4 members");
        assertNull(activity.findFragment(ContactsFragment.class));
        // The stored users array is compared as JSON text, so the order and quoting of the ids
        // matter.
        assertEquals("[\"102\",\"104\",\"105\"]", meeting("Weekly sync").get("users").toString());
    }

    @Test
    public void theOrganiserRemovesAnAttendee() throws Exception {
        View detail = openTheDetailAs("13800000001", "Alice2024", "All hands");
        click(((ViewGroup) shown(detail, "3 members").getParent()).getChildAt(1)); // the row's tap area, after its label
        ConferenceAttendeeFragment attendees = activity.findFragment(ConferenceAttendeeFragment.class);
        // Manage turns the list into a selection list; tapping a row then selects it.
        click(shown(attendees.getView(), "Manage"));
        item(attendees.getView().findViewById(R.id.rv_conference_attendee), "Carol Zhang").performClick();
        idle();
        click(shown(attendees.getView(), "Delete"));
        int toasts = ShadowToast.shownToastCount();
        // Delete asks for confirmation; the removal is sent on OK.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.custom_dialog_ok_button));
        assertEquals("Removed", awaitToast(toasts));
        // The stored users array keeps the remaining ids in their order.
        assertEquals("[\"102\",\"104\"]", meeting("All hands").get("users").toString());

        // Back returns to the detail, which reloads and shows the lower count.
        activity.onBackPressed();
        idle();
        shown(detail, "2 members");
    }

    @Test
    public void theOrganiserJoinsFromTheDetail() throws Exception {
        // Watches conference room 8001, which hosts the weekly sync.
        ConferenceServer.Room room = ConferenceServer.room("8001");
        View detail = openTheDetailAs("13800000001", "Alice2024", "Weekly sync");
        click(shown(detail, "Join Meeting"));
        // it starts in two hours: she is asked whether to join early
        click(ShadowDialog.getLatestDialog().findViewById(R.id.custom_dialog_ok_button));
        // Joining is asynchronous: wait for the participant with media, then for the presenter to
        // report connected.
        await(() -> room.byName("Alice Wang") != null && room.byName("Alice Wang").hasMedia);
        await(() -> ConferencePresenter.getInstance().getConferenceStatus() == ConferencePresenter.ConferenceStatus.CONFERENCE_STATUS_CONNECTED);
        // the detail's host PIN made her the chair
        assertEquals("chair", room.byName("Alice Wang").role);
        // Hanging up must clear the room for tests that join later.
        activity.findViewById(R.id.btn_hangup).performClick();
        await(() -> room.byName("Alice Wang") == null);
    }

    @Test
    public void theDetailOpensWhenTheServerGivesOneDialInNumber() throws Exception {
        // Drops the second dial-in number, so the detail gets only one.
        server.change(state -> state.getAsJsonArray("tels").remove(1));
        try {
            shown(openTheDetailAs("13800000001", "Alice2024", "Weekly sync"), "Join Meeting");
        } finally {
            // The server is shared by the whole class, so the removed number is added back at the
            // end even when the check fails.
            server.change(state -> state.getAsJsonArray("tels").add(JsonParser.parseString("{\"name\": \"Outer line\", \"tel\": \"+8601055550101\"}")));
        }
    }

    @Test
    public void theDetailSharesTheMeetingByEmailAndClipboardAndTellsOfAShareAppNotInstalled() throws Exception {
        View detail = openTheDetailAs("13800000001", "Alice2024", "Weekly sync");
        click(shown(detail, "Invite"));
        shareTo(Screens.SHARE_EMAIL);
        // The email share starts a mailto: intent with the subject and the invitation text.
        Intent email = awaitStarted(activity);
        assertEquals(Intent.ACTION_SENDTO, email.getAction());
        assertEquals("mailto:", email.getDataString());
        assertEquals("Weekly sync", email.getStringExtra(Intent.EXTRA_SUBJECT));
        String text = email.getStringExtra(Intent.EXTRA_TEXT);
        // The text starts with the meeting line and includes the room number and guest PIN.
        assertTrue(text, text.startsWith("Meeting: Weekly sync\n") && text.contains("Meeting number: 8001 Guest PIN: 222222"));

        click(shown(detail, "Invite"));
        int toasts = ShadowToast.shownToastCount();
        // Copying needs no other app; the toast confirms it.
        shareTo(Screens.SHARE_CLIPBOARD);
        assertEquals("Copied to the clipboard", awaitToast(toasts));
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // the same invitation, with a short link of its own
        String copied = clipboard.getPrimaryClip().getItemAt(0).getText().toString();
        // Each share makes its own short link, so every /s/ followed by word characters is cut
        // back to /s/ before the texts are compared.
        assertEquals(text.replaceAll("/s/\\w+", "/s/"), copied.replaceAll("/s/\\w+", "/s/"));

        // WeChat isn't on this device
        click(shown(detail, "Invite"));
        toasts = ShadowToast.shownToastCount();
        // This target's app is not on the device, so the share fails with a toast.
        shareTo(Screens.SHARE_WECHAT);
        assertEquals("Request failed. Please try again", awaitToast(toasts));
        // Nothing was started for the failed share.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    private void openAs(String phone, String password) throws Exception {
        activity = openMain(phone, password);
    }

    /**
     * Looked up on each call rather than kept, because activity changes with each login.
     */
    private MainFragment main() {
        return activity.findFragment(MainFragment.class);
    }

    /** Home tab → Schedule Meeting, once the account's rooms have come. */
    private AddApointmentFragment openTheForm() throws Exception {
        openAs("13800000001", "Alice2024");
        View rooms = main().findChildFragment(MineFragment.class).getView().findViewById(R.id.layout_myconference);
        // Two rooms are expected here; this class does not add the rooms the other meeting class
        // adds.
        await(() -> "2".equals(text(rooms, R.id.tv_desp)));
        View grid = main().findChildFragment(HomeLoginFragment.class).getView().findViewById(R.id.rv_action_list);
        // The second tile of the Home grid opens the scheduling form.
        tap(((RecyclerView) grid).getChildAt(1));
        AddApointmentFragment add = activity.findFragment(AddApointmentFragment.class);
        assertTrue(add.isVisible());
        // Lets the form finish setting up before the caller clicks its rows.
        settle();
        return add;
    }

    /** The detail of a meeting of the Home list, once it has come. */
    private View openTheDetailAs(String phone, String password, String title) throws Exception {
        openAs(phone, password);
        // the detail marks the invited among the contacts, which the main screen loads first
        await(() -> ContactsManager.getInstance().getDepContactsMap().get("0") != null);
        meetingRow(activity, title).performClick();
        idle();
        View detail = activity.findFragment(ConferenceDetailFragment.class).getView();
        // The detail is usable only once its title shows.
        shown(detail, title);
        return detail;
    }

    /**
     * Reads the meeting from the server's current state by its title, so checks see what the app
     * actually sent.
     */
    private static JsonObject meeting(String title) {
        return stored(server, "meetings", "title", title);
    }
}
