// Part of the stand-in for the Go signalling library (belvelix) and the conference server behind
// it: one client session, i.e. what one belvelix.Signalling object talks to. It turns the client's
// commands into room changes (ConferenceServer) and answers with the library's callback events.
package standin;

import belvelix.CallBack;
import belvelix.LogCallBack;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

final class Session {
    static volatile LogCallBack logCallback;

    volatile CallBack callback;
    String pin = "";
    String productInfo = "";
    String environment = "release";
    private boolean pinRequested;
    private ConferenceServer.Room room;
    private ConferenceServer.Participant self;
    /** The name of the user this client registered as, null when not registered. */
    private String registeredAs;

    void log(String line) {
        LogCallBack log = logCallback;
        if (log != null) log.onSignalLogMessage(line);
    }

    private void command(String line) {
        log("signal: " + line);
        ConferenceServer.Room r = room;
        if (r != null) {
            synchronized (r) {
                r.commands.add(line);
            }
        }
    }

    private void post(java.util.function.Consumer<CallBack> event) {
        ConferenceServer.post(this, event);
    }

    // ---- registration --------------------------------------------------------------------------

    /** Registers as a seeded user (account: phone or email) when the password matches. */
    void login(String user, String password, String customerId, String saved) {
        command("login " + user);
        String name = user == null || password == null ? null : ConferenceServer.register(this, user, password);
        if (name == null) {
            post(cb -> cb.onRegisterEvents("failed", 401, "Unauthorized"));
            return;
        }
        registeredAs = name;
        post(cb -> cb.onUpdataStorage("registered:" + user));
        post(cb -> cb.onRegisterEvents("registered", 200, "OK"));
    }

    void logout() {
        command("logout");
        if (registeredAs != null) {
            registeredAs = null;
            ConferenceServer.unregister(this);
            post(cb -> cb.onRegisterEvents("unregistered", 200, "OK"));
        }
    }

    /** Joins the room of the invitation, as a join does. */
    void answerCall(String callId) {
        command("answerCall " + callId);
        ConferenceServer.Call call = ConferenceServer.takeCall(callId, this);
        if (call == null) {
            log("signal: answerCall " + callId + ": no such incoming call");
            return;
        }
        synchronized (call.room) {
            enter(call.room, registeredAs, call.role);
        }
    }

    void rejectCall(String callId) {
        command("rejectCall " + callId);
        if (ConferenceServer.takeCall(callId, this) != null) post(cb -> cb.onIncomingCallCancelled(callId));
    }

    // ---- joining and leaving -------------------------------------------------------------------

    boolean connectToRoom(String displayName, String roomName, String server, String customerId, String saved) {
        command("connectToRoom " + roomName + (server.isEmpty() ? "" : "@" + server) + " as " + displayName);
        ConferenceServer.Room r = ConferenceServer.find(roomName);
        if (r == null) {
            post(cb -> cb.onConnectFailed(ConferenceServer.CODE_NOT_FOUND, "Call Failed: Conference not found"));
            return true;
        }
        synchronized (r) {
            r.commands.add("connectToRoom " + displayName);
            String role;
            if (r.hostPin.isEmpty() && r.guestPin.isEmpty()) {
                role = "chair";
            } else if (pin.isEmpty()) {
                if (!r.guestPin.isEmpty() || !pinRequested) {
                    pinRequested = true;
                    String required = r.guestPin.isEmpty() ? "HOST" : "BOTH";
                    post(cb -> cb.onRequestPin(required));
                    return true;
                }
                role = "guest";
            } else if (pin.equals(r.hostPin)) {
                role = "chair";
            } else if (!r.guestPin.isEmpty() && pin.equals(r.guestPin)) {
                role = "guest";
            } else {
                post(cb -> cb.onConnectFailed(ConferenceServer.CODE_INVALID_PIN, "Call Failed: Invalid PIN"));
                return true;
            }
            enter(r, displayName, role);
        }
        return true;
    }

