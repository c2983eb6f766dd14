/*
 * Runs ConferencePresenter end to end under Robolectric. Each test seeds rooms or devices through
 * ConferenceServer and the shadows, drives the presenter or a CallEngine, then waits for callback
 * events. The recorder classes turn each callback into a short string in the shared events list
 * and keep the last stats JSON. await pumps the main looper until the expected string appears or
 * 15 seconds pass. setUp builds a fresh engine with one camera and the domain settings, and
 * tearDown hangs up and destroys it, so no call state carries between tests.
 */
package com.alvitra.callcenter.persenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.hardware.camera2.CameraManager;
import android.os.Looper;

import com.alvitra.callcenter.R;
import com.alvitra.callcenter.conference.CallEngine;
import com.alvitra.callcenter.entity.ConferenceStatusBean;
import com.alvitra.callcenter.entity.MessageBean;
import com.alvitra.callcenter.entity.ParticipantBean;
import com.alvitra.callcenter.entity.TranslateBean;
import com.alvitra.callcenter.viewinterface.ICallEngineCallBack;
import com.alvitra.callcenter.viewinterface.SimpleControlEngineCallback;
import com.jallevo.rtc_sdk.GarudaEngine;
import com.norveto.alvitra.stubserver.WithServer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowMediaCodec;

import standin.ConferenceServer;
import standin.ShadowGarudaDevicesCtrl;
import standin.ShadowVHDVideoDevice;

/**
 * Drives ConferencePresenter as the in-call screen does (create, config*, makeCall, host controls,
 * lobby, live streams, layouts, chat, interpretation, registration and incoming calls) over the RTC
 * SDK on the signalling stand-in and its seeded rooms, in the app's Application (its HTTP client
 * sends the presenter's requests to the server stand-in named by alvitra.server).
 */
@RunWith(RobolectricTestRunner.class)
public class ConferencePresenterTest extends WithServer {
    /**
     * Serves both as the configured domains and as the domain passed to makeCall.
     */
    private static final String DOMAIN = "api.conference.example";

    /**
     * Written by the recorders and read by await conditions. The copy-on-write list lets a
     * condition iterate it even while a callback on another thread adds an entry.
     */
    private final List<String> events = new CopyOnWriteArrayList<>();
    /**
     * Replaced by onConnectionStatsReady and read by contentVideoOut. It starts as "{}" so parsing
     * succeeds before the first report arrives.
     */
    private volatile String stats = "{}";
    private ConferencePresenter presenter;
    private Context context;

    @Before
    public void setUp() {
        // Clears the seeded rooms so participants from one test do not appear in the next.
        ConferenceServer.reset();
        Application app = RuntimeEnvironment.getApplication();
        context = app;
        CameraManager cameras = (CameraManager) app.getSystemService(Context.CAMERA_SERVICE);
        // Registers a camera with id "0" in the shadow CameraManager, so camera queries see one
        // device.
        shadowOf(cameras).addCamera("0", ShadowCameraCharacteristics.newCameraCharacteristics());

        // getInstance returns the engine built here, so this call has to come first.
        ConferencePresenter.createConferenceEngine(app, true, true);
        presenter = ConferencePresenter.getInstance();
        // domain2 is also set because the chat test expects history to be fetched from it.
        presenter.configDisplayName("Tester").configDomain(DOMAIN).configDomain2(DOMAIN);
        // An empty prefix records main-call events bare, for example "connect".
        presenter.setCallEngineCallBack(new CallRecorder("", events));
        presenter.setControlEngineCallBack(new ControlRecorder());
    }

    @After
    public void tearDown() {
        // Hangs up before the engine is destroyed, ending any call a test left open.
        presenter.hangupCall();
        ConferencePresenter.destroyConferenceEngine();
    }

