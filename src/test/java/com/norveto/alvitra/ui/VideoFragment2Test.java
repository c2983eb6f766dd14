/*
 * Exercises VideoFragment2 inside MainFragmentationActivity against rooms made with
 * ConferenceServer.room, whose participants, chat, recording and presenting state the tests read
 * directly. A call starts through the join form, VideoFragment2.makeCall, a join link or
 * Screens.join; the other people in it are a second Signalling client that the test connects as
 * Bob. Because the app answers on its own threads, steps are followed by Screens.await polling a
 * condition on the room or on views, or by idle when only main-thread work is pending. Each test
 * begins with Screens.readyForACall and ends by destroying the conference engine, so no call
 * carries into the next.
 */
package com.norveto.alvitra.ui;

import static com.norveto.alvitra.ui.Screens.await;
import static com.norveto.alvitra.ui.Screens.awaitStatus;
import static com.norveto.alvitra.ui.Screens.clickRow;
import static com.norveto.alvitra.ui.Screens.idle;
import static com.norveto.alvitra.ui.Screens.join;
import static com.norveto.alvitra.ui.Screens.lastPopupList;
import static com.norveto.alvitra.ui.Screens.layout;
import static com.norveto.alvitra.ui.Screens.more;
import static com.norveto.alvitra.ui.Screens.rowShown;
import static com.norveto.alvitra.ui.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.alvitra.callcenter.persenter.ConferencePresenter;
import com.bin.david.form.core.SmartTable;
import com.jallevo.whiteboard_sdk.WhiteboardContent;
import com.norveto.alvitra.Bean.InfoTableBean;
import com.norveto.alvitra.R;
import com.norveto.alvitra.config.ParamConfig;
import com.norveto.alvitra.stubserver.WithServer;
import com.norveto.alvitra.util.CallLogUtil;
import com.norveto.alvitra.util.SharedData;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;
import java.util.UUID;

import javax.imageio.ImageIO;

import belvelix.Signalling;

import me.yokeyword.fragmentation.SupportHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.ConferenceServer;

