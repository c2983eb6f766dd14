/*
 * Drives GarudaEngine directly against ConferenceServer. setUp resets the server, adds a camera,
 * creates the engine with handlers that turn each callback into a string in events
 * (participant-add JSON goes to participants), and sets the display name "Tester". Each test seeds
 * a room, calls startCall, then uses await to wait for the expected event strings while checking
 * the server's own view of the room. tearDown hangs up and calls the static destroy so the next
 * test's create starts over.
 */
package com.jallevo.rtc_sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.hardware.camera2.CameraManager;
import android.net.ConnectivityManager;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowCameraCharacteristics;

import standin.ConferenceServer;

/**
 * Calls through GarudaEngine as the callcenter layer drives it (create, setConfig, setPin,
 * startCall, conference control, hangup), against the signalling and media stand-ins.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GarudaEngineCallTest {
    /**
     * CopyOnWriteArrayList lets handler callbacks add entries while the test thread iterates, with
     * no ConcurrentModificationException.
     */
    private final List<String> events = new CopyOnWriteArrayList<>();
    /**
     * Holds the raw JSON of each added participant; entries are never removed, even on delete
     * events.
     */
    private final List<String> participants = new CopyOnWriteArrayList<>();
    private GarudaEngine engine;
    private Context context;

    @Before
    public void setUp() throws Exception {
        ConferenceServer.reset();
        context = RuntimeEnvironment.getApplication();
        CameraManager cameras = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
        shadowOf(cameras).addCamera("0", ShadowCameraCharacteristics.newCameraCharacteristics());
        // Tests match these exact string formats, e.g. "connectFailed <code> <reason>", so
        // changing a format means changing the matching assertions.
        engine = GarudaEngine.create(context, new GarudaEngineEventHandler() {
            @Override public void onConnect() { events.add("connect"); }
            @Override public void onConnectFailed(int code, String reason) { events.add("connectFailed " + code + " " + reason); }
            @Override public void onDisconnect(int code, String reason) { events.add("disconnect " + reason); }
            @Override public void onCallTypeChanged(String type) { events.add("callType " + type); }
            @Override public void onRequestPin(String reason) { events.add("requestPin " + reason); }
            @Override public void onPresentationStart() { events.add("presentationStart"); }
            @Override public void onPresentationStop() { events.add("presentationStop"); }
            @Override public void onBadNetwork() { events.add("badNetwork"); }
            @Override public void onConnectionStatsReady(String stats) { events.add("stats " + stats); }
        });
        engine.setConferenceEventHandler(new GarudaConferenceEventHandler() {
            @Override public void onConferenceRoleChange(String role) { events.add("role " + role); }
            @Override public void onConferenceAllGuestsMute(boolean muted) { events.add("guestsMuted " + muted); }
            // Participant additions go to their own list, not to events.
            @Override public void onParticipantAdd(String participant) { participants.add(participant); }
            @Override public void onParticipantUpdate(String participant) { events.add("update " + participant); }
            @Override public void onParticipantDelete(String uuid) { events.add("delete " + uuid); }
            @Override public void onConferenceLock(boolean locked) { events.add("locked " + locked); }
            @Override public void onMessageReceive(String from, String id, String text) { events.add("message " + from + ": " + text); }
            @Override public void onMessageSendStatus(String id, boolean success) { events.add("sent " + id + " " + success); }
            @Override public void onHandsUpList(List<String> list) { events.add("hands " + list); }
            // Only whether a start time was given is kept, giving "recording true" or "recording
            // false".
            @Override public void onRecordStart(Long time) { events.add("recording " + (time != null)); }
            @Override public void onRecordStop() { events.add("recording stopped"); }
            @Override public void onConferenceControlFailed(String action, long code, String reason) { events.add("failed " + action + " " + code); }
        });
        GarudaEngine.Configuration config = new GarudaEngine.Configuration();
        config.displayname = "Tester";
        // "Tester" is the name every test looks up on the server to find the engine's own
        // participant.
        engine.setConfig(config);
    }

    @After
    public void tearDown() {
        // Runs even when a test already hung up, as the mute test does.
        engine.hangupCall();
        GarudaEngine.destroy();
    }

    @Test
    public void videoCallToRoomConnectsListsParticipantsAndReportsStats() throws Exception {
        // Alice is added before the call, so she is listed on join.
        ConferenceServer.room("1001").addRemote("Alice", "chair");

        engine.startCall("1001", "video");

        await(() -> events.contains("connect"));
        // The engine's own entry, "Tester", arrives as a participant too.
        await(() -> names().contains("Alice") && names().contains("Tester"));
        assertEquals(ConferenceServer.find("1001").byName("Tester").uuid, engine.getMyParticipantUUid());
        // This room has no PINs, and the test expects HOST.
        assertTrue(events.contains("role HOST"));
        // Stats of the main call: the placeholder camera's frames went out on the video track.
        await(() -> videoPacketsSent() > 0);
    }

    @Test
    public void pinIsRequestedAndAWrongPinRefused() throws Exception {
        ConferenceServer.room("2002").pins("1234", "5678");

        engine.startCall("2002", "video");
        // Calling without a PIN into a room with PINs yields a PIN request, not a connect.
        await(() -> events.contains("requestPin BOTH"));

        engine.setPin("0000");
        engine.startCall("2002", "video");
        // Events build up over the test; the later check for "connect" needs an exact entry, which
        // "connectFailed ..." does not satisfy.
        await(() -> events.contains("connectFailed " + ConferenceServer.CODE_INVALID_PIN + " Call Failed: Invalid PIN"));
        // A refused caller must not appear in the room.
        assertNull(ConferenceServer.find("2002").byName("Tester"));

        // The test expects PIN 5678 to join as guest, on the server and in the engine's role
        // event.
        engine.setPin("5678");
        engine.startCall("2002", "video");
        await(() -> events.contains("connect"));
        assertEquals("guest", ConferenceServer.find("2002").byName("Tester").role);
        assertTrue(events.contains("role GUEST"));
    }

    @Test
    public void muteAndHangupReachTheRoomAndComeBackAsEvents() throws Exception {
        ConferenceServer.Room room = ConferenceServer.room("3003");
        ConferenceServer.Participant bob = room.addRemote("Bob", "guest");
        engine.startCall("3003", "video");
        await(() -> events.contains("connect"));

        // The two-argument form mutes one participant by uuid; the server flag and the update
        // event carrying "is_muted":"YES" are both awaited.
        engine.participantMuteMic(bob.uuid, true);
        await(() -> bob.muted);
        await(() -> hasEvent("update", bob.uuid, "\"is_muted\":\"YES\""));

        // The one-argument form mutes all guests and is reported back as guestsMuted.
        engine.participantMuteMic(true);
        await(() -> events.contains("guestsMuted true"));
        assertTrue(room.guestsMuted);

        engine.hangupCall();
        await(() -> room.byName("Tester") == null);
        await(() -> events.contains("disconnect Call disconnected"));
        // Bob stays in the room, so hanging up removes only the caller; the engine then reports
        // its own uuid as "".
        assertTrue(room.commands().contains("disconnectToRoom"));
        assertFalse(room.participants().isEmpty());
        assertEquals("", engine.getMyParticipantUUid());
    }

    @Test
    public void hostControlsChatHandsUpAndRecordingComeBackAsEvents() throws Exception {
        ConferenceServer.Room room = ConferenceServer.room("5005");
        ConferenceServer.Participant carol = room.addRemote("Carol", "guest");
        engine.startCall("5005", "video");
        await(() -> events.contains("connect"));
        // Taken after connect, so the server has assigned it; it is reused for the hands list and
        // the role change.
        String me = engine.getMyParticipantUUid();

        engine.lockConference();
        await(() -> events.contains("locked true"));
        engine.sendChatMessage("m1", "hello");
        await(() -> events.contains("sent m1 true"));
        room.remoteChat(carol, "hi");
        await(() -> events.contains("message Carol: hi"));
        engine.setHandsUp(true);
        // List.toString renders a one-element list as "[<uuid>]".
        await(() -> events.contains("hands [" + me + "]"));
        engine.startRecord();
        await(() -> events.contains("recording true"));
        engine.stopRecord();
        await(() -> events.contains("recording stopped"));
        assertTrue(room.locked);
        assertTrue(room.chat.contains("Tester: hello"));

        // Passing false demotes this participant, so the following unlock is refused with
        // CODE_NOT_HOST, reported under the action name "lockConference", and the room stays
        // locked.
        engine.participantSetRole(me, false);
        await(() -> events.contains("role GUEST"));
        engine.unlockConference();
        await(() -> events.contains("failed lockConference " + ConferenceServer.CODE_NOT_HOST));
        assertTrue(room.locked);
    }

    @Test
    public void callReconnectsAfterANetworkDrop() throws Exception {
        ConferenceServer.Room room = ConferenceServer.room("4004");
        engine.startCall("4004", "video");
        await(() -> events.contains("connect"));
        // Baseline count, so a reconnect can be detected as a further startCall.
        int offers = count(room.commands(), "startCall");

        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Saved so the same network can be restored after the drop.
        android.net.NetworkInfo up = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        // Broadcasts are delivered on the main looper, which await idles.
        context.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        await(() -> events.contains("badNetwork"));

        shadowOf(connectivity).setActiveNetworkInfo(up);
        context.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // Recovery is seen on the server as a new startCall after a disconnectCall, with media
        // present, and no "disconnect " event ever reaches the handler.
        await(() -> count(room.commands(), "startCall") > offers);
        assertTrue(room.commands().contains("disconnectCall"));
        assertTrue(room.byName("Tester").hasMedia);
        assertFalse(events.stream().anyMatch(e -> e.startsWith("disconnect ")));
    }

    /**
     * Built fresh each call from participants, so it holds every name ever added.
     */
    private List<String> names() throws Exception {
        List<String> names = new CopyOnWriteArrayList<>();
        for (String p : participants) names.add(new JSONObject(p).getString("display_name"));
        return names;
    }

    /**
     * True when one event starts with kind and contains every part, e.g. "update {...<bob
     * uuid>...\"is_muted\":\"YES\"...}".
     */
    private boolean hasEvent(String kind, String... parts) {
        return events.stream().anyMatch(e -> {
            if (!e.startsWith(kind)) return false;
            for (String part : parts) if (!e.contains(part)) return false;
            return true;
        });
    }

    /**
     * Scans stats events that have a main section and returns the first positive outgoing video
     * packets_sent, else 0; substring(6) strips "stats ". A stats entry without these fields
     * throws JSONException, which ends await and fails the test.
     */
    private long videoPacketsSent() throws Exception {
        for (String e : events) {
            if (e.startsWith("stats ") && e.contains("\"main\"")) {
                long sent = new JSONObject(e.substring(6)).getJSONObject("main").getJSONObject("video").getJSONObject("outgoing").getLong("packets_sent");
                if (sent > 0) return sent;
            }
        }
        return 0;
    }

    /**
     * Counts exact matches only, so a command merely containing the name is not counted.
     */
    private static int count(List<String> commands, String command) {
        int n = 0;
        for (String c : commands) if (c.equals(command)) n++;
        return n;
    }

    /** Runs the main looper (broadcasts) while the engine's threads work, up to 15 s. */
    private static void await(ThrowingCondition condition) throws Exception {
        long deadline = System.currentTimeMillis() + 15000;
        while (!condition.met()) {
            if (System.currentTimeMillis() > deadline) throw new AssertionError("timed out");
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /**
     * Lets checks that parse JSON throw; any exception ends await and fails the test.
     */
    private interface ThrowingCondition {
        boolean met() throws Exception;
    }
}