    @Test
    public void makingACallConnectsAndFillsTheParticipantList() throws Exception {
        // The remote chair is seeded before dialling, so it is already in the room when the call
        // joins.
        ConferenceServer.room("8001").addRemote("Alice", "chair");

        // The arguments are the call type, the domain, a null call id for a new call, the room
        // number, the media type and the pin.
        presenter.makeCall(ConferencePresenter.DoCallType.DO_CALL_TYPE_START_CALL, DOMAIN, null, "8001", "video", "111111");

        await(() -> events.contains("connect"));
        // The list must hold both the remote participant and this client.
        await(() -> names().contains("Alice") && names().contains("Tester"));
        assertEquals(ConferencePresenter.ConferenceStatus.CONFERENCE_STATUS_CONNECTED, presenter.getConferenceStatus());
        assertTrue(presenter.isInMeeting());
        assertTrue(events.contains("add Alice"));
        // An unlocked room admits the caller straight away, unlike the lobby case below.
        await(() -> events.contains("joinMeeting"));
        assertEquals(context.getString(R.string.participant_role_self), find("Tester").getRoleDisplay());
        // The participant id the presenter keeps for itself must match the one the server gave it.
        assertEquals(presenter.getMyParticipantUUid(), ConferenceServer.find("8001").byName("Tester").uuid);
    }

    @Test
    public void aChatMessageIsSentAndReceived() throws Exception {
        ConferenceServer.Room room = ConferenceServer.room("8001");
        ConferenceServer.Participant alice = room.addRemote("Alice", "chair");
        // connect returns only once "connect" is recorded and this client appears in the list.
        connect("8001", "111111");

        MessageBean message = new MessageBean();
        message.uuid = UUID.randomUUID().toString();
        message.origin = "Tester";
        message.payload = "hello";
        presenter.sendChatMessage(message);
        // ControlRecorder writes delivery as "sent <uuid> <ok>".
        await(() -> events.contains("sent " + message.uuid + " true"));
        // The server logs chat as "name: text".
        assertTrue(room.chat.contains("Tester: hello"));

        room.remoteChat(alice, "hi there");
        await(() -> events.contains("message Alice: hi there"));
        // Two messages: the one sent and the one received.
        assertEquals(2, presenter.getChatMessages().size());

        // The room's chat service joins as "ecs_chat": the history comes from the server (domain2).
        room.addRemote("ecs_chat", "guest");
        // A participant named ecs_chat triggers a history fetch. The test expects a seeded history
        // line to arrive and the service itself to stay out of the participant list.
        await(() -> events.contains("message Bob Li: Joining in a minute"));
        assertFalse(names().contains("ecs_chat"));
    }

    @Test
    public void theInterpretationChannelStartsOverTheServerList() throws Exception {
        connect("8001", "111111");
        List<String> translation = new CopyOnWriteArrayList<>();
        // A second recorder with the "translate " prefix writes into its own list, so the
        // channel's connect cannot be confused with the main call's.
        presenter.setTranslateEngineCallBack(new CallRecorder("translate ", translation));
        List<TranslateBean> channels = new ArrayList<>();
        presenter.requestAvailableTranslateChannels(DOMAIN, "8001", new ConferencePresenter.OnAvailableTranslateChannels() {
            @Override public void onAvailableTranslateChannels(List<TranslateBean> list) { channels.addAll(list); }
            @Override public void onError(int errorCode) { events.add("channels failed " + errorCode); }
        });
        // The channel list arrives asynchronously, and the first entry is used.
        await(() -> !channels.isEmpty());
        TranslateBean english = channels.get(0);
        assertEquals("8101", english.getChannelVmr());

        presenter.startTranslateChannel(english.getChannelVmr(), english.getPin());

        await(() -> translation.contains("translate connect"));
        assertTrue(presenter.getIsInTranslation());
        assertEquals("8101", presenter.getCurTranslateVmr());
        assertEquals(1.0, presenter.getTranslateVolume(), 0.0);
        // On the channel's own room, this client joins as chair.
        assertEquals("chair", ConferenceServer.find("8101").byName("Tester").role);
    }

    // ---- the lobby: guests of a locked meeting wait until a host lets them in

    @Test
    public void aGuestJoiningALockedMeetingJoinsOnlyWhenAdmitted() throws Exception {
        ConferenceServer.Room room = ConferenceServer.room("8100");
        room.addRemote("Alice", "chair");
        room.locked = true;

        connect("8100", "666666");
        // In a locked room, both the participant entry and the presenter report the waiting room,
        // and no joinMeeting is recorded.
        assertEquals("waiting_room", find("Tester").getServiceType());
        assertEquals("waiting_room", presenter.getServiceType());
        assertFalse(events.contains("joinMeeting"));

        // The server admits this client, which moves it from the waiting room into the conference.
        room.admit(room.byName("Tester"));
        await(() -> events.contains("joinMeeting"));
        assertEquals("conference", find("Tester").getServiceType());
    }

