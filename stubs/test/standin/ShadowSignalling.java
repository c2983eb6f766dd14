// Stand-in for the native side (Go, libgojni) of belvelix.Signalling, the signalling library, which
// is not available here: a Robolectric shadow of its native methods. Each Signalling object gets a
// client Session of the in-memory ConferenceServer; the log callback is the library's one log.
package standin;

import belvelix.CallBack;
import belvelix.LogCallBack;
import belvelix.Signalling;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(value = Signalling.class, isInAndroidSdk = false)
public class ShadowSignalling {
    private final Session session = new Session();

    @Implementation
    protected static int __New() {
        // No Go object is created here: the number comes from ConferenceServer.newRefnum, while
        // the gomobile-generated __New of the real library makes a new Go value and returns its
        // reference number.
        return ConferenceServer.newRefnum();
    }

    @Implementation protected void setCallback(CallBack callback) { session.callback = callback; }
    @Implementation protected void setLogCallback(LogCallBack callback) { Session.logCallback = callback; }
    @Implementation protected void setProductInfo(String info) { session.productInfo = info; }
    @Implementation protected void setEnvironment(String environment) { session.environment = environment; }
    @Implementation protected void setExtension(String extension) {}
    @Implementation protected void setStandbyIps(String ips) {}
    @Implementation protected void setClarity(String clarity) {}
    @Implementation protected void setPin(String pin) { session.pin = pin == null ? "" : pin; }
    @Implementation protected void login(String user, String password, String customerId, String saved) { session.login(user, password, customerId, saved); }
    @Implementation protected void logout() { session.logout(); }
    @Implementation protected String getCapturesLevel(String profile, long kbps, String model) { return Session.capturesLevel(kbps); }

    @Implementation
    protected boolean connectToRoom(String displayName, String room, String server, String customerId, String saved) {
        return session.connectToRoom(displayName, room, server, customerId, saved);
    }

    @Implementation protected void disconnectToRoom() { session.disconnectToRoom(); }
    @Implementation protected void startCall(String sdp) { session.startCall(sdp); }
    @Implementation protected void disconnectCall() { session.disconnectCall(); }
    @Implementation protected void disconnectLastCall(long code) { session.disconnectLastCall(code); }
    @Implementation protected void startContentCall(String sdp, boolean displayOnly) { session.startContentCall(sdp, displayOnly); }
    @Implementation protected void disconnectContentCall() { session.disconnectContentCall(); }
    @Implementation protected void setTakeFloor() { session.takeFloor(); }
    @Implementation protected void setReleaseFloor() { session.releaseFloor(); }
    @Implementation protected void muteVideo(boolean mute) { session.muteVideo(mute); }
    @Implementation protected void answerCall(String callId) { session.answerCall(callId); }
    @Implementation protected void rejectCall(String callId) { session.rejectCall(callId); }
    @Implementation protected void startConference() { session.startConference(); }
    @Implementation protected void lockConference(boolean lock) { session.lockConference(lock); }
    @Implementation protected void muteAllGuests(boolean mute) { session.muteAllGuests(mute); }
    @Implementation protected void participantMuteMic(String uuid, boolean mute) { session.participantMuteMic(uuid, mute); }
    @Implementation protected void participantSetRole(String uuid, String role) { session.participantSetRole(uuid, role); }
    @Implementation protected void participantUnlock(String uuid) { session.participantUnlock(uuid); }
    @Implementation protected void participantDisconnect(String uuid) { session.participantDisconnect(uuid); }
    @Implementation protected void disconnectAllParticipant() { session.disconnectAllParticipant(); }
    @Implementation protected void changeLayout(String layout) { session.changeLayout(layout); }
    @Implementation protected void setMainScreen(String uuids) { session.setMainScreen(uuids); }
    @Implementation protected void showDisplayName(boolean show) { session.showDisplayName(show); }
    @Implementation protected void setShowLayoutPlusN(boolean show) { session.setShowLayoutPlusN(show); }

    @Implementation
    protected void setOverrideLayout(boolean enable, boolean immediate, boolean timeout, String layout, String uuids) {
        session.setOverrideLayout(enable, immediate, timeout, layout, uuids);
    }

    @Implementation protected void sendDtmf(String uuid, String digits, boolean sync) { session.sendDtmf(uuid, digits, sync); }
    @Implementation protected void setParticipantText(String uuid, String text) { session.setParticipantText(uuid, text); }
    @Implementation protected void sendMessage(String messageId, String text) { session.sendMessage(messageId, text); }
    @Implementation protected void setHandsUp() { session.setHands(true); }
    @Implementation protected void setHandsDown() { session.setHands(false); }

    @Implementation
    protected void inviteParticipant(String destination, String protocol, String role, String presentationUri) {
        session.inviteParticipant(destination, protocol, role, presentationUri);
    }

    @Implementation protected void startLive(String url) { session.startLive(url); }
    @Implementation protected void stopLive(String url) { session.stopLive(url); }
    @Implementation protected void getLiveList() { session.getLiveList(); }
    @Implementation protected void startRecord() { session.startRecord(); }
    @Implementation protected void stopRecord(String id) { session.stopRecord(id); }
    @Implementation protected boolean getCanPresent() { return session.canPresent(); }
    @Implementation protected String getServiceType() { return session.serviceType(); }
    @Implementation protected String getConferenceName() { return session.conferenceName(); }
    @Implementation protected String getMyParticipantUUid() { return session.myUuid(); }
    @Implementation protected void sendSubtitle(String text) { session.sendSubtitle(text); }
    @Implementation protected void sendBypassMessage(String text) { session.sendBypassMessage(text); }
    @Implementation protected void sendControlMessage(String text) { session.sendControlMessage(text); }
}
