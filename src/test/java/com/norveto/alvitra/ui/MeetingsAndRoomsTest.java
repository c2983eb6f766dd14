/*
 * Drives the app's meeting and room screens against a local HTTP server whose seed is extended per
 * class: a user without rooms, a third-party room and meeting, and a spare room. startServer
 * builds the server once and publishes its address through a system property before any test runs,
 * and stopServer clears the property and stops it. Each test logs in through logInAndOpenHome,
 * walks the fragments by tapping views, and checks what the server stored, what intents were
 * started, or who sits in the conference room. forgetTheLogin runs after every test, so each test
 * starts from its own login.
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
import static com.norveto.alvitra.ui.Screens.shareTo;
import static com.norveto.alvitra.ui.Screens.stored;
import static com.norveto.alvitra.ui.Screens.tab;
import static com.norveto.alvitra.ui.Screens.tap;
import static com.norveto.alvitra.ui.Screens.text;
import static com.norveto.alvitra.ui.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alvitra.callcenter.persenter.ConferencePresenter;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.norveto.alvitra.R;
import com.norveto.alvitra.contacts.manager.ContactsManager;
import com.norveto.alvitra.managers.LoginManager;
import com.norveto.alvitra.stubserver.StubServer;
import com.norveto.alvitra.ui.conference.detail.ConferenceDetailFragment;
import com.norveto.alvitra.ui.conference.detail.ConferenceThirdDetailFragment;
import com.norveto.alvitra.view.QRCodeDialog;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import standin.ConferenceServer;

/**
 * Meetings and rooms from the Home tab: adding a first room from the no-rooms dialog, sharing a
 * meeting from the list, a meeting's detail (QR code, dial-in) and a third-party meeting joined in
 * the app. The server's seed gets a user without rooms (Carol) and a third-party meeting of Alice's
 * ("tm" prefix) in a room whose PINs the list sends base64-encoded.
 */
@RunWith(RobolectricTestRunner.class)
public class MeetingsAndRoomsTest {

    /**
     * Shared by every test in the class; the seed additions made in startServer persist across
     * tests, so tests that change rooms or meetings affect later ones.
     */
    private static StubServer server;
    /**
     * Set by logInAndOpenHome; all fragment lookups go through this activity.
     */
    private MainFragmentationActivity activity;
    private MainFragment main;

    /**
     * Runs once before any test, so the seeded users, rooms and meeting exist before the first
     * login.
     */
    @BeforeClass
    public static void startServer() throws Exception {
        // Starts from the shared seed file and appends to its users, rooms and meetings arrays
        // instead of editing the file itself.
        JsonObject seed = JsonParser.parseString(new String(Files.readAllBytes(Paths.get("stubs/server-data.json")),
                StandardCharsets.UTF_8)).getAsJsonObject();
        // A user whose only membership selects org 1 and who owns no room; logging in with this
        // phone and password reaches the no-rooms dialog.
        seed.getAsJsonArray("users").add(JsonParser.parseString("{\"id\": \"3\", \"phone\": \"13800000003\", \"email\": \"\","
                + " \"password\": \"Carol2024\", \"realname\": \"Carol Zhang\", \"memberships\": [{\"id\": \"503\", \"orgId\": \"1\", \"selected\": 1}]}"));
        // The "tm" room owned by user 1 with host PIN 999999 and guest PIN 888888; the share and
        // join tests read these PINs back.
        seed.getAsJsonArray("rooms").add(JsonParser.parseString("{\"vmrNum\": \"tm9001\", \"name\": \"Partner room\", \"type\": 2,"
                + " \"capacity\": 10, \"hostPassword\": \"999999\", \"guestPassword\": \"888888\", \"owners\": [\"1\"]}"));
        // A fourth room for user 1, so the mine tab counts 4 and the rename test has a room to
        // edit without touching the seed's own rooms.
        seed.getAsJsonArray("rooms").add(JsonParser.parseString("{\"vmrNum\": \"8003\", \"name\": \"Alice's spare room\", \"type\": 2,"
                + " \"capacity\": 6, \"hostPassword\": \"121212\", \"guestPassword\": \"343434\", \"owners\": [\"1\"]}"));
        // A meeting of user 1 in the tm9001 room starting three hours out; it is the "Partner
        // call" row the share and join tests look up.
        seed.getAsJsonArray("meetings").add(JsonParser.parseString("{\"id\": 9, \"title\": \"Partner call\", \"vmrNum\": \"tm9001\","
                + " \"usrId\": \"1\", \"startInMinutes\": 180, \"durationMinutes\": 30}"));
        // The merged seed goes to a temporary file because the server takes its data from a path
        // named in a system property.
        Path data = Files.createTempFile("server-data", ".json");
        Files.write(data, seed.toString().getBytes(StandardCharsets.UTF_8));
        System.setProperty("alvitra.server.data", data.toString());
        // The property and the temp file are needed only while start runs; clearing and deleting
        // them right after relies on start having loaded the data already.
        server = StubServer.start(0);
        System.clearProperty("alvitra.server.data");
        Files.delete(data);
        // The app side reads this property to find the server, so it must be set before any test
        // opens the main screen.
        System.setProperty("alvitra.server", server.baseUrl());
    }

