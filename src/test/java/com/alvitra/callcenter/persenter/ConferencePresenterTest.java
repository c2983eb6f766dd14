package com.alvitra.callcenter.persenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.hardware.camera2.CameraManager;
import android.os.Looper;

import com.alvitra.callcenter.R;
import com.alvitra.callcenter.entity.ConferenceStatusBean;
import com.alvitra.callcenter.entity.MessageBean;
import com.alvitra.callcenter.entity.ParticipantBean;
import com.alvitra.callcenter.entity.TranslateBean;
import com.alvitra.callcenter.viewinterface.ICallEngineCallBack;
import com.alvitra.callcenter.viewinterface.SimpleControlEngineCallback;
import com.norveto.alvitra.stubserver.StubServer;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCameraCharacteristics;

import standin.ConferenceServer;

/**
 * Drives ConferencePresenter as the in-call screen does (create, config*, makeCall, host controls,
 * chat, interpretation) over the RTC SDK on the signalling stand-in, in the app's Application (its
 * HTTP client sends the presenter's requests to the server stand-in named by alvitra.server).
 */
@RunWith(RobolectricTestRunner.class)
public class ConferencePresenterTest {
    private static final String DOMAIN = "api.conference.example";
    private static StubServer server;

    private final List<String> events = new CopyOnWriteArrayList<>();
    private ConferencePresenter presenter;
    private Context context;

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
        context = app;
        CameraManager cameras = (CameraManager) app.getSystemService(Context.CAMERA_SERVICE);
        shadowOf(cameras).addCamera("0", ShadowCameraCharacteristics.newCameraCharacteristics());