    // ---- removal: one participant, the whole meeting, a guest turned away from the lobby

    @Test
    public void removalAndTheEndOfTheMeetingComeWithTheirOwnReasons() throws Exception {
        ConferenceServer.Room room = ConferenceServer.room("8100");
        ConferenceServer.Participant alice = room.addRemote("Alice", "chair");

        connect("8100", "666666");
        room.disconnect(room.byName("Tester"));
        // The reason string tells a single removal apart from the end of the meeting.
        await(() -> events.contains("disconnect Disconnected by another participant"));

        // Reconnects after the removal. connect drops the old "connect" event and waits for a new
        // one.
        connect("8100", "666666");
        room.disconnectAll(alice);
        await(() -> events.contains("disconnect Conference terminated by another participant"));

        // Third round: the client waits in the lobby of the locked room, and removal there is
        // reported as a rejection.
        room.locked = true;
        connect("8100", "666666");
        room.disconnect(room.byName("Tester"));
        await(() -> events.contains("disconnect Call rejected"));
        // After the rejection, only the remote chair is left in the room.
        assertEquals(Collections.singletonList(alice), room.participants());
    }

    // ---- registration and incoming calls

    @Test
    public void registeringFailsWithAWrongPasswordAndSucceedsWithTheRightOne() throws Exception {
        presenter.setRegisterEventHandler(new RegisterRecorder());

        presenter.login("13800000002", "Bob2024");

        // The first password is rejected with code 401.
        await(() -> events.contains("register failed 401"));
        // The failed attempt must not produce a success event.
        assertFalse(events.contains("register registered 200"));

        presenter.login("13800000002", "Bob2024x");

        await(() -> events.contains("register registered 200"));
    }

    @Test
    public void anIncomingCallIsRejectedThenOneAnswered() throws Exception {
        presenter.setRegisterEventHandler(new RegisterRecorder());
        presenter.login("13800000002", "Bob2024x");
        await(() -> events.contains("register registered 200"));
        ConferenceServer.Room room = ConferenceServer.room("8001");
        ConferenceServer.Participant alice = room.addRemote("Alice Wang", "chair");

        room.invite(alice, "13800000002", "sip", "GUEST");
        // awaitIncomingCall removes the matching event, so the second invite below is matched on
        // its own event.
        String first = awaitIncomingCall("Alice Wang");
        presenter.rejectCall(first);
        // Rejecting the call is confirmed by a cancellation event carrying the same call id.
        await(() -> events.contains("cancelled " + first));

        room.invite(alice, "13800000002", "sip", "GUEST");
        String second = awaitIncomingCall("Alice Wang");
        // Answers with the incoming call id. The room number and pin are null because the invite
        // supplies them.
        presenter.makeCall(ConferencePresenter.DoCallType.DO_CALL_TYPE_ANSWER_CALL, DOMAIN, second, null, "video", null);

        await(() -> events.contains("connect") && find("Bob Li") != null);
        // The answering user joins as guest and with media.
        assertEquals("guest", room.byName("Bob Li").role);
        assertTrue(room.byName("Bob Li").hasMedia);
    }

    // ---- the box's screen mirror (a mirroring box model)