    @AfterClass
    public static void stopServer() {
        // Cleared before stopping so nothing started afterwards is pointed at a stopped server.
        System.clearProperty("alvitra.server");
        server.stop();
    }

    @Before
    public void setUp() {
        // Each test starts from a state in which a conference call can be placed.
        readyForACall();
    }

    @After
    public void forgetTheLogin() {
        // LoginManager is a singleton that outlives the test, so without this the next test would
        // start already logged in as the previous user.
        LoginManager.getInstance().loginInfoInvalid();
    }

    @Test
    public void aUserWithoutRoomsAddsOneFromTheNoRoomsDialogAndGoesOnToTheAppointment() throws Exception {
        // Logs in as the room-less user added in startServer.
        logInAndOpenHome("13800000003", "Carol2024");
        View grid = main.findChildFragment(HomeLoginFragment.class).getView().findViewById(R.id.rv_action_list);
        // the second tile: Schedule Meeting
        tap(((RecyclerView) grid).getChildAt(1));
        // With no rooms, scheduling is refused and a dialog is shown instead; it must be the
        // latest dialog and still showing.
        Dialog noRooms = ShadowDialog.getLatestDialog();
        assertTrue(noRooms.isShowing());
        // The dialog's OK leads to the add-room form rather than the appointment form.
        noRooms.findViewById(R.id.custom_dialog_ok_button).performClick();
        // Lets the fragment transaction run so AddConferenceFragment is found next.
        idle();

        AddConferenceFragment add = activity.findFragment(AddConferenceFragment.class);
        assertTrue(add.isVisible());
        ((EditText) add.getView().findViewById(R.id.conference_num_edittext)).setText("8200");
        ((EditText) add.getView().findViewById(R.id.conference_hostcode_edittext)).setText("777777");
        // Finishing sends the room to the server, so the next screen appears only once that call
        // returns; hence the await.
        add.getView().findViewById(R.id.bt_finish).performClick();
        await(() -> activity.findFragment(AddApointmentFragment.class) != null);
        idle();
        assertTrue(activity.findFragment(AddApointmentFragment.class).isVisible());
        // The add-room form is removed, not left under the appointment form, so back from the
        // appointment does not return to it.
        assertNull(activity.findFragment(AddConferenceFragment.class));
        // the server keeps the room as Carol's: the mine tab counts it after the reload
        TextView roomCount = main.findChildFragment(MineFragment.class).getView()
                .findViewById(R.id.layout_myconference).findViewById(R.id.tv_desp);
        // The count comes from the server after the reload, so seeing 1 proves the room was stored
        // under this user.
        await(() -> "1".equals(roomCount.getText().toString()));
    }

    @Test
    public void theHomeListSharesTheDialInNumbersAndTheMeetingsLinks() throws Exception {
        // Logs in as user 1, who owns the seeded rooms and both meetings used below.
        logInAndOpenHome("13800000001", "Alice2024");
        // the own meeting: its link, the browser address with its scheme, the dial-in numbers
        String text = shareBySms(meetingRow(activity, "Weekly sync"));
        // The own meeting's browser link carries its room number 8001 as conferenceID.
        assertTrue(text, text.contains("Join from a browser: https://m.conference-host.example/conference/index.html?conferenceID=8001"));
        // Internal and external numbers come from the server's tels list; the guest PIN is the
        // room's own, sent in clear in the SMS.
        assertTrue(text, text.contains("Join by phone: 010-55550100 (internal) or +8601055550101 (external), then enter the meeting number 8001# and the guest PIN 222222#"));

        // the third-party meeting: its vendor code and number, and the link to the third-party page
        text = shareBySms(meetingRow(activity, "Partner call"));
        // The phone route uses a numeric meeting number rather than the tm9001 room id, with the
        // guest PIN 888888 seeded for that room.
        assertTrue(text, text.contains("Join by phone: 010-55550100 (internal) or +8601055550101 (external), then enter the meeting number 669001# and the guest PIN 888888#"));
        Matcher link = Pattern.compile("Join from a browser: (\\S+)").matcher(text);
        assertTrue(text, link.find());
        // The shared link is fetched against the server; redirects are turned off so the first
        // response's Location can be read.
        HttpURLConnection connection = (HttpURLConnection) new URL(link.group(1)).openConnection();
        connection.setInstanceFollowRedirects(false);
        // getHeaderField sends the request; the Location holds the third-party detail page with
        // the room number 9001, the tm prefix and the guest PIN as query values.
        String page = connection.getHeaderField("Location");
        assertTrue(page, page.contains("#/detail/third?") && page.contains("&vmr=9001&v=tm&p=888888&"));
    }

