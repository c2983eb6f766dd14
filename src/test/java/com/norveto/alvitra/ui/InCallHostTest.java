/*
 * Joins a meeting room on ConferenceServer as the host, drives the call screen's controls, and
 * checks each change both in the room's fields and on screen. Each test fetches a room by number,
 * may add remote participants to it, then calls Screens.join, which returns the activity showing
 * the call. The participants and panelMenu helpers open the panel and its popup menu. Rows are
 * found by name after a forced layout, because a RecyclerView only binds rows when it is laid out.
 * The conference engine is process-wide, so each test tears it down afterwards.
 */
package com.norveto.alvitra.ui;

import static com.norveto.alvitra.ui.Screens.await;
import static com.norveto.alvitra.ui.Screens.idle;
import static com.norveto.alvitra.ui.Screens.join;
import static com.norveto.alvitra.ui.Screens.lastPopupList;
import static com.norveto.alvitra.ui.Screens.layout;
import static com.norveto.alvitra.ui.Screens.more;
import static com.norveto.alvitra.ui.Screens.clickRow;
import static com.norveto.alvitra.ui.Screens.row;
import static com.norveto.alvitra.ui.Screens.rowShown;
import static com.norveto.alvitra.ui.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.alvitra.callcenter.persenter.ConferencePresenter;
import com.norveto.alvitra.R;
import com.norveto.alvitra.stubserver.WithServer;
import com.norveto.alvitra.view.WheelView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import standin.ConferenceServer;

/**
 * The host's controls in a call on the signalling stand-in: the participants panel (a guest's
 * microphone, mute all, lock and the lobby, removal, renaming), and the bar's live streams and
 * layout editor.
 */
@RunWith(RobolectricTestRunner.class)
public class InCallHostTest extends WithServer {

    @Before
    public void setUp() {
        Screens.readyForACall();
    }

    /** The engine is one per process: every test leaves its call. */
    @After
    public void endTheCall() {
        ConferencePresenter.destroyConferenceEngine();
    }

    @Test
    public void aGuestsMicrophoneIsMutedAndUnmutedFromItsRow() throws Exception {
        ConferenceServer.Room room = ConferenceServer.room("5005");
        // Bob is added before the join, so his row is in the list when the panel opens.
        ConferenceServer.Participant bob = room.addRemote("Bob", "guest");
        RecyclerView list = participants(join("5005"));

        // The same button toggles: the first press mutes, the second unmutes.
        row(list, "Bob").findViewById(R.id.participants_audio_mute).performClick();
        // Both sides are checked: the room's muted flag for Bob and the icon resource his row
        // shows.
        await(() -> bob.muted && muteIcon(list, "Bob") == R.mipmap.mute);

        row(list, "Bob").findViewById(R.id.participants_audio_mute).performClick();
        await(() -> !bob.muted && muteIcon(list, "Bob") == R.mipmap.huatong);
    }

    @Test
    public void allGuestsAreMutedFromThePanelsMenu() throws Exception {
        ConferenceServer.Room room = ConferenceServer.room("5005");
        ConferenceServer.Participant bob = room.addRemote("Bob", "guest");
        MainFragmentationActivity activity = join("5005");
        participants(activity);

        panelMenu(activity).findViewById(R.id.tv_more_mute).performClick();
        // Mute all is judged by the room-wide flag and by the guest's own muted flag.
        await(() -> room.guestsMuted && bob.muted);
        // panelMenu reopens the popup, so the label read here comes from the menu rebuilt after
        // the change; it now offers to unmute guests.
        assertEquals(activity.getString(R.string.conf_invite_unmute_visitor), text(panelMenu(activity), R.id.tv_more_mute));
    }

    @Test
    public void theLockedMeetingsLobbyGuestIsAdmittedFromItsRow() throws Exception {
        ConferenceServer.Room room = ConferenceServer.room("5005");
        MainFragmentationActivity activity = join("5005");
        RecyclerView list = participants(activity);

        panelMenu(activity).findViewById(R.id.tv_more_lock).performClick();
        await(() -> room.locked);
        assertEquals(activity.getString(R.string.conf_invite_unlock_conf), text(panelMenu(activity), R.id.tv_more_lock));
        // Dave is added only after the lock, so he arrives waiting rather than on stage.
        ConferenceServer.Participant dave = room.addRemote("Dave", "guest");
        await(() -> {
            // Layout is forced on every poll so that a row added by a later update gets bound.
            layout();
            return row(list, "Dave") != null;
        });
        // Held in the lobby: his uuid is not yet in room.stage.
        assertFalse(room.stage.contains(dave.uuid));

        View waiting = row(list, "Dave");
        // The accept button is shown on a waiting guest's row.
        assertTrue(waiting.findViewById(R.id.participants_accept).isShown());
        waiting.findViewById(R.id.participants_accept).performClick();
        // Admission needs both: Dave leaves the waiting state and his uuid enters the stage.
        await(() -> !dave.isWaiting() && room.stage.contains(dave.uuid));
        await(() -> {
            layout();
            // Once Dave is admitted, his row shows the normal control layout.
            return row(list, "Dave").findViewById(R.id.participants_control_layout).isShown();
        });
    }

