// Stand-in for the video-conference server behind the Go signalling library (belvelix), which is not
// available here. It keeps rooms in memory, seeded from stubs/server-data.json (or the file named by
// the system property alvitra.server.data): each room's number, host and guest PIN, interpretation
// channel rooms and live streams, and the users who may register. Per room: the participants (this
// client among them), roles by PIN (host PIN -> chair, guest PIN -> guest, a wrong PIN refused; no
// PIN set -> everyone chair), lock with a lobby (a guest joining a locked room waits as
// "waiting_room" until a host admits or removes it), guest mutes, per-participant mute and
// disconnect, layout and stage, chat, hands up, presentation, recording and live streams. Registered
// clients can be invited into a room: they get an incoming call to answer or reject.
// ShadowSignalling feeds each client's commands in; every change is sent back to the clients as the
// library's callback events, on one event thread as the Go library does. Tests set rooms up and
// read their state through the public members.
package standin;

import belvelix.CallBack;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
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
    public static final int CODE_NOT_HOST = 403;

    private static final Map<String, Room> rooms = new LinkedHashMap<>();
    /** The seeded users who may register, and the client registered for each (by user id). */
    private static final List<JSONObject> users = new ArrayList<>();
    private static final Map<String, Session> registered = new LinkedHashMap<>();
    /** Invitations ringing at a registered client, by call id. */
    private static final Map<String, Call> calls = new LinkedHashMap<>();
    private static ExecutorService events = newEventThread();
    private static int nextRefnum = 1;
    private static int nextRecordId = 1;

    static {
        seed();
    }

    private ConferenceServer() {}

    /** Rooms (with their channel rooms and live streams) and users of the seed file. */
    private static void seed() {
        String path = System.getProperty("alvitra.server.data", "stubs/server-data.json");
        try {
            JSONObject data = new JSONObject(new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8));
            JSONArray seededUsers = data.getJSONArray("users");
            for (int i = 0; i < seededUsers.length(); i++) users.add(seededUsers.getJSONObject(i));
            JSONArray seededRooms = data.getJSONArray("rooms");
            for (int i = 0; i < seededRooms.length(); i++) {
                JSONObject r = seededRooms.getJSONObject(i);
                Room room = room(r.getString("vmrNum")).pins(r.optString("hostPassword"), r.optString("guestPassword"));
                JSONArray channels = r.optJSONArray("translateChannels");
                for (int c = 0; channels != null && c < channels.length(); c++) {
                    JSONObject channel = channels.getJSONObject(c);
                    if (find(channel.getString("channelVmr")) == null) {
                        room(channel.getString("channelVmr")).pins(channel.optString("pin"), channel.optString("pin"));
                    }
                }
                JSONArray lives = r.optJSONArray("lives");
                for (int l = 0; lives != null && l < lives.length(); l++) room.lives.add(new Live(lives.getJSONObject(l)));
            }
        } catch (IOException | JSONException e) {
            throw new IllegalStateException("conference stand-in: cannot read " + path, e);
        }
    }

    private static ExecutorService newEventThread() {
        return Executors.newSingleThreadExecutor(r -> {
            Thread t = new Thread(r, "signalling-events");
            t.setDaemon(true);
            return t;
        });
    }

    /** Back to the seeded rooms, nobody registered; for a fresh test. */
    public static synchronized void reset() {
        rooms.clear();
        users.clear();
        registered.clear();
        calls.clear();
        events.shutdownNow();
        events = newEventThread();
        seed();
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

    /** The seeded user whose phone or email is this account, null if none. */
    private static JSONObject user(String account) {
        for (JSONObject u : users) {
            if (account.equals(u.optString("phone")) || (!u.optString("email").isEmpty() && account.equals(u.optString("email")))) return u;
        }
        return null;
    }

    /** Registers the client for the user of this account and password: the user's name, null on a mismatch. */
    static synchronized String register(Session session, String account, String password) {
        JSONObject u = user(account);
        if (u == null || !u.optString("password").equals(password)) return null;
        registered.values().remove(session);
        registered.put(u.optString("id"), session);
        return u.optString("realname");
    }

    static synchronized void unregister(Session session) {
        registered.values().remove(session);
    }

    /** The client registered for the user of this account (phone or email), null if none. */
    static synchronized Session registeredClient(String account) {
        JSONObject u = user(account);
        return u == null ? null : registered.get(u.optString("id"));
    }

    static synchronized Call takeCall(String id, Session callee) {
        Call call = calls.get(id);
        if (call == null || call.callee != callee) return null;
        return calls.remove(id);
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

        public boolean isWaiting() {
            return "waiting_room".equals(serviceType);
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
        /** The liveId of the running live stream, "" when none runs. */
        public volatile String liveId = "";
        public final List<Live> lives = new ArrayList<>();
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

        /**
         * A participant dialled in from elsewhere (no client of this process behind it); a guest
         * waits in the lobby while the room is locked.
         */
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

        /** A participant (a remote one too) calls another into the room: see Session.inviteParticipant. */
        public synchronized void invite(Participant from, String destination, String protocol, String role) {
            Session callee = registeredClient(destination);
            if (callee == null) {
                Participant p = new Participant(destination, "HOST".equals(role) ? "chair" : "guest", null);
                p.callDirection = "out";
                p.protocol = protocol;
                p.hasMedia = true;
                join(p);
                return;
            }
            Call call = new Call(this, from, callee, "HOST".equals(role) ? "chair" : "guest");
            synchronized (ConferenceServer.class) {
                calls.put(call.id, call);
            }
            ConferenceServer.post(callee, cb -> cb.onIncomingCall(from.displayName, call.id));
        }

        /** A host removes one participant ("rejects" one waiting in the lobby). */
        public synchronized void disconnect(Participant p) {
            leave(p, p.isWaiting() ? "Call rejected" : "Disconnected by another participant");
        }

        /** A host ends the meeting for everyone else. */
        public synchronized void disconnectAll(Participant by) {
            for (Participant p : participants()) {
                if (p != by) leave(p, "Conference terminated by another participant");
            }
        }

        synchronized void join(Participant p) {
            if (locked && !p.isHost()) p.serviceType = "waiting_room";
            participants.put(p.uuid, p);
            if (!p.isWaiting() && stage.size() < 7) stage.add(p.uuid);
            broadcast(p.session, cb -> cb.onParticipantAdd(p.json(name)));
            sendLayout(null);
        }

        /** Lets a participant waiting in the lobby into the meeting. */
        public synchronized void admit(Participant p) {
            p.serviceType = "conference";
            if (!stage.contains(p.uuid) && stage.size() < 7) stage.add(p.uuid);
            update(p);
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
            synchronized (ConferenceServer.class) {
                for (java.util.Iterator<Call> it = calls.values().iterator(); it.hasNext(); ) {
                    Call call = it.next();
                    if (call.from == p) {
                        it.remove();
                        ConferenceServer.post(call.callee, cb -> cb.onIncomingCallCancelled(call.id));
                    }
                }
            }
            sendLayout(null);
        }

        /** The participants on stage, or the first seven admitted ones for an empty list. */
        synchronized void setStage(List<String> uuids) {
            stage.clear();
            if (uuids.isEmpty()) {
                for (Participant p : participants.values()) if (!p.isWaiting() && stage.size() < 7) stage.add(p.uuid);
            } else {
                stage.addAll(uuids);
            }
        }

        synchronized Live live(String id) {
            for (Live live : lives) if (live.liveId.equals(id)) return live;
            return null;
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

    /** A live stream of a room: the record the app lists, started and stopped by its liveId. */
    public static final class Live {
        public final int id;
        public final String title;
        public final String liveId;
        public final String rtmpUrl;
        public final String liveUrl;
        public final String startTime;
        public final String endTime;

        Live(JSONObject seed) {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            long start = System.currentTimeMillis() + seed.optLong("startInMinutes") * 60000L;
            id = seed.optInt("id");
            title = seed.optString("title");
            liveId = seed.optString("liveId");
            rtmpUrl = seed.optString("rtmpUrl");
            liveUrl = seed.optString("liveUrl");
            startTime = format.format(new Date(start));
            endTime = format.format(new Date(start + seed.optLong("durationMinutes") * 60000L));
        }

        JSONObject json(String vmrNum) throws JSONException {
            return new JSONObject().put("id", id).put("title", title).put("liveId", liveId).put("rtmpUrl", rtmpUrl).put("liveUrl", liveUrl)
                    .put("startTime", startTime).put("endTime", endTime).put("vmrNum", vmrNum);
        }
    }

    /** An invitation ringing at a registered client. */
    static final class Call {
        final String id = UUID.randomUUID().toString();
        final Room room;
        final Participant from;
        final Session callee;
        final String role;

        Call(Room room, Participant from, Session callee, String role) {
            this.room = room;
            this.from = from;
            this.callee = callee;
            this.role = role;
        }
    }
}
