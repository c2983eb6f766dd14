// Stand-in for the native side (Go, libgojni) of dravotec.GarudaDevicesCtrl, the screen-mirror
// device-control library, which is not available here: a Robolectric shadow of its native methods.
// The box's server "listens" (it reports a port; no socket is opened) and phone clients connect to
// it through connectPhone: a Phone offers its screen (an SDP offer with sendonly audio and video),
// sends commands and stops, and records what the box answers (sendShareResponse,
// sendPrivateCommand, terminateShare). The client side of the library finds no device.
package standin;

import dravotec.ClientCallback;
import dravotec.GarudaDevicesCtrl;
import dravotec.ServerCallback;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(value = GarudaDevicesCtrl.class, isInAndroidSdk = false)
public class ShadowGarudaDevicesCtrl {
    private static final int PORT = 18088;
    /** The box's server that listens now, the last one started. */
    private static volatile ShadowGarudaDevicesCtrl listening;
    private ServerCallback server;
    private ClientCallback client;
    private final Map<String, Phone> phones = new ConcurrentHashMap<>();

    public static boolean isListening() {
        return listening != null;
    }

    /** A phone on the network connects to the listening box. */
    public static Phone connectPhone(String id) {
        ShadowGarudaDevicesCtrl box = listening;
        if (box == null || box.server == null) throw new IllegalStateException("no screen-mirror server listens");
        Phone phone = new Phone(box, id);
        box.phones.put(id, phone);
        box.server.onDeviceConnect(id);
        return phone;
    }

    @Implementation
    protected static int __New() {
        return ConferenceServer.newRefnum();
    }

    @Implementation protected void setServerCallback(ServerCallback callback) { server = callback; }
    @Implementation protected void setClientCallback(ClientCallback callback) { client = callback; }

    @Implementation
    protected void startWsServer(String name, String tag) {
        listening = this;
        if (server != null) server.onStartListenWebSocket(PORT);
    }

    @Implementation
    protected void startServer(String name, long port, long flags) {
        listening = this;
        if (server != null) server.onStartListenWebSocket(port);
    }

    @Implementation
    protected void stopServer() {
        if (listening == this) listening = null;
        phones.clear();
    }

    @Implementation
    protected void sendShareResponse(String id, String sdp, boolean accepted) {
        Phone phone = phones.get(id);
        if (phone != null) phone.answers.add((accepted ? "accepted " : "refused ") + sdp);
    }

    @Implementation
    protected void sendPrivateCommand(String id, String command) {
        Phone phone = phones.get(id);
        if (phone != null) phone.commands.add(command);
    }

    @Implementation
    protected void terminateShare(String id) {
        Phone phone = phones.get(id);
        if (phone != null) phone.terminated = true;
    }

    @Implementation protected boolean lookUpDevice() { return false; }

    @Implementation
    protected void startWsClient(String a, String b, String c) {
        if (client != null) client.onWsDisconnected();
    }

    @Implementation
    protected void sendConnect(String server) {
        if (client != null) client.onWsDisconnected();
    }

    /** A phone client of the box's screen-mirror server. */
    public static final class Phone {
        private final ShadowGarudaDevicesCtrl box;
        public final String id;
        /** The box's answers to the offers: "accepted " or "refused " and the SDP. */
        public final List<String> answers = new CopyOnWriteArrayList<>();
        /** Commands the box sent to this phone. */
        public final List<String> commands = new CopyOnWriteArrayList<>();
        public volatile boolean terminated;

        Phone(ShadowGarudaDevicesCtrl box, String id) {
            this.box = box;
            this.id = id;
        }

        /** Offers the phone's screen and sound to the box. */
        public void share() {
            String offer = "v=0\r\no=- 1 2 IN IP4 127.0.0.1\r\ns=-\r\nt=0 0\r\na=group:BUNDLE 0 1\r\n"
                    + "m=audio 9 UDP/TLS/RTP/SAVPF 111\r\nc=IN IP4 0.0.0.0\r\na=setup:actpass\r\na=mid:0\r\na=sendonly\r\na=rtcp-mux\r\n"
                    + "a=rtpmap:111 opus/48000/2\r\n"
                    + "m=video 9 UDP/TLS/RTP/SAVPF 96\r\nc=IN IP4 0.0.0.0\r\na=setup:actpass\r\na=mid:1\r\na=sendonly\r\na=rtcp-mux\r\n"
                    + "a=rtpmap:96 H264/90000\r\na=fmtp:96 level-asymmetry-allowed=1;packetization-mode=1;profile-level-id=42e01f\r\n";
            box.server.onClientDescription(offer, id);
        }

        public void command(String command) {
            box.server.onPrivateCommand(id, command);
        }

        public void stopShare() {
            box.server.onClientStopShare(id);
        }
    }
}
