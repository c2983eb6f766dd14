// Stand-in for the video-conference server behind the Go signalling library (belvelix), which is not
// available here. It keeps rooms in memory: the participants (this client among them), roles by
// PIN (host PIN -> chair, guest PIN -> guest, a wrong PIN refused; no PIN set -> everyone chair),
// lock, guest mutes, per-participant mute and disconnect, layout and stage, chat, hands up,
// presentation, recording and live streaming. ShadowSignalling feeds each client's commands in;
// every change is sent back to the clients as the library's callback events, on one event thread
// as the Go library does. Tests set rooms up and read their state through the public members.
package standin;

import belvelix.CallBack;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Consumer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ConferenceServer {
    /** Failure codes sent with onConnectFailed / the control failure events. */
    public static final int CODE_NOT_FOUND = 4001;
    public static final int CODE_INVALID_PIN = 4003;
    public static final int CODE_LOCKED = 4008;
    public static final int CODE_NOT_HOST = 403;

    private static final Map<String, Room> rooms = new LinkedHashMap<>();
    private static ExecutorService events = newEventThread();
    private static int nextRefnum = 1;
    private static int nextRecordId = 1;

    private ConferenceServer() {}

    private static ExecutorService newEventThread() {
        return Executors.newSingleThreadExecutor(r -> {
            Thread t = new Thread(r, "signalling-events");
            t.setDaemon(true);
            return t;
        });
    }

    /** Forgets every room; for a fresh test. */
    public static synchronized void reset() {
        rooms.clear();
        events.shutdownNow();
        events = newEventThread();
    }

    /** The room with this number, made when it does not exist yet. */
    public static synchronized Room room(String name) {
        return rooms.computeIfAbsent(name, Room::new);
    }

    public static synchronized Room find(String name) {
        return rooms.get(name);
    }

    static synchronized int newRefnum() {
        return nextRefnum++;
    }

    static void post(Session session, Consumer<CallBack> event) {
        CallBack callback = session.callback;
        if (callback != null) {
            events.execute(() -> event.accept(callback));
        }
    }

    public static final class Participant {
        public final String uuid = UUID.randomUUID().toString();
        public final String displayName;
        public volatile String role;
        public volatile boolean muted;
        public volatile boolean presenting;
        public volatile boolean hasMedia;
        public volatile String overlayText = "";
        public volatile String serviceType = "conference";
        public volatile String uri;
        public volatile String callDirection = "in";
        public volatile String protocol = "webrtc";
        final Session session;
        final long startTime = System.currentTimeMillis() / 1000;

        Participant(String displayName, String role, Session session) {
            this.displayName = displayName;
            this.role = role;
            this.session = session;
            this.uri = displayName;
        }

        public boolean isHost() {
            return "chair".equals(role);
        }

        String json(String alias) {
            try {
                return new JSONObject().put("uuid", uuid).put("display_name", displayName).put("overlay_text", overlayText.isEmpty() ? displayName : overlayText)
                        .put("role", role).put("is_muted", muted ? "YES" : "NO").put("is_presenting", presenting ? "YES" : "NO")
                        .put("service_type", serviceType).put("protocol", protocol).put("call_direction", callDirection).put("uri", uri)
                        .put("local_alias", alias).put("is_audio_only_call", "NO").put("is_video_call", "YES").put("is_streaming_conference", "NO")
                        .put("fecc_supported", "NO").put("encryption", "On").put("rx_presentation_policy", "ALLOW").put("presentation_supported", "YES")
                        .put("vendor", "standin").put("api_url", "").put("has_media", hasMedia).put("is_external", session == null)
                        .put("start_time", startTime).put("spotlight", 0).toString();
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    public static final class Room {
        public final String name;
        public volatile String hostPin = "";
        public volatile String guestPin = "";
        public volatile boolean locked;
        public volatile boolean guestsMuted;
        public volatile boolean started;
        public volatile String layout = "1:7";
        public volatile boolean showDisplayName = true;
        public volatile boolean showLayoutPlusN;
        public volatile String recordingId = "";
        public volatile String liveUrl = "";
        public volatile int bandwidth = 2048;
        public final List<String> stage = new ArrayList<>();
        public final List<String> handsUp = new ArrayList<>();
        public final List<String> chat = new ArrayList<>();
        /** Every command this room received, as "command arguments". */
        public final List<String> commands = new ArrayList<>();
        final Map<String, Participant> participants = new LinkedHashMap<>();

        Room(String name) {
            this.name = name;
        }

        public Room pins(String host, String guest) {
            hostPin = host == null ? "" : host;
            guestPin = guest == null ? "" : guest;
            return this;
        }

        /** A participant dialled in from elsewhere (no client of this process behind it). */
        public synchronized Participant addRemote(String displayName, String role) {
            Participant p = new Participant(displayName, role, null);
            p.hasMedia = true;
            join(p);
            return p;
        }

        public synchronized List<Participant> participants() {
            return new ArrayList<>(participants.values());
        }

        public synchronized Participant byName(String displayName) {
            for (Participant p : participants.values()) if (p.displayName.equals(displayName)) return p;
            return null;
        }

        public synchronized List<String> commands() {
            return new ArrayList<>(commands);
        }

        /** A remote participant sends a chat message to everyone. */
        public synchronized void remoteChat(Participant from, String text) {
            String id = UUID.randomUUID().toString();
            chat.add(from.displayName + ": " + text);
            broadcast(null, cb -> cb.onMessageReceived(from.displayName, id, text));
        }

        synchronized void join(Participant p) {
            participants.put(p.uuid, p);
            if (stage.size() < 7) stage.add(p.uuid);
            broadcast(p.session, cb -> cb.onParticipantAdd(p.json(name)));
            sendLayout(null);
        }

        synchronized void leave(Participant p, String reason) {
            if (participants.remove(p.uuid) == null) return;
            stage.remove(p.uuid);
            if (handsUp.remove(p.uuid)) sendHandsUp();
            broadcast(p.session, cb -> cb.onParticipantDelete(p.uuid));
            if (p.session != null) {
                p.session.left(reason);
            }
            sendLayout(null);
        }

        synchronized void update(Participant p) {
            broadcast(null, cb -> cb.onParticipantUpdate(p.json(name)));
        }

        synchronized void sendLayout(Session only) {
            String json = new JSONArray(stage).toString();
            if (only != null) ConferenceServer.post(only, cb -> cb.onConferenceLayout(json, layout));
            else broadcast(null, cb -> cb.onConferenceLayout(json, layout));
        }

        synchronized void sendHandsUp() {
            String json = new JSONArray(handsUp).toString();
            broadcast(null, cb -> cb.onHandsUpList(json));
        }

        /** Sends the event to every client in the room except the given one. */
        synchronized void broadcast(Session except, Consumer<CallBack> event) {
            for (Participant p : participants.values()) {
                if (p.session != null && p.session != except) ConferenceServer.post(p.session, event);
            }
        }

        synchronized String startRecord() {
            recordingId = "rec-" + (nextRecordId++);
            String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
            String id = recordingId;
            broadcast(null, cb -> cb.onRecordStart(id, now));
            return id;
        }
    }
}
