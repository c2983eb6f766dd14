/*
 * Exposes a native signalling session to Java: login and logout, room connection, calls,
 * conference and participant control, recording, live streaming and messaging all go straight to
 * native methods. Events come back through the CallBack given to setCallback, and log text through
 * the LogCallBack given to setLogCallback. The static block touches Belvelix so the native library
 * is loaded and initialized before any method here is linked.
 */
package belvelix;

import go.Seq;

import java.util.Arrays;

@SuppressWarnings({"unused", "RedundantSuppression"})
public final class Signalling implements Seq.Proxy {
    static { Belvelix.touch(); }

    private final int refnum;

    @Override public final int incRefnum() {
        Seq.incGoRef(refnum, this);
        return refnum;
    }

    // Adopts an existing native object named by refnum, for instances the native side returns;
    // trackGoRef ties that reference to this wrapper's lifetime.
    Signalling(int refnum) {
        this.refnum = refnum;
        Seq.trackGoRef(refnum, this);
    }

    // Creates a fresh native object through __New and tracks it the same way.
    public Signalling() {
        this.refnum = __New();
        Seq.trackGoRef(refnum, this);
    }

    private static native int __New();


    public native String getServiceType();
    public native void setProductInfo(String info);
    // The listener object is handed to the native side, which calls back into it.
    public native void setLogCallback(LogCallBack callback);
    public native void setCallback(CallBack callback);

    public native void login(String username, String password, String server, String token);
    public native void logout();
    public native String getCapturesLevel(String v1, long v2, String v3);
    public native void setEnvironment(String v1);
    public native void setExtension(String v1);
    public native void setStandbyIps(String v1);
    public native void setPin(String v1);
    public native void setMaxResolution(long v1, long v2);
    public native void setShowLayoutPlusN(boolean v1);
    public native void showDisplayName(boolean v1);
    // Returns a boolean directly, unlike most calls here, which return void.
    public native boolean connectToRoom(String v1, String v2, String v3, String v4, String v5);
    public native void disconnectToRoom();

    public native void startCall(String host);
    public native void startPresentCall(String host);
    public native String getConferenceName();
    public native String getMyParticipantUUid();
    public native void setOverrideLayout(boolean v1, boolean v2, boolean v3, String v4, String v5);
    public native void changeLayout(String layoutName);
    public native void inviteParticipant(String cmd, String num, String protocol, String name);
    public native void disconnectCall();
		public native void disconnectAllParticipant();
    public native void disconnectLastCall(long code);
    public native void startConference();
    public native void lockConference(boolean bool);
    public native void muteAllGuests(boolean bool);
    public native void participantSetRole(String participantID, String role);
    public native void setParticipantText(String id, String account);
    public native void participantMuteMic(String id, boolean bool);
    public native void participantDisconnect(String id);
    public native void participantUnlock(String id);

    public native void setMainScreen(String id);
    public native void setHandsUp();
    public native void setHandsDown();
		public native void setTakeFloor();
		public native void setReleaseFloor();

    public native void startRecord();
    public native void stopRecord(String id);
    public native void startLive(String url);
    public native void stopLive(String id);
    public native void getLiveList();
    public native void startEventSource();
    public native void muteVideo(boolean bool);
    public native void startContentCall(String name, boolean bool);
    public native void disconnectContentCall();

    public native void answerCall(String name);
    public native void sendBypassMessage(String msg);
    public native void sendControlMessage(String msg);
    public native void sendSubtitle(String msg);
    public native void sendMessage(String name, String account);
    public native boolean getCanPresent();
    public native void sendDtmf(String v1, String v2, boolean v3);
    public native void setClarity(String v1);
    public native void rejectCall(String v1);

    // Equality and hashing use no fields, so every Signalling instance equals every other and all
    // of them share one hash value.
    @Override
    public final boolean equals(Object o) {
        return o instanceof Signalling;
    }

    @Override
    public final int hashCode() {
        return Arrays.hashCode(new Object[] {});
    }

    @Override
    public final String toString() {
        final StringBuilder b = new StringBuilder();
        b.append("Signalling").append("{");
        return b.append("}").toString();
    }

}