        ConferencePresenter.createConferenceEngine(app, true, true);
        presenter = ConferencePresenter.getInstance();
        presenter.configDisplayName("Tester").configDomain(DOMAIN).configDomain2(DOMAIN);
        presenter.setCallEngineCallBack(new CallRecorder("", events));
        presenter.setControlEngineCallBack(new ControlRecorder());
    }

    @After
    public void tearDown() {
        presenter.hangupCall();
        ConferencePresenter.destroyConferenceEngine();
    }

    @Test
    public void makingACallConnectsAndFillsTheParticipantList() throws Exception {
        ConferenceServer.room("8001").addRemote("Alice", "chair");

        presenter.makeCall(ConferencePresenter.DoCallType.DO_CALL_TYPE_START_CALL, DOMAIN, null, "8001", "video", null);

        await(() -> events.contains("connect"));
        await(() -> names().contains("Alice") && names().contains("Tester"));
        assertEquals(ConferencePresenter.ConferenceStatus.CONFERENCE_STATUS_CONNECTED, presenter.getConferenceStatus());
        assertTrue(presenter.isInMeeting());
        assertTrue(events.contains("add Alice"));
        await(() -> events.contains("joinMeeting"));
        assertEquals(context.getString(R.string.participant_role_self), find("Tester").getRoleDisplay());
        assertEquals(presenter.getMyParticipantUUid(), ConferenceServer.find("8001").byName("Tester").uuid);
    }

    @Test
    public void aPinRequestIsAnsweredByRetryCall() throws Exception {
        ConferenceServer.room("8100").pins("555555", "666666");

        presenter.makeCall(ConferencePresenter.DoCallType.DO_CALL_TYPE_START_CALL, DOMAIN, null, "8100", "video", null);
        await(() -> events.contains("pin 11"));
        assertEquals(ConferencePresenter.ConferenceStatus.CONFERENCE_STATUS_PIN, presenter.getConferenceStatus());

        presenter.retryCall("666666");

        await(() -> events.contains("connect"));
        assertEquals("guest", ConferenceServer.find("8100").byName("Tester").role);
    }

    @Test
    public void hostControlsChangeTheRoomAndComeBack() throws Exception {
        ConferenceServer.Room room = ConferenceServer.room("8001");
        ConferenceServer.Participant bob = room.addRemote("Bob", "guest");
        connect("8001");

        presenter.lockConference(true);
        await(() -> events.contains("lock true"));
        assertTrue(room.locked);
        assertTrue(presenter.isConferenceLocked());

        presenter.muteAllGuests(true);
        await(() -> events.contains("guestsMuted true"));
        assertTrue(room.guestsMuted);
        assertTrue(presenter.isAllGuestsMuted());

        presenter.muteSpecialGuest(bob.uuid, true);
        await(() -> bob.muted && find("Bob").isMuted());
        assertTrue(events.contains("update Bob"));

        presenter.disconnectSpecialMember(bob.uuid);
        await(() -> events.contains("delete Bob"));
        assertNull(room.byName("Bob"));
        assertFalse(names().contains("Bob"));
    }

    @Test
    public void aChatMessageIsSentAndReceived() throws Exception {
        ConferenceServer.Room room = ConferenceServer.room("8001");
        ConferenceServer.Participant alice = room.addRemote("Alice", "chair");
        connect("8001");

        MessageBean message = new MessageBean();
        message.uuid = UUID.randomUUID().toString();
        message.origin = "Tester";
        message.payload = "hello";
        presenter.sendChatMessage(message);
        await(() -> events.contains("sent " + message.uuid + " true"));
        assertTrue(room.chat.contains("Tester: hello"));

        room.remoteChat(alice, "hi there");
        await(() -> events.contains("message Alice: hi there"));
        assertEquals(2, presenter.getChatMessages().size());

        // The room's chat service joins as "ecs_chat": the history comes from the server (domain2).
        room.addRemote("ecs_chat", "guest");
        await(() -> events.contains("message Bob Li: Joining in a minute"));
        assertFalse(names().contains("ecs_chat"));
    }

    @Test
    public void theInterpretationChannelStartsOverTheServerList() throws Exception {
        ConferenceServer.room("8001");
        ConferenceServer.room("8101").pins("123456", "123456");
        connect("8001");
        List<String> translation = new CopyOnWriteArrayList<>();
        presenter.setTranslateEngineCallBack(new CallRecorder("translate ", translation));
        List<TranslateBean> channels = new ArrayList<>();
        presenter.requestAvailableTranslateChannels(DOMAIN, "8001", new ConferencePresenter.OnAvailableTranslateChannels() {
            @Override public void onAvailableTranslateChannels(List<TranslateBean> list) { channels.addAll(list); }
            @Override public void onError(int errorCode) { events.add("channels failed " + errorCode); }
        });
        await(() -> !channels.isEmpty());
        TranslateBean english = channels.get(0);
        assertEquals("8101", english.getChannelVmr());

        presenter.startTranslateChannel(english.getChannelVmr(), english.getPin());

        await(() -> translation.contains("translate connect"));
        assertTrue(presenter.getIsInTranslation());
        assertEquals("8101", presenter.getCurTranslateVmr());
        assertEquals(1.0, presenter.getTranslateVolume(), 0.0);
        assertEquals("chair", ConferenceServer.find("8101").byName("Tester").role);
    }

    private void connect(String vmr) throws Exception {
        presenter.makeCall(ConferencePresenter.DoCallType.DO_CALL_TYPE_START_CALL, DOMAIN, null, vmr, "video", null);
        await(() -> events.contains("connect") && find("Tester") != null);
    }

    private List<String> names() {
        List<String> names = new ArrayList<>();
        for (ParticipantBean p : new ArrayList<>(presenter.getParticipantBeanList())) names.add(p.getDisplayName());
        return names;
    }

    private ParticipantBean find(String name) {
        for (ParticipantBean p : new ArrayList<>(presenter.getParticipantBeanList())) {
            if (name.equals(p.getDisplayName())) return p;
        }
        return null;
    }

    /** Runs the main looper (the presenter's callbacks) while the SDK's threads work, up to 15 s. */
    private static void await(Condition condition) throws Exception {
        long deadline = System.currentTimeMillis() + 15000;
        while (!condition.met()) {
            if (System.currentTimeMillis() > deadline) throw new AssertionError("timed out");
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    private interface Condition {
        boolean met() throws Exception;
    }

    private static final class CallRecorder implements ICallEngineCallBack {
        private final String prefix;
        private final List<String> events;

        CallRecorder(String prefix, List<String> events) {
            this.prefix = prefix;
            this.events = events;
        }

        @Override public void onConnect() { events.add(prefix + "connect"); }
        @Override public void onConnectFailed(int code, String reason) { events.add(prefix + "connectFailed " + code); }
        @Override public void onRequestPin(int pinType) { events.add(prefix + "pin " + pinType); }
        @Override public void onDisconnect(int code, String reason) { events.add(prefix + "disconnect"); }
        @Override public void onBadNetwork() {}
        @Override public void onConnectionStatsReady(String statsJson, ConferenceStatusBean statusBean) {}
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
            String kind = action == ACTION_PARTICIPANT.ACTION_ADD ? "add " : action == ACTION_PARTICIPANT.ACTION_DELETE ? "delete " : "update ";
            events.add(prefix + kind + bean.getDisplayName());
        }
    }

    private final class ControlRecorder extends SimpleControlEngineCallback {
        @Override public void onConferenceLock(boolean locked) { events.add("lock " + locked); }
        @Override public void onConferenceAllGuestsMute(boolean muted) { events.add("guestsMuted " + muted); }
        @Override public void onMessageReceive(MessageBean message) { events.add("message " + message.origin + ": " + message.payload); }
        @Override public void onMessageSendStatus(String uuid, boolean ok) { events.add("sent " + uuid + " " + ok); }
    }
}