    @Test
    public void aPhoneMirroringItsScreenIsServedByTheBox() throws Exception {
        // Sets a box model, then builds a CallEngine directly on a new GarudaEngine instead of
        // using the presenter.
        ShadowBuild.setModel("c4pro");
        CallEngine box = new CallEngine(GarudaEngine.create(context, null));
        box.setScreenMirrorEventListener(new MirrorRecorder());
        box.startScreenMirrorServer("Board room box");
        // Waits until the devices-control shadow reports that the box is listening.
        await(ShadowGarudaDevicesCtrl::isListening);

        ShadowGarudaDevicesCtrl.Phone phone = ShadowGarudaDevicesCtrl.connectPhone("phone-1");
        await(() -> events.contains("mirror client phone-1 true"));
        phone.share();
        await(() -> events.contains("mirror start"));
        // The first answer the phone gets is an acceptance whose SDP marks the box as
        // receive-only.
        assertTrue(phone.answers.get(0).startsWith("accepted "));
        assertTrue(phone.answers.get(0).contains("a=recvonly"));

        phone.command("zoom in");
        await(() -> events.contains("mirror control phone-1 zoom in"));
        // The command also travels the other way, from the box to the phone.
        box.sendControlCommand("phone-1", "zoom done");
        await(() -> phone.commands.contains("zoom done"));

        // Stopping the share on the phone is reported to the box as a mirror stop.
        phone.stopShare();
        await(() -> events.contains("mirror stop"));
    }

    // ---- a call captured from the HDMI capture box (an HDMI board model)

    @Test
    public void anHdmiShareSendsWhatTheCaptureBoxDelivers() throws Exception {
        // Sets an HDMI board model.
        ShadowBuild.setModel("C8Z");
        // the board's H.264 decoder (the local preview of what is shared), frames of 720p I420
        ShadowMediaCodec.addDecoder("video/avc", new ShadowMediaCodec.CodecConfig(64 * 1024, 1280 * 720 * 3 / 2, (in, out) -> {}));
        // The finally block unplugs the box even when an assertion fails, so later tests do not
        // see it.
        ShadowVHDVideoDevice.plugInCaptureBox();
        try {
            ConferenceServer.Room room = ConferenceServer.room("8001");
            connect("8001", "111111");

            new CallEngine(GarudaEngine.create(context, null)).startHdmiShare();

            // The server must see this client presenting before the stats are checked.
            await(() -> room.byName("Tester").presenting);
            // the box's placeholder H.264 goes out as it is: a few kbps, where raw frames would be megabits
            await(() -> contentVideoOut().optLong("packets_sent") > 0 && contentVideoOut().optLong("bitrate_kbps") > 0);
            // Upper bound of 2000 kbps on the outgoing content bitrate.
            assertTrue(contentVideoOut().optLong("bitrate_kbps") < 2000);
        } finally {
            ShadowVHDVideoDevice.unplugCaptureBox();
        }
    }

    private JSONObject contentVideoOut() throws Exception {
        // Follows content.video.outgoing. A missing level at any step yields an empty JSONObject,
        // so optLong returns 0 and await keeps polling instead of throwing.
        JSONObject content = new JSONObject(stats).optJSONObject("content");
        JSONObject video = content == null ? null : content.optJSONObject("video");
        return video == null || video.optJSONObject("outgoing") == null ? new JSONObject() : video.getJSONObject("outgoing");
    }

    private void connect(String vmr, String pin) throws Exception {
        // Removes one stale "connect" so the wait below only passes for this call.
        events.remove("connect");
        presenter.makeCall(ConferencePresenter.DoCallType.DO_CALL_TYPE_START_CALL, DOMAIN, null, vmr, "video", pin);
        // Waiting for this client in the list as well ensures the participant list has arrived,
        // not just the connection.
        await(() -> events.contains("connect") && find("Tester") != null);
    }

    /** The call id of the next incoming call from this caller. */
    private String awaitIncomingCall(String caller) throws Exception {
        // RegisterRecorder writes "incoming <caller> <callId>".
        await(() -> events.stream().anyMatch(e -> e.startsWith("incoming " + caller + " ")));
        String event = events.stream().filter(e -> e.startsWith("incoming " + caller + " ")).findFirst().get();
        // Removing the event lets the next call from the same caller match its own event.
        events.remove(event);
        // The call id is everything after the "incoming <caller> " prefix.
        return event.substring(("incoming " + caller + " ").length());
    }

    private List<String> names() {
        List<String> names = new ArrayList<>();
        // Iterates a copy so the presenter can change its list while the names are read.
        for (ParticipantBean p : new ArrayList<>(presenter.getParticipantBeanList())) names.add(p.getDisplayName());
        return names;
    }

    private ParticipantBean find(String name) {
        for (ParticipantBean p : new ArrayList<>(presenter.getParticipantBeanList())) {
            if (name.equals(p.getDisplayName())) return p;
        }
        // Null when no participant has that display name; await conditions rely on that.
        return null;
    }