    /** In the room with this role (a guest of a locked room waits in its lobby); the caller holds r. */
    private void enter(ConferenceServer.Room r, String displayName, String role) {
        room = r;
        self = new ConferenceServer.Participant(displayName, role, this);
        self.muted = "guest".equals(role) && r.guestsMuted;
        String hostOrGuest = "chair".equals(role) ? "HOST" : "GUEST";
        int bandwidth = r.bandwidth;
        post(cb -> cb.onConnectToRoom(hostOrGuest, 0, bandwidth));
        boolean started = r.started;
        boolean locked = r.locked;
        boolean guestsMuted = r.guestsMuted;
        post(cb -> cb.onConferenceStarted(started));
        post(cb -> cb.onConferenceLock(locked));
        post(cb -> cb.onConferenceGuestsMute(guestsMuted));
        for (ConferenceServer.Participant p : r.participants.values()) {
            String json = p.json(r.name);
            post(cb -> cb.onParticipantAdd(json));
        }
        r.join(self);
        String mine = self.json(r.name);
        post(cb -> cb.onParticipantAdd(mine));
        String handsUp = new JSONArray(r.handsUp).toString();
        post(cb -> cb.onHandsUpList(handsUp));
    }

    /** The client leaves the room: the others see it go, and the client is told the call ended. */
    void disconnectToRoom() {
        command("disconnectToRoom");
        ConferenceServer.Room r = room;
        if (r != null && self != null) {
            r.leave(self, "Call disconnected");
        }
    }

    /** Called by the room when this client's participant is gone. */
    void left(String reason) {
        room = null;
        self = null;
        pinRequested = false;
        post(cb -> cb.onCallDisconnected(0, reason));
    }

    private boolean joined() {
        return room != null && self != null;
    }

    private boolean host(String action) {
        if (!joined()) return false;
        if (self.isHost()) return true;
        post(cb -> cb.onConferenceControlFailed(action, ConferenceServer.CODE_NOT_HOST, "Only a host can do this."));
        return false;
    }

    // ---- media ---------------------------------------------------------------------------------

    /** The client's media offer; the room answers it. */
    void startCall(String offer) {
        command("startCall");
        if (!joined()) return;
        self.hasMedia = true;
        String answer = answer(offer);
        post(cb -> cb.onRemoteDescription(answer));
    }

    void disconnectCall() {
        command("disconnectCall");
        if (joined()) self.hasMedia = false;
    }

    void disconnectLastCall(long code) {
        command("disconnectLastCall " + code);
    }

    /** The content (presentation) call of the older API: answered, and shown to the others. */
    void startContentCall(String offer, boolean displayOnly) {
        command("startContentCall " + displayOnly);
        if (!joined()) return;
        String answer = answer(offer);
        post(cb -> cb.onContentRemoteDescription(answer));
        takeFloor();
    }

    void disconnectContentCall() {
        command("disconnectContentCall");
        releaseFloor();
    }

    void takeFloor() {
        command("setTakeFloor");
        if (!joined() || self.presenting) return;
        ConferenceServer.Room r = room;
        ConferenceServer.Participant me = self;
        synchronized (r) {
            for (ConferenceServer.Participant p : r.participants.values()) {
                if (p.presenting && p != me) {
                    p.presenting = false;
                    r.update(p);
                }
            }
            me.presenting = true;
            r.broadcast(this, cb -> cb.onPresentationStart(me.displayName, me.uuid));
            r.update(me);
        }
    }

    void releaseFloor() {
        command("setReleaseFloor");
        if (!joined() || !self.presenting) return;
        ConferenceServer.Room r = room;
        ConferenceServer.Participant me = self;
        synchronized (r) {
            me.presenting = false;
            r.broadcast(this, CallBack::onPresentationStop);
            r.update(me);
        }
    }

    void muteVideo(boolean mute) {
        command("muteVideo " + mute);
    }

    /** Flips each m-section's direction of the offer; codecs and the rest are kept. */
    static String answer(String offer) {
        StringBuilder answer = new StringBuilder();
        for (String line : offer.split("\r\n")) {
            if (line.equals("a=sendonly")) line = "a=recvonly";
            else if (line.equals("a=recvonly")) line = "a=sendonly";
            else if (line.equals("a=setup:actpass")) line = "a=setup:active";
            else if (line.startsWith("a=msid:")) continue;
            else if (line.startsWith("o=")) line = "o=- 1 2 IN IP4 0.0.0.0";
            answer.append(line).append("\r\n");
        }
        return answer.toString();
    }

    // ---- conference control --------------------------------------------------------------------

    void startConference() {
        command("startConference");
        if (!host("startConference")) return;
        room.started = true;
        room.broadcast(null, cb -> cb.onConferenceStarted(true));
    }

    void lockConference(boolean lock) {
        command("lockConference " + lock);
        if (!host("lockConference")) return;
        room.locked = lock;
        room.broadcast(null, cb -> cb.onConferenceLock(lock));
    }

