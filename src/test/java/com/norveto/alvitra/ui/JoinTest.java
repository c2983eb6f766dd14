/*
 * Covers each way into a meeting against ConferenceServer rooms: typed numbers from Welcome and
 * from the Home tiles, a view link sent to the running activity, a scan result from
 * QrCaptureActivity, and the control tile. It also covers inputs that must start no call.
 * awaitConnected requires both that the room lists the participant by name and that
 * ConferencePresenter reports connected. hangUp ends each successful call and checks that the call
 * fragment is gone. @After destroys the engine and the login, so neither carries into the next
 * test.
 */
package com.norveto.alvitra.ui;

import static com.norveto.alvitra.ui.Screens.await;
import static com.norveto.alvitra.ui.Screens.awaitToast;
import static com.norveto.alvitra.ui.Screens.click;
import static com.norveto.alvitra.ui.Screens.idle;
import static com.norveto.alvitra.ui.Screens.layOut;
import static com.norveto.alvitra.ui.Screens.logIn;
import static com.norveto.alvitra.ui.Screens.readyForACall;
import static com.norveto.alvitra.ui.Screens.tap;
import static com.norveto.alvitra.ui.Screens.text;
import static com.norveto.alvitra.ui.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alvitra.callcenter.persenter.ConferencePresenter;
import com.alvitra.skeleton.ui.QrCaptureActivity;
import com.norveto.alvitra.R;
import com.norveto.alvitra.managers.LoginManager;
import com.norveto.alvitra.stubserver.WithServer;
import com.norveto.alvitra.util.CallLogUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import standin.ConferenceServer;

/**
 * The ways into a meeting: as a guest from Welcome and as a member from the Home tab (both in the
 * call history), by a link the manifest routes to the app, by a scanned code and as the room's
 * controller; and the joins the app refuses.
 */
@RunWith(RobolectricTestRunner.class)
public class JoinTest extends WithServer {

    @Before
    public void setUp() {
        readyForACall();
    }

    /** The engine is one per process: a call left open would reach the next test. */
    @After
    public void endTheCallAndTheLogin() {
        ConferencePresenter.destroyConferenceEngine();
        // Clears the sign-in that several tests make with logIn.
        LoginManager.getInstance().loginInfoInvalid();
    }

    @Test
    public void aGuestCallFromWelcomeAndAMemberCallFromHomeAreBothInTheHistory() throws Exception {
        ConferenceServer.Room guestRoom = ConferenceServer.room("5005");
        ConferenceServer.Room memberRoom = ConferenceServer.room("7007");
        // No logIn has happened yet, so this activity opens on Welcome and the call is made as a
        // guest.
        MainFragmentationActivity welcome = Robolectric.buildActivity(MainFragmentationActivity.class).setup().get();
        idle();
        click(welcome.findViewById(R.id.bt_join));
        type(welcome.findViewById(R.id.mainVmrNum), "5005");
        click(welcome.findViewById(R.id.mainConnect_two));
        // a guest without a name gives one first
        Dialog name = ShadowDialog.getLatestDialog();
        type(name.findViewById(R.id.realname_edittext), "Guest");
        click(name.findViewById(R.id.custom_dialog_ok_button));
        // The join-options dialog follows the name dialog, and audio and video is chosen.
        joinWithAudioAndVideo();
        // hangUp first waits for the room to list "Guest", which shows the typed name was used.
        hangUp(welcome, guestRoom, "Guest");
        // the guest's history: the join screen's toolbar
        click(welcome.findFragment(HomeFragment.class).getView().findViewById(R.id.tv_right));
        // The history screen is reached from the join screen's toolbar right button.
        View history = welcome.findFragment(HistoryFragment.class).getView();
        assertEquals(welcome.getString(R.string.call_history), text(history, R.id.tv_title));
        // The conference call form is hidden on the history screen.
        assertEquals(View.GONE, history.findViewById(R.id.cl_conference_call).getVisibility());
        // Only the guest call is recorded so far.
        assertEquals(Arrays.asList("5005"), historyShown(history));

        // Signs in for the member half of the test; the history from the guest call is still there
        // afterwards.
        logIn("13800000001", "Alice2024");
        // A fresh activity after logIn opens on MainFragment instead of Welcome.
        MainFragmentationActivity home = Robolectric.buildActivity(MainFragmentationActivity.class).setup().get();
        idle();
        MainFragment main = home.findFragment(MainFragment.class);
        // layOut binds the tile list, so its children exist before one is tapped.
        RecyclerView tiles = layOut(main.findChildFragment(HomeLoginFragment.class).getView().findViewById(R.id.rv_action_list));
        // the first tile: Join Meeting
        tap(tiles.getChildAt(0));
        // Tapping the tile shows the conference call form.
        assertEquals(View.VISIBLE, home.findViewById(R.id.cl_conference_call).getVisibility());
        type(home.findViewById(R.id.mainVmrNum), "7007");
        click(home.findViewById(R.id.mainConnect_two));
        joinWithAudioAndVideo();
        // a member joins under the account's name
        hangUp(home, memberRoom, "Alice Wang");
        // After the hang-up, the test finds HistoryFragment in this activity without opening it;
        // the member call is listed first and the guest call is kept, giving 7007 then 5005.
        assertEquals(Arrays.asList("7007", "5005"), historyShown(home.findFragment(HistoryFragment.class).getView()));
    }

