package com.norveto.alvitra.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.hardware.camera2.CameraManager;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.norveto.alvitra.R;
import com.norveto.alvitra.stubserver.StubServer;
import com.norveto.alvitra.util.CallLogUtil;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowDialog;

import standin.ConferenceServer;

/**
 * Joins a meeting by number from the join screen, on the server and signalling stand-ins, then
 * hangs up.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoFragment2Test {
    private static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StubServer.start(0);
        System.setProperty("alvitra.server", server.baseUrl());
    }

    @AfterClass
    public static void stopServer() {
        System.clearProperty("alvitra.server");
        server.stop();
    }

    @Before
    public void setUp() {
        ConferenceServer.reset();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);
        CameraManager cameras = (CameraManager) app.getSystemService(Context.CAMERA_SERVICE);
        shadowOf(cameras).addCamera("0", ShadowCameraCharacteristics.newCameraCharacteristics());
    }

    @Test
    public void joiningByNumberConnectsAndHangingUpRecordsTheCall() throws Exception {
        ConferenceServer.Room room = ConferenceServer.room("5005");
        room.addRemote("Alice", "chair");
        MainFragmentationActivity activity = Robolectric.buildActivity(MainFragmentationActivity.class).setup().get();
        idle();

        activity.findViewById(R.id.bt_join).performClick();
        idle();
        ((EditText) activity.findViewById(R.id.set_user_name_edit)).setText("Tester");
        ((EditText) activity.findViewById(R.id.mainVmrNum)).setText("5005");
        activity.findViewById(R.id.mainConnect_two).performClick();
        idle();
        Dialog joinOptions = ShadowDialog.getLatestDialog();
        joinOptions.findViewById(R.id.audio_video).performClick();
        idle();

        assertNotNull(activity.findFragment(VideoFragment2.class));
        TextView status = activity.findViewById(R.id.video_status);
        await(() -> "5005".equals(status.getText().toString()));
        assertTrue(room.byName("Tester").hasMedia);

        activity.findViewById(R.id.btn_hangup).performClick();
        await(() -> room.byName("Tester") == null);
        idle();
        assertNull(activity.findFragment(VideoFragment2.class));
        // the record made on connect got its talk time at the hang-up
        boolean recorded = false;
        for (CallLogUtil.HistoryItem item : CallLogUtil.getInstance(activity).getCallHistory()) {
            recorded |= "5005".equals(item.mMeetingNo) && !item.mDuration.contains(activity.getString(R.string.talk_time_unknown));
        }
        assertTrue(recorded);
    }

    @Test
    public void pinProtectedMeetingAsksForThePinAndBackLeaves() throws Exception {
        ConferenceServer.Room room = ConferenceServer.room("6006").pins("1234", "567890");
        MainFragmentationActivity activity = Robolectric.buildActivity(MainFragmentationActivity.class).setup().get();
        idle();
        VideoFragment2.makeCall(activity, "6006", "", "Tester", "video", "standard", false, false, false);
        await(() -> activity.findFragment(PasAndConnectFragment.class) != null);
        ((EditText) activity.findViewById(R.id.psd_edit)).setText("567890");
        activity.findViewById(R.id.join_in).performClick();
        TextView status = activity.findViewById(R.id.video_status);
        await(() -> "6006".equals(status.getText().toString()));
        assertNull(activity.findFragment(PasAndConnectFragment.class));
        assertEquals("guest", room.byName("Tester").role);
        activity.onBackPressed();
        await(() -> room.byName("Tester") == null);
        idle();
        assertNull(activity.findFragment(VideoFragment2.class));
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper while the engine's and the stand-ins' threads work, up to 15 s. */
    private static void await(Condition condition) throws Exception {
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