    void muteAllGuests(boolean mute) {
        command("muteAllGuests " + mute);
        if (!host("muteAllGuests")) return;
        ConferenceServer.Room r = room;
        synchronized (r) {
            r.guestsMuted = mute;
            r.broadcast(null, cb -> cb.onConferenceGuestsMute(mute));
            for (ConferenceServer.Participant p : r.participants.values()) {
                if (!p.isHost() && p.muted != mute) {
                    p.muted = mute;
                    r.update(p);
                }
            }
        }
    }

    void participantMuteMic(String uuid, boolean mute) {
        command("participantMuteMic " + uuid + " " + mute);
        if (!joined()) return;
        if (!uuid.equals(self.uuid) && !host("participantMuteMic")) return;
        ConferenceServer.Participant p = participant(uuid, "participantMuteMic");
        if (p == null) return;
        p.muted = mute;
        room.update(p);
    }

    void participantSetRole(String uuid, String role) {
        command("participantSetRole " + uuid + " " + role);
        if (!host("participantSetRole")) return;
        ConferenceServer.Participant p = participant(uuid, "participantSetRole");
        if (p == null) return;
        p.role = "chair".equals(role) ? "chair" : "guest";
        room.update(p);
    }

    void participantUnlock(String uuid) {
        command("participantUnlock " + uuid);
        if (!host("participantUnlock")) return;
        ConferenceServer.Participant p = participant(uuid, "participantUnlock");
        if (p != null) room.admit(p);
    }

    void participantDisconnect(String uuid) {
        command("participantDisconnect " + uuid);
        if (!host("participantDisconnect")) return;
        ConferenceServer.Participant p = participant(uuid, "participantDisconnect");
        if (p != null) room.disconnect(p);
    }

    void disconnectAllParticipant() {
        command("disconnectAllParticipant");
        if (host("disconnectAllParticipant")) room.disconnectAll(self);
    }

    private ConferenceServer.Participant participant(String uuid, String action) {
        ConferenceServer.Participant p;
        synchronized (room) {
            p = room.participants.get(uuid);
        }
        if (p == null) post(cb -> cb.onConferenceControlFailed(action, 404, "No such participant: " + uuid));
        return p;
    }

    void changeLayout(String layout) {
        command("changeLayout " + layout);
        if (!host("changeLayout")) return;
        room.layout = layout;
        room.sendLayout(null);
    }

    void setMainScreen(String uuidsJson) {
        command("setMainScreen " + uuidsJson);
        if (!host("setMainScreen")) return;
        setStage(uuidsJson);
        room.sendLayout(null);
    }

    /** Layout and stage (empty: automatic) with the display-name and "+N" settings. */
    void setOverrideLayout(boolean showDisplayName, boolean showPlusN, boolean hideSelf, String layout, String uuidsJson) {
        command("setOverrideLayout " + showDisplayName + " " + layout + " " + uuidsJson);
        if (!host("setOverrideLayout")) return;
        room.showDisplayName = showDisplayName;
        room.showLayoutPlusN = showPlusN;
        if (layout != null && !layout.isEmpty()) room.layout = layout;
        setStage(uuidsJson);
        room.sendLayout(null);
    }

    private void setStage(String uuidsJson) {
        try {
            JSONArray ids = new JSONArray(uuidsJson);
            List<String> stage = new ArrayList<>();
            for (int i = 0; i < ids.length(); i++) stage.add(ids.getString(i));
            room.setStage(stage);
        } catch (JSONException e) {
            post(cb -> cb.onConferenceControlFailed("setMainScreen", 400, "Bad participant list"));
        }
    }

    void showDisplayName(boolean show) {
        command("showDisplayName " + show);
        if (host("showDisplayName")) room.showDisplayName = show;
    }

    void setShowLayoutPlusN(boolean show) {
        command("setShowLayoutPlusN " + show);
        if (host("setShowLayoutPlusN")) room.showLayoutPlusN = show;
    }

    void setParticipantText(String uuid, String text) {
        command("setParticipantText " + uuid + " " + text);
        if (!joined()) return;
        ConferenceServer.Participant p = participant(uuid, "setParticipantText");
        if (p == null) return;
        p.overlayText = text;
        room.update(p);
    }

    void sendDtmf(String uuid, String digits, boolean sync) {
        command("sendDtmf " + uuid + " " + digits);
    }

    /**
     * Room-side dial-out with the given role: a registered user's client gets an incoming call;
     * any other destination is added as a participant.
     */
    void inviteParticipant(String destination, String protocol, String role, String presentationUri) {
        command("inviteParticipant " + destination + " " + protocol + " " + role);
        if (host("inviteParticipant")) room.invite(self, destination, protocol, role);
    }