    @Test
    public void aLinkOpenedWhileTheAppRunsJoinsOnceConfirmed() throws Exception {
        ConferenceServer.Room room = ConferenceServer.room("8001");
        logIn("13800000001", "Alice2024");
        ActivityController<MainFragmentationActivity> running = Robolectric.buildActivity(MainFragmentationActivity.class).setup();
        MainFragmentationActivity activity = running.get();
        idle();

        // a browser's link in the form the manifest's filter takes
        IntentFilter filter = shadowOf(activity.getPackageManager())
                .getIntentFiltersForActivity(new ComponentName(activity, MainFragmentationActivity.class)).get(0);
        // conference_no carries "@example" after the number; the confirm dialog below shows only
        // "8001".
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse(filter.getDataScheme(0) + "://join?conference_no=8001@example&password=111111"))
                .addCategory(Intent.CATEGORY_BROWSABLE);
        // Checks that the package manager resolves this link to MainFragmentationActivity.
        assertEquals(MainFragmentationActivity.class.getName(),
                activity.getPackageManager().resolveActivity(link, 0).activityInfo.name);
        // newIntent delivers the link to the already running activity rather than starting a new
        // one.
        running.newIntent(link);
        idle();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("8001", shadowOf(confirm).getMessage().toString());
        // No join happens until the positive button is pressed.
        click(confirm.getButton(DialogInterface.BUTTON_POSITIVE));