    @Test
    public void aThirdPartyMeetingJoinsInTheAppWithItsPin() throws Exception {
        // Gives the conference room tm9001 the same host and guest PINs as the seeded room, so a
        // PIN the app sends is checked against them.
        ConferenceServer.Room room = ConferenceServer.room("tm9001").pins("999999", "888888");
        logInAndOpenHome("13800000001", "Alice2024");
        // Tapping the third-party row opens ConferenceThirdDetailFragment, not the ordinary
        // detail.
        meetingRow(activity, "Partner call").performClick();
        idle();
        ConferenceThirdDetailFragment detail = activity.findFragment(ConferenceThirdDetailFragment.class);
        assertTrue(detail.isVisible());
        TextView guestPin = detail.getView().findViewById(R.id.tv_conference_info_content_guest_pwd);
        // The detail decodes the PIN the list sent and shows the guest PIN in plain digits.
        assertEquals("888888", guestPin.getText().toString());

        detail.getView().findViewById(R.id.tv_enter).performClick();
        // Joining is asynchronous: first wait for the participant to appear with media in the
        // room, then for the presenter to report connected.
        await(() -> room.byName("Alice Wang") != null && room.byName("Alice Wang").hasMedia);
        // the screen has taken the connect before she hangs up
        await(() -> ConferencePresenter.getInstance().getConferenceStatus() == ConferencePresenter.ConferenceStatus.CONFERENCE_STATUS_CONNECTED);
        // the organiser's host PIN made her the chair
        assertEquals("chair", room.byName("Alice Wang").role);
        // No PIN screen was pushed, because the PIN came from the detail with the join.
        assertNull(activity.findFragment(PasAndConnectFragment.class));
        activity.findViewById(R.id.btn_hangup).performClick();
        // Hanging up must take the participant out of the room; later tests in the class join
        // rooms too.
        await(() -> room.byName("Alice Wang") == null);
    }

