/*
 * Drives the app's own screens under Robolectric to join meeting 8100: the main activity opens,
 * the join button is tapped, a name and number are typed, the audio-video choice is picked in the
 * dialog that appears, and a PIN is entered on PasAndConnectFragment. The test adds no room to
 * ConferenceServer, so 8100 and its PIN must come from the server's state after reset. The engine
 * works on other threads, so each click is followed by either idling the main looper or polling
 * with await. The server is then queried to check Carol's role and that hanging up removes her.
 */
package com.alvitra.callcenter.persenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.hardware.camera2.CameraManager;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.norveto.alvitra.R;
import com.norveto.alvitra.stubserver.WithServer;
import com.norveto.alvitra.ui.MainFragmentationActivity;
import com.norveto.alvitra.ui.PasAndConnectFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowDialog;

import standin.ConferenceServer;

/**
 * A meeting of the seed data, joined by number from the join screen as a user would, with nothing
 * set up by the test but the device's camera.
 */
@RunWith(RobolectricTestRunner.class)
public class SeededMeetingJoinTest extends WithServer {

    @Before
    public void setUp() {
        // Runs before anything else so earlier tests' participants are gone and the room data is
        // the server's reset state.
        ConferenceServer.reset();
        Application app = RuntimeEnvironment.getApplication();
        // Grants both permissions on the shadow application, so checks for them succeed without
        // any prompt.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);
        CameraManager cameras = (CameraManager) app.getSystemService(Context.CAMERA_SERVICE);
        // Registers one camera, id "0", with default characteristics, so the call has a camera
        // device to find.
        shadowOf(cameras).addCamera("0", ShadowCameraCharacteristics.newCameraCharacteristics());
    }

    @Test
    public void theBoardRoomIsJoinedWithItsGuestPin() throws Exception {
        // setup() takes the activity through create, start and resume before it is used.
        MainFragmentationActivity activity = Robolectric.buildActivity(MainFragmentationActivity.class).setup().get();
        idle();
        activity.findViewById(R.id.bt_join).performClick();
        idle();
        ((EditText) activity.findViewById(R.id.set_user_name_edit)).setText("Carol");
        ((EditText) activity.findViewById(R.id.mainVmrNum)).setText("8100");
        activity.findViewById(R.id.mainConnect_two).performClick();
        idle();
        // The dialog raised by mainConnect_two is the most recently shown one, so getLatestDialog
        // finds it without a reference.
        ShadowDialog.getLatestDialog().findViewById(R.id.audio_video).performClick();

        // The PIN fragment is added after asynchronous work, so it is polled for rather than
        // expected right after the click.
        await(() -> activity.findFragment(PasAndConnectFragment.class) != null);
        ((EditText) activity.findViewById(R.id.psd_edit)).setText("666666");
        activity.findViewById(R.id.join_in).performClick();

        TextView status = activity.findViewById(R.id.video_status);
        // The join counts as complete once video_status shows the room number.
        await(() -> "8100".equals(status.getText().toString()));
        ConferenceServer.Participant carol = ConferenceServer.find("8100").byName("Carol");
        assertNotNull(carol);
        assertEquals("guest", carol.role);
        activity.findViewById(R.id.btn_hangup).performClick();
        // Leaving the room on the server happens asynchronously after the click, so the test waits
        // instead of asserting at once.
        await(() -> ConferenceServer.find("8100").byName("Carol") == null);
    }

    /**
     * Runs every task queued on the paused main looper, such as posted UI work and broadcasts.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper while the engine's and the stand-ins' threads work, up to 15 s. */
    private static void await(Condition condition) throws Exception {
        // The condition is checked before each idle, so a condition already true returns at once;
        // past 15000 ms an AssertionError fails the test, and each 20 ms sleep gives the other
        // threads time to run.
        long deadline = System.currentTimeMillis() + 15000;
        while (!condition.met()) {
            if (System.currentTimeMillis() > deadline) throw new AssertionError("timed out");
            idle();
            Thread.sleep(20);
        }
    }

    private interface Condition {
        boolean met() throws Exception;
    }
}