        awaitConnected(room, "Alice Wang");
        // the link's PIN is the host's
        assertEquals("chair", room.byName("Alice Wang").role);
        hangUp(activity, room, "Alice Wang");
    }

    @Test
    public void aScannedJoinLinkJoinsFromTheHomeTab() throws Exception {
        ConferenceServer.Room room = ConferenceServer.room("8001");
        logIn("13800000001", "Alice2024");
        MainFragmentationActivity activity = Robolectric.buildActivity(MainFragmentationActivity.class).setup().get();
        idle();
        click(activity.findViewById(R.id.qr_scan));
        // Robolectric records the scanner start instead of running it; the test checks its target
        // and then feeds back a result.
        ShadowActivity.IntentForResult scan = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(QrCaptureActivity.class.getName(), scan.intent.getComponent().getClassName());
        // The faked scan result carries a join link under SCAN_RESULT, with a different PIN from
        // the link test.
        shadowOf(activity).receiveResult(scan.intent, Activity.RESULT_OK,
                new Intent().putExtra(QrCaptureActivity.SCAN_RESULT, "alvitra://join?conference_no=8001&password=222222"));
        idle();
        // This time audio only is chosen in the join-options dialog.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.audio_only));

        awaitConnected(room, "Alice Wang");
        // With this PIN the account joins with the guest role, unlike the chair role in the link
        // test.
        assertEquals("guest", room.byName("Alice Wang").role);
        hangUp(activity, room, "Alice Wang");
    }

    @Test
    public void theControllerTileJoinsWithoutMediaAndItsPanelLeaves() throws Exception {
        ConferenceServer.Room room = ConferenceServer.room("8001");
        logIn("13800000001", "Alice2024");
        MainFragmentationActivity activity = Robolectric.buildActivity(MainFragmentationActivity.class).setup().get();
        idle();
        MainFragment main = activity.findFragment(MainFragment.class);
        RecyclerView tiles = layOut(main.findChildFragment(HomeLoginFragment.class).getView().findViewById(R.id.rv_action_list));
        // the third tile: Meeting Control
        tap(tiles.getChildAt(2));
        type(activity.findViewById(R.id.mainVmrNum), "8001");
        // The control tile also takes a PIN, and this one gives the account the chair role.
        type(activity.findViewById(R.id.mainVmrNumPwd), "111111");
        click(activity.findViewById(R.id.mainConnect_two));

        awaitConnected(room, "Alice Wang");
        assertEquals("chair", room.byName("Alice Wang").role);
        // Joined through the control tile, the room records no media for the account.
        assertFalse(room.byName("Alice Wang").hasMedia);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.conference_control_view).getVisibility());
        // The control view is shown and the video bar is hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.video_bar).getVisibility());
        // The quit button leaves the room and closes the call fragment.
        click(activity.findViewById(R.id.control_quit));
        await(() -> room.byName("Alice Wang") == null);
        idle();
        assertNull(activity.findFragment(VideoFragment2.class));
    }

    @Test
    public void noNumberOrABlankGuestNameIsRefused() throws Exception {
        ActivityController<MainFragmentationActivity> running = Robolectric.buildActivity(MainFragmentationActivity.class).setup();
        MainFragmentationActivity activity = running.get();
        idle();
        click(activity.findViewById(R.id.bt_join));
        // Kept so that the assertSame below can show no new dialog was opened.
        Dialog before = ShadowDialog.getLatestDialog();
        click(activity.findViewById(R.id.mainConnect_two));
        // With the number empty, pressing connect only shows a toast.
        assertEquals(activity.getString(R.string.null_mettingnum), ShadowToast.getTextOfLatestToast());
        assertSame(before, ShadowDialog.getLatestDialog());

        type(activity.findViewById(R.id.mainVmrNum), "5005");
        click(activity.findViewById(R.id.mainConnect_two));
        // With a number but no name, the name dialog opens first.
        Dialog name = ShadowDialog.getLatestDialog();
        // only letters, digits and spaces go in; spaces alone are no name
        type(name.findViewById(R.id.realname_edittext), "Guest#1");
        assertEquals("", ((TextView) name.findViewById(R.id.realname_edittext)).getText().toString());
        type(name.findViewById(R.id.realname_edittext), "   ");
        // OK with only spaces is refused with a toast, and the same dialog stays open.
        click(name.findViewById(R.id.custom_dialog_ok_button));
        assertEquals(activity.getString(R.string.input_username_hint), ShadowToast.getTextOfLatestToast());
        assertTrue(name.isShowing());
        assertSame(name, ShadowDialog.getLatestDialog());

        // a link without a meeting number
        running.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("alvitra://join?password=111111")));
        idle();
        // A link with the app's scheme but no conference_no gets the same toast as an empty number
        // and opens no call screen.
        assertEquals(activity.getString(R.string.null_mettingnum), ShadowToast.getTextOfLatestToast());
        assertNull(activity.findFragment(VideoFragment2.class));
    }

    @Test
    public void aNumberTheServerDoesNotKnowIsToldAndTheCallScreenCloses() throws Exception {
        MainFragmentationActivity activity = Robolectric.buildActivity(MainFragmentationActivity.class).setup().get();
        idle();
        click(activity.findViewById(R.id.bt_join));
        // The name is typed into the join screen's own field, and no name dialog is waited on
        // before the join options.
        type(activity.findViewById(R.id.set_user_name_edit), "Guest");
        type(activity.findViewById(R.id.mainVmrNum), "9999");
        click(activity.findViewById(R.id.mainConnect_two));
        // The baseline is taken before the join, so awaitToast waits for the error toast that
        // follows it.
        int toasts = ShadowToast.shownToastCount();
        joinWithAudioAndVideo();

        // The server's refusal of an unknown number is shown as the errorcode_4001 text.
        assertEquals(activity.getString(R.string.errorcode_4001), awaitToast(toasts));
        await(() -> activity.findFragment(VideoFragment2.class) == null);
        // The failed join leaves no history entry for its number.
        for (CallLogUtil.HistoryItem item : CallLogUtil.getInstance(activity).getCallHistory()) {
            assertFalse("9999".equals(item.mMeetingNo));
        }
    }

    /** The join options' "audio and video". */
    private static void joinWithAudioAndVideo() {
        // Uses the latest dialog, so it must be called while the join-options dialog is the newest
        // one shown.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.audio_video));
    }

    /** Waits until the room has the participant and the call screen has taken the connect. */
    private static void awaitConnected(ConferenceServer.Room room, String name) throws InterruptedException {
        // getInstance is checked for null before its status is read, so the poll does not throw
        // before the presenter exists.
        await(() -> room.byName(name) != null && ConferencePresenter.getInstance() != null
                && ConferencePresenter.getInstance().getConferenceStatus() == ConferencePresenter.ConferenceStatus.CONFERENCE_STATUS_CONNECTED);
    }

    private static void hangUp(MainFragmentationActivity activity, ConferenceServer.Room room, String name) throws InterruptedException {
        // Waits for the connection first, so the hang-up button is pressed on a live call.
        awaitConnected(room, name);
        click(activity.findViewById(R.id.btn_hangup));
        // The room dropping the participant shows that the hang-up reached the server.
        await(() -> room.byName(name) == null);
        idle();
        assertNull(activity.findFragment(VideoFragment2.class));
    }

    /** The meeting numbers the history screen shows, newest first. */
    private static List<String> historyShown(View screen) {
        // The list is laid out first so that its rows are bound.
        RecyclerView list = layOut(screen.findViewById(R.id.recycler_history));
        List<String> numbers = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            // Children without textview_meeting are skipped, so only meeting rows are counted.
            if (list.getChildAt(i).findViewById(R.id.textview_meeting) != null) numbers.add(text(list.getChildAt(i), R.id.textview_meeting));
        }
        return numbers;
    }
}