    // ---- messages ------------------------------------------------------------------------------

    void sendMessage(String messageId, String text) {
        command("sendMessage " + messageId);
        if (!joined()) {
            post(cb -> cb.onMessageSendStatus(messageId, false));
            return;
        }
        ConferenceServer.Participant me = self;
        synchronized (room) {
            room.chat.add(me.displayName + ": " + text);
        }
        room.broadcast(this, cb -> cb.onMessageReceived(me.displayName, messageId, text));
        post(cb -> cb.onMessageSendStatus(messageId, true));
    }

    void setHands(boolean up) {
        command(up ? "setHandsUp" : "setHandsDown");
        if (!joined()) return;
        ConferenceServer.Room r = room;
        synchronized (r) {
            boolean changed = up ? !r.handsUp.contains(self.uuid) && r.handsUp.add(self.uuid) : r.handsUp.remove(self.uuid);
            if (changed) r.sendHandsUp();
        }
    }

    void sendSubtitle(String text) {
        command("sendSubtitle");
        if (joined()) room.broadcast(this, cb -> cb.onSubtitleMessage(text));
    }

    void sendBypassMessage(String text) {
        command("sendBypassMessage");
        if (joined()) room.broadcast(this, cb -> cb.onBypassMessage(text));
    }

    void sendControlMessage(String text) {
        command("sendControlMessage");
        if (joined()) room.broadcast(this, cb -> cb.onSocketMessage(text));
    }

    // ---- recording and live --------------------------------------------------------------------

    void startRecord() {
        command("startRecord");
        if (!joined()) return;
        if (!self.isHost()) {
            post(cb -> cb.onRecordCtrlFail("startRecord", ConferenceServer.CODE_NOT_HOST));
            return;
        }
        if (!room.recordingId.isEmpty()) {
            post(cb -> cb.onRecordCtrlFail("startRecord: already recording", 409));
            return;
        }
        room.startRecord();
    }

    void stopRecord(String id) {
        command("stopRecord " + id);
        if (!joined()) return;
        if (!self.isHost() || !id.equals(room.recordingId)) {
            post(cb -> cb.onRecordCtrlFail("stopRecord", self.isHost() ? 404 : ConferenceServer.CODE_NOT_HOST));
            return;
        }
        room.recordingId = "";
        room.broadcast(null, CallBack::onRecordStop);
    }

    /** Starts the room's live stream with this liveId (one at a time). */
    void startLive(String liveId) {
        command("startLive " + liveId);
        if (!joined()) return;
        ConferenceServer.Live live = room.live(liveId);
        if (!self.isHost() || live == null || !room.liveId.isEmpty()) {
            post(cb -> cb.onLiveCtrlFail("startLive", !self.isHost() ? ConferenceServer.CODE_NOT_HOST : live == null ? 404 : 409));
            return;
        }
        room.liveId = liveId;
        room.broadcast(null, cb -> cb.onLiveStart(1, live.startTime, live.endTime, live.liveId, live.liveId));
    }

    void stopLive(String liveId) {
        command("stopLive " + liveId);
        if (!joined()) return;
        if (!self.isHost() || !room.liveId.equals(liveId)) {
            post(cb -> cb.onLiveCtrlFail("stopLive", self.isHost() ? 404 : ConferenceServer.CODE_NOT_HOST));
            return;
        }
        room.liveId = "";
        room.broadcast(null, CallBack::onLiveStop);
    }

    /** The room's live streams as the records the app reads. */
    void getLiveList() {
        command("getLiveList");
        if (!joined()) return;
        JSONArray list = new JSONArray();
        try {
            for (ConferenceServer.Live live : room.lives) list.put(live.json(room.name));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        String json = list.toString();
        post(cb -> cb.onGetLiveList(json));
    }

    // ---- queries -------------------------------------------------------------------------------

    boolean canPresent() {
        return joined();
    }

    String serviceType() {
        return joined() ? self.serviceType : "";
    }

    String conferenceName() {
        return joined() ? room.name : "";
    }

    String myUuid() {
        return joined() ? self.uuid : "";
    }

    /** "width_height_fps" that fits the bitrate (kbps) for an H.264 baseline encoder. */
    static String capturesLevel(long kbps) {
        if (kbps >= 2000) return "1920_1080_30";
        if (kbps >= 1000) return "1280_720_30";
        if (kbps >= 500) return "960_540_30";
        if (kbps >= 250) return "640_360_30";
        return "320_180_15";
    }
}