    @Test
    public void theDetailShowsTheQrCodeAndDialsIntoTheMeeting() throws Exception {
        // Logs in as user 1, who organises the "Weekly sync" meeting.
        logInAndOpenHome("13800000001", "Alice2024");
        // the detail marks the invited among the contacts, which the main screen loads first
        await(() -> ContactsManager.getInstance().getDepContactsMap().get("0") != null);
        meetingRow(activity, "Weekly sync").performClick();
        idle();
        ConferenceDetailFragment detail = activity.findFragment(ConferenceDetailFragment.class);
        RecyclerView items = (RecyclerView) ((ViewGroup) detail.getView().findViewById(R.id.conference_detail_info)).getChildAt(0);
        // The detail's list shows four items; layOut forces a layout so the four child views exist
        // before getChildAt is used on them.
        await(() -> items.getAdapter() != null && items.getAdapter().getItemCount() == 4 && layOut(items).getChildCount() == 4);

        // The first item holds the QR code button.
        items.getChildAt(0).findViewById(R.id.iv_qr_code).performClick();
        // The dialog is created after the click, so wait until the latest dialog is a QRCodeDialog
        // before reading it.
        await(() -> ShadowDialog.getLatestDialog() instanceof QRCodeDialog);
        Dialog qr = ShadowDialog.getLatestDialog();
        assertTrue(qr.isShowing());
        ImageView code = qr.findViewById(R.id.iv_code);
        // A bitmap with a positive width proves a code was drawn into the dialog's image.
        assertTrue(((BitmapDrawable) code.getDrawable()).getBitmap().getWidth() > 0);
        // Dismissed so the phone sheet opened next is the latest dialog.
        qr.dismiss();

        // ways in: by phone; the sheet shows what the dialler gets
        items.getChildAt(3).findViewById(R.id.cl_enter_phone).performClick();
        idle();
        Dialog sheet = ShadowDialog.getLatestDialog();
        // The sheet's content view holds a container whose first child is the first number's row.
        View firstRow = ((ViewGroup) ((ViewGroup) sheet.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
        // Commas are dial pauses: the number, a pause, the meeting number 8001 with #, a pause,
        // then the guest PIN 222222 with #.
        assertEquals("010-55550100,,8001#,,222222#", ((TextView) firstRow).getText().toString());
        firstRow.performClick();
        Intent dial = shadowOf(activity).getNextStartedActivity();
        // ACTION_DIAL opens the dialler with the number filled in but does not place the call.
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The scheme-specific part of the tel: URI is the exact string the sheet showed.
        assertEquals("010-55550100,,8001#,,222222#", dial.getData().getSchemeSpecificPart());
    }

    @Test
    public void aRoomIsRenamedWithNewPinsThatTheServerKeepsButAPinOfFiveDigitsIsNotSent() throws Exception {
        logInAndOpenHome("13800000001", "Alice2024");
        // Switches to the mine tab, where the room count and the room list live.
        tab(main, MainFragment.MINE);
        View mine = main.findChildFragment(MineFragment.class).getView();
        // Four rooms: the seed's rooms plus the spare and tm rooms added in startServer, counted
        // once the server's reply has come.
        await(() -> "4".equals(text(mine.findViewById(R.id.layout_myconference), R.id.tv_desp)));
        click(mine.findViewById(R.id.layout_myconference));
        RecyclerView rooms = activity.findFragment(MyConferenceFragment.class).getView().findViewById(R.id.recycler_conference);
        // The room list is grouped; the private group must be opened before its rooms are listed.
        click(item(rooms, "Private Rooms"));
        click(item(rooms, "Alice's spare room"));
        View edit = activity.findFragment(EditConferenceFragment.class).getView();
        // The edit form starts from the room's stored host PIN, 121212 from startServer.
        assertEquals("121212", text(edit, R.id.conference_hostcode_edittext));

        // The first field of the edit form takes the room's new name.
        type(edit.findViewById(R.id.conference_num_edittext), "Project room");
        // Five digits, so finishing must be refused locally.
        type(edit.findViewById(R.id.conference_hostcode_edittext), "13131");
        type(edit.findViewById(R.id.conference_guestcode_edittext), "242424");
        int toasts = ShadowToast.shownToastCount();
        click(edit.findViewById(R.id.bt_finish));
        // Toasts are counted before the click so awaitToast returns the toast this click caused.
        assertEquals("The PIN must be 6 digits", awaitToast(toasts));
        // The stored name is unchanged, so the refused form sent nothing to the server.
        assertEquals("Alice's spare room", stored(server, "rooms", "vmrNum", "8003").get("name").getAsString());

        // Six digits now; the name and guest PIN typed earlier are still in the form.
        type(edit.findViewById(R.id.conference_hostcode_edittext), "131313");
        click(edit.findViewById(R.id.bt_finish));
        // The edit fragment closes only after the server has accepted the change.
        await(() -> activity.findFragment(EditConferenceFragment.class) == null);
        JsonObject saved = stored(server, "rooms", "vmrNum", "8003");
        assertEquals("Project room", saved.get("name").getAsString());
        assertEquals("131313", saved.get("hostPassword").getAsString());
        assertEquals("242424", saved.get("guestPassword").getAsString());
        // the list comes again with the new name
        item(activity.findFragment(MyConferenceFragment.class).getView().findViewById(R.id.recycler_conference), "Project room");
    }

    /**
     * Logs in and keeps the activity and its main fragment in fields, because every test reads
     * both.
     */
    private void logInAndOpenHome(String phone, String password) throws Exception {
        activity = openMain(phone, password);
        main = activity.findFragment(MainFragment.class);
    }

    /** Shares the row's meeting by SMS and returns the message the SMS app gets. */
    private String shareBySms(View row) throws Exception {
        // The row's share action opens the share sheet; idle lets it show before a target is
        // picked.
        row.findViewById(R.id.action_share).performClick();
        idle();
        shareTo(Screens.SHARE_SMS);
        // Waits for the started intent, as the SMS text is built before the SMS app is started.
        Intent sent = awaitStarted(activity);
        assertEquals(Intent.ACTION_SENDTO, sent.getAction());
        // The message text travels in the sms_body extra, not in EXTRA_TEXT.
        return sent.getStringExtra("sms_body");
    }
}