/**
 * The in-call screen on the server and signalling stand-ins: joining (by number, with a PIN, by
 * link), the call bar, sharing, the call information, what other participants do, interpretation,
 * audio routing and hanging up.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoFragment2Test extends WithServer {

    @Before
    public void setUp() {
        Screens.readyForACall();
    }

    /** A call left open would outlive its test: the engine is one per process. */
    @After
    public void endTheCall() {
        ConferencePresenter.destroyConferenceEngine();
    }

    @Test
    public void joiningByNumberConnectsAndHangingUpRecordsTheCall() throws Exception {
        // Alice is added as chair so the call has another participant before Tester joins.
        ConferenceServer.Room room = ConferenceServer.room("5005");
        room.addRemote("Alice", "chair");
        MainFragmentationActivity activity = Robolectric.buildActivity(MainFragmentationActivity.class).setup().get();
        idle();

        // The join button opens the form with the name and meeting number fields.
        activity.findViewById(R.id.bt_join).performClick();
        idle();
        ((EditText) activity.findViewById(R.id.set_user_name_edit)).setText("Tester");
        ((EditText) activity.findViewById(R.id.mainVmrNum)).setText("5005");
        // Connecting first asks how to join; the audio_video choice is the one that starts the
        // call.
        activity.findViewById(R.id.mainConnect_two).performClick();
        idle();
        Dialog joinOptions = ShadowDialog.getLatestDialog();
        joinOptions.findViewById(R.id.audio_video).performClick();
        idle();

        assertNotNull(activity.findFragment(VideoFragment2.class));
        TextView status = activity.findViewById(R.id.video_status);
        // The status line shows the meeting number only once connected, so it is polled.
        await(() -> "5005".equals(status.getText().toString()));
        // The server sees Tester with media, unlike the control join in WebContentTest.
        assertTrue(room.byName("Tester").hasMedia);

        activity.findViewById(R.id.btn_hangup).performClick();
        // Leaving goes through the server, so its participant list is polled until Tester is gone.
        await(() -> room.byName("Tester") == null);
        // Runs the fragment pop the hang-up posted before checking that the fragment is gone.
        idle();
        assertNull(activity.findFragment(VideoFragment2.class));
        // the record made on connect got its talk time at the hang-up
        boolean recorded = false;
        // The loop ORs over every history item, so any 5005 record whose duration no longer holds
        // the talk_time_unknown text passes, wherever it sits in the list.
        for (CallLogUtil.HistoryItem item : CallLogUtil.getInstance(activity).getCallHistory()) {
            recorded |= "5005".equals(item.mMeetingNo) && !item.mDuration.contains(activity.getString(R.string.talk_time_unknown));
        }
        assertTrue(recorded);
    }

    @Test
    public void thePinPadRefusesAShortPinJoinsWithTheRightOneAndBackLeaves() throws Exception {
        // Of the two PINs, the second is the one that joins as guest, as checked below.
        ConferenceServer.Room room = ConferenceServer.room("6006").pins("1234", "567890");
        MainFragmentationActivity activity = Robolectric.buildActivity(MainFragmentationActivity.class).setup().get();
        idle();
        // An empty PIN argument brings up the PIN pad, PasAndConnectFragment, instead of joining.
        VideoFragment2.makeCall(activity, "6006", "", "Tester", "video", "standard", false, false, false);
        await(() -> activity.findFragment(PasAndConnectFragment.class) != null);
        ((EditText) activity.findViewById(R.id.psd_edit)).setText("56789");
        activity.findViewById(R.id.join_in).performClick();
        // The five-digit PIN is refused with the error_password toast straight after the click,
        // with no wait, and the pad stays open.
        assertEquals(activity.getString(R.string.error_password), ShadowToast.getTextOfLatestToast());
        assertNotNull(activity.findFragment(PasAndConnectFragment.class));
        ((EditText) activity.findViewById(R.id.psd_edit)).setText("567890");
        activity.findViewById(R.id.join_in).performClick();
        // the join the sixth digit posted must not run again on the closed pad
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        TextView status = activity.findViewById(R.id.video_status);
        await(() -> "6006".equals(status.getText().toString()));
        assertNull(activity.findFragment(PasAndConnectFragment.class));
        // The role given by the second PIN shows on the server side.
        assertEquals("guest", room.byName("Tester").role);
        // Back on the call screen leaves the call.
        activity.onBackPressed();
        await(() -> room.byName("Tester") == null);
        idle();
        assertNull(activity.findFragment(VideoFragment2.class));
    }

    @Test
    public void backRightAfterTheSixthDigitLeavesTheCallOnce() throws Exception {
        // Same room and PINs as above; only the way of leaving differs.
        ConferenceServer.room("6006").pins("1234", "567890");
        MainFragmentationActivity activity = Robolectric.buildActivity(MainFragmentationActivity.class).setup().get();
        idle();
        VideoFragment2.makeCall(activity, "6006", "", "Tester", "video", "standard", false, false, false);
        await(() -> activity.findFragment(PasAndConnectFragment.class) != null);
        ((EditText) activity.findViewById(R.id.psd_edit)).setText("567890");
        // Back is pressed right after the sixth digit is typed, before the join posted by that
        // digit runs.
        activity.findViewById(R.id.up_back).performClick();
        // 300 ms of looper time lets that posted join run if it is still queued; after it, no call
        // fragment may remain.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        idle();
        assertNull(activity.findFragment(VideoFragment2.class));
        // Leaving must still leave a top fragment, so the activity is not left with an empty
        // stack.
        assertNotNull(SupportHelper.getTopFragment(activity.getSupportFragmentManager()));
    }

    @Test
    public void aPinTheMeetingRefusesEndsTheCallWithTheReason() throws Exception {
        ConferenceServer.Room room = ConferenceServer.room("6006").pins("1234", "567890");
        MainFragmentationActivity activity = Robolectric.buildActivity(MainFragmentationActivity.class).setup().get();
        idle();
        VideoFragment2.makeCall(activity, "6006", "", "Tester", "video", "standard", false, false, false);
        await(() -> activity.findFragment(PasAndConnectFragment.class) != null);
        ((EditText) activity.findViewById(R.id.psd_edit)).setText("111111");
        activity.findViewById(R.id.join_in).performClick();
        await(() -> activity.findFragment(VideoFragment2.class) == null);
        // The refusal ends the call, and its reason is shown as the errorcode_4003 text.
        assertEquals(activity.getString(R.string.errorcode_4003), ShadowToast.getTextOfLatestToast());
        assertNull(room.byName("Tester"));
    }

    @Test
    public void chatMessagesAreSentAndReceivedInTheChatPanel() throws Exception {
        ConferenceServer.Room room = ConferenceServer.room("5005");
        MainFragmentationActivity activity = join("5005");
        // Bob is a second signalling client in the same process, connected with empty extra
        // fields.
        Signalling bob = new Signalling();
        bob.connectToRoom("Bob", "5005", "", "", "");
        await(() -> room.byName("Bob") != null);

        // Opens the chat panel through the more menu's input entry.
        more(activity, R.string.input);
        RecyclerView messages = activity.findViewById(R.id.message_list);
        ((EditText) activity.findViewById(R.id.im_send_edit)).setText("hello");
        activity.findViewById(R.id.im_send_img).performClick();
        // The room logs chat as "name: text", so this shows that Tester's message reached the
        // server.
        await(() -> room.chat.contains("Tester: hello"));
        // A sent message clears the input box.
        assertEquals("", text(activity, R.id.im_send_edit));

        bob.sendMessage(UUID.randomUUID().toString(), "hi there");
        // The list is laid out on each poll so the RecyclerView binds rows for newly added
        // messages; two rows means both Tester's and Bob's.
        await(() -> {
            layout();
            return messages.getChildCount() == 2;
        });
        // Tester's own message comes first, and Bob's row carries both his name and his text.
        assertTrue(rowShown(messages.getChildAt(0), "hello"));
        assertTrue(rowShown(messages.getChildAt(1), "Bob") && rowShown(messages.getChildAt(1), "hi there"));
    }

    @Test
    public void joiningByLinkStartsWithTheMicrophoneOn() throws Exception {
        ConferenceServer.room("5005");
        // The link carries only the meeting number, so the app asks for a name in a dialog before
        // joining.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("alvitra://join?conference_no=5005"));
        MainFragmentationActivity activity = Robolectric.buildActivity(MainFragmentationActivity.class, link).setup().get();
        idle();
        Dialog name = ShadowDialog.getLatestDialog();
        ((EditText) name.findViewById(R.id.realname_edittext)).setText("Tester");
        name.findViewById(R.id.custom_dialog_ok_button).performClick();
        awaitStatus(activity, "5005");

        // A link join starts unmuted, and the mute button offers to turn the microphone off.
        assertFalse(ConferencePresenter.getInstance().isMuteMicrophone());
        assertEquals(activity.getString(R.string.conf_mac_off), text(activity, R.id.audioMuteBtn_txt));
    }

    @Test
    public void theCallBarMutesSwitchesToAudioAndRecordsAndStops() throws Exception {
        ConferenceServer.Room room = ConferenceServer.room("5005");
        MainFragmentationActivity activity = join("5005");
        ConferencePresenter presenter = ConferencePresenter.getInstance();

        // Muting flips the presenter's state and switches the label to the open action.
        activity.findViewById(R.id.muteAudio).performClick();
        assertTrue(presenter.isMuteMicrophone());
        assertEquals(activity.getString(R.string.conf_mac_open), text(activity, R.id.audioMuteBtn_txt));
        // the microphone's image shows its muted level
        assertEquals(1, ((ImageView) activity.findViewById(R.id.audioMuteBtn_img)).getDrawable().getLevel());
        activity.findViewById(R.id.muteVideo).performClick();
        // Turning the camera off hides the local preview.
        assertEquals(activity.getString(R.string.conf_camera_open), text(activity, R.id.muteVideo));
        assertEquals(View.GONE, activity.findViewById(R.id.local_video_container).getVisibility());

        // Recording is started from the more menu; the room's recordingId turns non-empty once the
        // server has started it.
        more(activity, R.string.conf_rec);
        await(() -> !room.recordingId.isEmpty());
        // The popup list is laid out on each poll until its stop-recording row is bound.
        await(() -> {
            layout();
            return rowShown(lastPopupList(), activity.getString(R.string.conf_stoprec));
        });
        clickRow(lastPopupList(), activity.getString(R.string.conf_stoprec));
        // Stopping clears the recordingId on the server.
        await(() -> room.recordingId.isEmpty());

        // After the switch to audio only, the camera button no longer turns the camera on and
        // instead shows the audio_mode_camera_tip toast.
        more(activity, R.string.conf_switch_audio);
        await(() -> activity.getString(R.string.switch_audio_mode).equals(ShadowToast.getTextOfLatestToast()));
        activity.findViewById(R.id.muteVideo).performClick();
        assertEquals(activity.getString(R.string.audio_mode_camera_tip), ShadowToast.getTextOfLatestToast());

        // a tap on the video hides the bars, another shows them
        View video = (View) activity.findViewById(R.id.full_screen_container).getParent();
        video.performClick();
        assertEquals(View.GONE, activity.findViewById(R.id.video_bar).getVisibility());
        video.performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.video_bar).getVisibility());
    }

    @Test
    public void anImageIsSharedAndAFileThatIsNoImageIsRefused() throws Exception {
        // files that are no image don't decode, as on a device
        ShadowBitmapFactory.setAllowInvalidImageData(false);
        ConferenceServer.Room room = ConferenceServer.room("5005");
        MainFragmentationActivity activity = join("5005");
        // A real 64 by 48 PNG written with ImageIO decodes; the text file does not, once invalid
        // image data is disallowed.
        File image = File.createTempFile("photo", ".png");
        ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "png", image);
        File notes = File.createTempFile("notes", ".txt");
        Files.write(notes.toPath(), "minutes of the meeting".getBytes(StandardCharsets.UTF_8));

        // Sharing the image makes Tester presenting on the server and turns the share button into
        // the stop action.
        share(activity, image);
        await(() -> room.byName("Tester").presenting);
        assertEquals(activity.getString(R.string.conf_share_stop), text(activity, R.id.shareBtn));
        // A second tap on the share button stops the share.
        activity.findViewById(R.id.shareBtn).performClick();
        await(() -> !room.byName("Tester").presenting);
        assertEquals(activity.getString(R.string.conf_share_start), text(activity, R.id.shareBtn));

        // The text file fails to decode, so the share_image_failed toast shows and nothing is
        // shared.
        share(activity, notes);
        assertEquals(activity.getString(R.string.share_image_failed), ShadowToast.getTextOfLatestToast());
        assertEquals(activity.getString(R.string.conf_share_start), text(activity, R.id.shareBtn));
        assertFalse(ConferencePresenter.getInstance().isSharing());
    }

    @Test
    public void theCallInformationShowsLossAndFrameRate() throws Exception {
        ConferenceServer.room("5005");
        MainFragmentationActivity activity = join("5005");
        // Two seconds of looper time let the first statistics come in.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // the meeting line opens it; the frame rate sent comes with the statistics
        await(() -> {
            // The meeting line is clicked on each poll, so every poll reads a newly opened dialog
            // with a fresh table; the loop ends once the sent frame rate is no longer 0.0.
            activity.findViewById(R.id.video_status).performClick();
            return infoRow(2) != null && !"0.0".equals(infoRow(2).getSendData().getVideoData());
        });
        // nothing was received: no loss, not 0/0
        assertEquals("0.00%", infoRow(5).getRecieveData().getVideoData());
    }

    /** A row of the call information shown last: 2 frame rate, 5 loss rate. */
    private static InfoTableBean infoRow(int index) {
        // Each step tolerates null, so while the dialog or its table is not there yet the poll
        // gets null instead of an exception.
        Dialog dialog = ShadowDialog.getLatestDialog();
        SmartTable<?> table = dialog == null ? null : dialog.findViewById(R.id.smartTable);
        List<?> rows = table == null || table.getTableData() == null ? null : table.getTableData().getT();
        // An index past the end also gives null: with three rows, infoRow(5) is null.
        return rows == null || rows.size() <= index ? null : (InfoTableBean) rows.get(index);
    }

    @Test
    public void anotherParticipantsHandPresentationAndWhiteboardAreShown() throws Exception {
        ConferenceServer.Room room = ConferenceServer.room("5005");
        MainFragmentationActivity activity = join("5005");
        Signalling bob = new Signalling();
        bob.connectToRoom("Bob", "5005", "", "", "");
        await(() -> room.byName("Bob") != null);

        // The raised hand shows as a custom toast whose name view holds Bob; it is polled because
        // it comes through the server.
        bob.setHandsUp();
        await(() -> ShadowToast.getLatestToast() != null && ShadowToast.getLatestToast().getView() != null
                && "Bob".equals(((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.name)).getText().toString()));

        // When Bob takes the floor, his name shows as the owner of the shared content.
        bob.setTakeFloor();
        TextView owner = activity.findViewById(R.id.tv_share_owner_name);
        await(() -> "Bob".equals(owner.getText().toString()));

        // the whiteboard page reports a board Bob started
        WebView board = ConferencePresenter.getInstance().getWhiteboard();
        ((WhiteboardContent.WhiteboardEvent) shadowOf(board).getJavascriptInterface("onStartWhiteboard"))
                .runOnUI("{\"state\":\"ok\",\"isMine\":\"false\",\"mode\":\"blank\",\"ownerParticipantId\":\"" + room.byName("Bob").uuid + "\"}");
        await(() -> activity.findViewById(R.id.whiteboard_container).getVisibility() == View.VISIBLE);
    }

    @Test
    public void removedByAnotherParticipantTheScreenSaysWhy() throws Exception {
        ConferenceServer.Room room = ConferenceServer.room("5005");
        MainFragmentationActivity activity = join("5005");
        Signalling bob = new Signalling();
        bob.connectToRoom("Bob", "5005", "", "", "");
        await(() -> room.byName("Bob") != null);

        // Bob removes Tester by Tester's server-side uuid.
        bob.participantDisconnect(room.byName("Tester").uuid);
        await(() -> activity.findFragment(VideoFragment2.class) == null);
        // The call ends, and the disconnected_by_host text says why.
        assertEquals(activity.getString(R.string.disconnected_by_host), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anInterpretationChannelIsJoinedItsVolumeSetAndLeft() throws Exception {
        ConferenceServer.room("8001").pins("", ""); // the seeded room, joined without its PIN
        // The English channel is room 8101; joining it puts Tester into that room as well.
        ConferenceServer.Room channel = ConferenceServer.room("8101").pins("123456", "123456");
        MainFragmentationActivity activity = join("8001");
        ConferencePresenter presenter = ConferencePresenter.getInstance();

        more(activity, R.string.translate_interpret);
        View choice = activity.findViewById(R.id.translate_channel_view);
        // The channel choice view appears once the menu entry has been handled.
        await(() -> choice.getVisibility() == View.VISIBLE);
        // Lays out the channel list so its rows exist to be clicked.
        layout();
        clickRow(choice.findViewById(R.id.channels), "English");
        choice.findViewById(R.id.confirm).performClick();
        // Joining is done when Tester is in the channel room and the presenter reports being in
        // translation.
        await(() -> channel.byName("Tester") != null && presenter.getIsInTranslation());

        View volume = activity.findViewById(R.id.translate_volume_bar);
        layout();
        assertEquals(View.VISIBLE, volume.getVisibility());
        SeekBar seek = volume.findViewById(R.id.seek_bar_volume2);
        // setProgress alone does not call onStopTrackingTouch, so the test calls the listener's
        // method itself.
        seek.setProgress(40);
        shadowOf(seek).getOnSeekBarChangeListener().onStopTrackingTouch(seek);
        // Progress 40 gives a channel volume of 0.4, that is 40 out of 100, and the original audio
        // is labelled with the rest, 60%.
        assertEquals(0.4, presenter.getTranslateVolume(), 1e-9);
        assertEquals(activity.getString(R.string.translate_volume_origin, "60%"), text(activity, R.id.origin_txt));

        // in the channel the list marks it; a tap on it leaves
        more(activity, R.string.translate_interpret);
        // The second time, the menu entry opens TranslationListFragment in the call screen's left
        // panel, which marks the joined channel.
        FragmentManager panels = activity.findFragment(VideoFragment2.class).getChildFragmentManager();
        await(() -> panels.findFragmentById(R.id.left_container) instanceof TranslationListFragment);
        layout();
        // Tapping the joined channel in that list leaves it.
        clickRow(panels.findFragmentById(R.id.left_container).getView().findViewById(R.id.recycler), "English");
        await(() -> channel.byName("Tester") == null);
        layout();
        assertFalse(presenter.getIsInTranslation());
        // Leaving also hides the volume bar.
        assertEquals(View.GONE, volume.getVisibility());
    }

    @Test
    public void theAudioFollowsEarpieceModeAndTheHeadset() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        // With IS_MUTE_AUDIO stored as true before joining, the call starts on the earpiece with
        // the speaker off.
        SharedData.addBoolean(app, ParamConfig.IS_MUTE_AUDIO, true);
        ConferenceServer.room("5005");
        join("5005");
        assertFalse(audio.isSpeakerphoneOn());

        // The setting is turned off again before the headset events, so the speaker state below
        // follows the headset alone.
        SharedData.addBoolean(app, ParamConfig.IS_MUTE_AUDIO, false);
        // State 1 means plugged in, and audio stays off the speaker.
        app.sendBroadcast(new Intent("android.intent.action.HEADSET_PLUG").putExtra("state", 1));
        idle();
        assertFalse(audio.isSpeakerphoneOn());
        // State 0 means unplugged, and with earpiece mode off the speaker comes on.
        app.sendBroadcast(new Intent("android.intent.action.HEADSET_PLUG").putExtra("state", 0));
        idle();
        assertTrue(audio.isSpeakerphoneOn());
    }

    /** Picks the file for an image share from the bar's share. */
    private static void share(MainFragmentationActivity activity, File file) {
        activity.findViewById(R.id.shareBtn).performClick();
        // The share dialog's image option asks for a file with ACTION_GET_CONTENT.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_share_img).performClick();
        idle();
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        // The picker's answer is played by returning the file's URI to the activity as RESULT_OK.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        idle();
    }
}