    /** Runs the main looper (the presenter's callbacks) while the SDK's threads work, up to 15 s. */
    private static void await(Condition condition) throws Exception {
        // 15000 ms from now.
        long deadline = System.currentTimeMillis() + 15000;
        while (!condition.met()) {
            if (System.currentTimeMillis() > deadline) throw new AssertionError("timed out");
            // idle runs the main-looper tasks that are due, and the short sleep lets background
            // threads make progress between checks.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    private interface Condition {
        /**
         * Declared to throw so conditions can parse JSON, as contentVideoOut does.
         */
        boolean met() throws Exception;
    }

    private final class CallRecorder implements ICallEngineCallBack {
        /**
         * Put in front of each recorded event, so two recorders can share one format and still be
         * told apart.
         */
        private final String prefix;
        private final List<String> events;

        CallRecorder(String prefix, List<String> events) {
            this.prefix = prefix;
            this.events = events;
        }

        @Override public void onConnect() { events.add(prefix + "connect"); }
        @Override public void onConnectFailed(int code, String reason) { events.add(prefix + "connectFailed " + code); }
        @Override public void onRequestPin(int pinType) { events.add(prefix + "pin " + pinType); }
        @Override public void onDisconnect(int code, String reason) { events.add(prefix + "disconnect " + reason); }
        @Override public void onBadNetwork() {}
        /**
         * Keeps only the latest stats JSON, in the test's volatile field.
         */
        @Override public void onConnectionStatsReady(String statsJson, ConferenceStatusBean statusBean) { stats = statsJson; }
        @Override public void onConnectionStatsChanged(ConferenceStatusBean.CONFERENCE_STATUS_LEVEL level) {}
        @Override public void showTips(String type) {}
        @Override public void onCallTypeChanged(String callType) {}
        @Override public void onAudioOutputDataCallBack(byte[] bytes, int size) {}
        @Override public void onAudioInputDataCallBack(byte[] bytes, int size) {}
        @Override public void onSubtitleMessage(String message) {}
        @Override public void onBypassMessage(String message) {}
        @Override public void onPresentation(boolean start) {}
        @Override public void onJoinMeeting() { events.add(prefix + "joinMeeting"); }

        @Override
        public void onPartListChanged(ACTION_PARTICIPANT action, ParticipantBean bean) {
            // Any action other than add or delete is recorded as an update.
            String kind = action == ACTION_PARTICIPANT.ACTION_ADD ? "add " : action == ACTION_PARTICIPANT.ACTION_DELETE ? "delete " : "update ";
            events.add(prefix + kind + bean.getDisplayName());
        }
    }

    private final class MirrorRecorder implements CallEngine.ScreenMirrorEventListener {
        @Override public void onConnectStatus(String phone, boolean on) { events.add("mirror client " + phone + " " + on); }
        @Override public void onDeviceControl(String phone, String content) { events.add("mirror control " + phone + " " + content); }
        @Override public void onScreenMirrorStart() { events.add("mirror start"); }
        @Override public void onScreenMirrorStop() { events.add("mirror stop"); }
        @Override public void onCameraZoomControl(String action, boolean isStart) {}
        @Override public void onCameraPantiltControl(String action, boolean isStart) {}
        @Override public void onSetPreset(int index, boolean isReset) {}
        @Override public void onUsePreset(int index) {}
    }

    private final class RegisterRecorder implements CallEngine.RegisterEventListener {
        /**
         * Records "register <type> <code>"; the registration test waits for the failed and
         * registered codes.
         */
        @Override public void onRegisterEvents(String type, int code, String reason) { events.add("register " + type + " " + code); }
        @Override public void onIncomingCall(String caller, String callId) { events.add("incoming " + caller + " " + callId); }
        @Override public void onIncomingCallCancelled(String callId) { events.add("cancelled " + callId); }
    }

    private final class ControlRecorder extends SimpleControlEngineCallback {
        @Override public void onMessageReceive(MessageBean message) { events.add("message " + message.origin + ": " + message.payload); }
        @Override public void onMessageSendStatus(String uuid, boolean ok) { events.add("sent " + uuid + " " + ok); }
    }
}