    @Test
    public void aParticipantIsRemovedFromItsRow() throws Exception {
        ConferenceServer.Room room = ConferenceServer.room("5005");
        room.addRemote("Bob", "guest");
        RecyclerView list = participants(join("5005"));

        row(list, "Bob").findViewById(R.id.participants_disconnect).performClick();
        await(() -> room.byName("Bob") == null);
        await(() -> {
            layout();
            // The Tester row must still be present, so an empty or unbound list cannot pass as
            // Bob's removal.
            return row(list, "Bob") == null && row(list, "Tester") != null;
        });
    }

    @Test
    public void aParticipantIsRenamedFromItsName() throws Exception {
        ConferenceServer.Room room = ConferenceServer.room("5005");
        ConferenceServer.Participant bob = room.addRemote("Bob", "guest");
        RecyclerView list = participants(join("5005"));

        row(list, "Bob").findViewById(R.id.participants_userName).performClick();
        // The name click opens a dialog with a realname field and an OK button.
        Dialog name = ShadowDialog.getLatestDialog();
        ((EditText) name.findViewById(R.id.realname_edittext)).setText("Robert");
        name.findViewById(R.id.custom_dialog_ok_button).performClick();
        // The rename reaches the room as Bob's overlayText.
        await(() -> "Robert".equals(bob.overlayText));
        // the panel shows the new name
        await(() -> {
            layout();
            // The row's name is replaced; no second row is added.
            return row(list, "Robert") != null && row(list, "Bob") == null;
        });
    }

    @Test
    public void aLiveStreamIsChosenFromTheListAndStopped() throws Exception {
        ConferenceServer.Room room = ConferenceServer.room("8001").pins("", ""); // the seeded room with a live stream
        MainFragmentationActivity activity = join("8001");

        // Picks the live item from the bar's more menu by its label.
        more(activity, R.string.conf_live);
        await(() -> activity.findViewById(R.id.btn_ok) != null);
        layout();
        RecyclerView lives = activity.findViewById(R.id.recycler);
        // The first row of the stream list is the room's seeded stream; pressing OK starts it.
        assertTrue(rowShown(lives.getChildAt(0), "Weekly sync stream"));
        activity.findViewById(R.id.btn_ok).performClick();
        // Started means the room's current liveId equals the first listed stream's id.
        await(() -> room.liveId.equals(room.lives.get(0).liveId));
        idle();
        // Once a stream is chosen, left_container is hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.left_container).getVisibility());

        // the bar learns of the start when the room's event arrives
        String stop = activity.getString(R.string.control_conf_stoplive);
        // The menu is reopened on every poll so that its items are rebuilt, until the stop entry
        // appears.
        await(() -> {
            activity.findViewById(R.id.moreBtn).performClick();
            layout();
            return row(lastPopupList(), stop) != null;
        });
        clickRow(lastPopupList(), stop);
        // Stopping clears the room's liveId to an empty string.
        await(() -> room.liveId.isEmpty());
        activity.findViewById(R.id.moreBtn).performClick();
        layout();
        // With the stream stopped, the menu offers the start item again.
        assertTrue(row(lastPopupList(), activity.getString(R.string.conf_live)) != null);
    }

    @Test
    public void theLayoutChosenInTheEditorReachesTheRoom() throws Exception {
        ConferenceServer.Room room = ConferenceServer.room("5005");
        MainFragmentationActivity activity = join("5005");

        more(activity, R.string.control_conf_layout);
        // Robolectric records the editor's start-for-result intent instead of launching it, so the
        // test builds the editor itself from that intent.
        Intent editor = shadowOf(activity).getNextStartedActivityForResult().intent;
        MainModelActivity layouts = Robolectric.buildActivity(MainModelActivity.class, editor).setup().get();
        layouts.findViewById(R.id.main_layout_title).performClick();
        Dialog choice = ShadowDialog.getLatestDialog();
        ((WheelView) choice.findViewById(R.id.wv)).setSeletion(1);
        choice.findViewById(R.id.sure).performClick();
        // The toolbar's right button saves, and the editor finishes with its result.
        layouts.findViewById(R.id.toolbar).findViewById(R.id.tv_right).performClick();
        assertTrue(layouts.isFinishing());

        // Hands the editor's result code and intent back to the call activity by hand, which
        // stands in for the return to the caller.
        shadowOf(activity).receiveResult(editor, shadowOf(layouts).getResultCode(), shadowOf(layouts).getResultIntent());
        await(() -> "4:0".equals(room.layout));
    }

    /** Opens the participants panel from the call bar: its list. */
    private static RecyclerView participants(MainFragmentationActivity activity) throws InterruptedException {
        activity.findViewById(R.id.particBtn).performClick();
        await(() -> activity.findViewById(R.id.dialog_participantList) != null);
        RecyclerView list = activity.findViewById(R.id.dialog_participantList);
        // The list counts as ready once the row named Tester shows; every panel test starts from
        // that point.
        await(() -> {
            layout();
            return row(list, "Tester") != null;
        });
        return list;
    }

    /** Opens the host's menu of the participants panel: its items. */
    private static View panelMenu(MainFragmentationActivity activity) {
        activity.findViewById(R.id.title_bar_more).performClick();
        idle();
        // The menu is a PopupWindow, so it is fetched from the application's shadow rather than
        // from the activity's views.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    private static int muteIcon(RecyclerView list, String name) {
        // Returns 0 while the row is missing, so a poll keeps waiting instead of throwing;
        // otherwise it returns the resource id the drawable was created from.
        layout();
        View row = row(list, name);
        return row == null ? 0 : shadowOf(((ImageView) row.findViewById(R.id.participants_audio_mute)).getDrawable()).getCreatedFromResId();
    }
}
