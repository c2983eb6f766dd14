/*
 * Sets up this package's native binding and holds the proxy classes that let Java code call
 * listener objects living on the native side. The static block first calls Seq.touch, which loads
 * the native library, and only then runs _init, so the library is present before any native method
 * of this package is linked. Other classes in the package call touch from their own static blocks
 * to force this initialization first. Each proxy keeps a refnum naming its native object and
 * forwards every interface method to a native method.
 */
package belvelix;

import go.Seq;

public abstract class Belvelix {
    static {
        Seq.touch(); // for loading the native library
        // _init must run after Seq.touch; calling a native method before its library is loaded
        // fails with an UnsatisfiedLinkError.
        _init();
    }

    /**
     * The private constructor together with abstract blocks every instance, so the class is used
     * only for its static initialization.
     */
    private Belvelix() {} // uninstantiable

    // touch is called from other bound packages to initialize this package
    public static void touch() {}

    private static native void _init();

    /**
     * Java face of a CallBack that is implemented on the native side; each method below is a
     * native stub that forwards the call and its arguments to the object named by refnum.
     */
    private static final class proxyCallBack implements CallBack, Seq.Proxy {
        private final int refnum;

        /**
         * Records one more reference to refnum with Seq, tied to this proxy, and returns the
         * number so it can be handed back across the boundary.
         */
        @Override public final int incRefnum() {
            Seq.incGoRef(refnum, this);
            return refnum;
        }

        /**
         * Built from a refnum supplied by the native side; trackGoRef registers this proxy with
         * Seq so the native reference can be released once the proxy is no longer reachable.
         */
        proxyCallBack(int refnum) {
            this.refnum = refnum;
            Seq.trackGoRef(refnum, this);
        }

        @Override
        public final native void onUpdataStorage(String info);
        @Override
        public final native void onStartEventSource();
        @Override
        public final native void onRegisterEvents(String host, long code, String info);
        @Override
        public final native void onIncomingCall(String address, String info);
        @Override
        public final native void onIncomingCallCancelled(String info);
        @Override
        public final native void onRemoteDescription(String info);
        @Override
        public final native void onContentRemoteDescription(String info);
        @Override
        public final native void onContentConnectFailed(String info);
        @Override
        public final native void onBypassMessage(String message);
        @Override
        public final native void onSocketMessage(String message);
        @Override
        public final native void onSubtitleMessage(String message);
        @Override
        public final native void onPresentationStart(String resolution, String info);
        @Override
        public final native void onPresentationFrame(byte[] bytes);
        @Override
        public final native void onPresentationStop();
        @Override
        public final native void onMessageReceived(String id, String account, String message);
        @Override
        public final native void onMessageSendStatus(String reason, boolean status);
				@Override
				public final native void onConnectToRoom(String roomName, long code, long status);
				@Override
				public final native void onConnectFailed(long code, String info);
				@Override
				public final native void onCallDisconnected(long reason, String error);
				@Override
				public final native void onConferenceStarted(boolean bool);
				@Override
		    public final native void onConferenceLock(boolean bool);
				@Override
		    public final native void onConferenceGuestsMute(boolean bool);
				@Override
			  public final native void onConferenceLayout(String layoutName, String info);
        @Override
			  public final native void onParticipantAdd(String participantJson);
				@Override
		    public final native void onParticipantUpdate(String participantJson);
				@Override
			  public final native void onParticipantStage(String participantId, boolean onStage);
				@Override
		    public final native void onParticipantDelete(String participantId);
		    @Override
			  public final native void onParticipantTransfer(String errorMessage);
		    @Override
		    public final native void onHandsUpList(String handsUpListJson);
				@Override
		    public final native void onConferenceControlFailed(String op, long code, String message);
				@Override
				public final native void onRecordStart(String recordId, String userId);
				@Override
				public final native void onRecordStop();
				@Override
				public final native void onRecordCtrlFail(String op, long code);
				@Override
				public final native void onLiveStart(long code, String recordId, String rtmpAddress, String errorMessage, String userId);
        @Override
			  public final native void onLiveStop();
				@Override
		    public final native void onGetLiveList(String liveListJson);
				@Override
			  public final native void onLiveCtrlFail(String op, long code);
        @Override
				public final native void onRequestPin(String message);
				@Override
        public final native void onBadNetwork();
    }

    /**
     * Same pattern as proxyCallBack, for the single-method LogCallBack.
     */
    private static final class proxyLogCallBack implements LogCallBack, Seq.Proxy {
        private final int refnum;

        @Override public final int incRefnum() {
            Seq.incGoRef(refnum, this);
            return refnum;
        }

        proxyLogCallBack(int refnum) {
            this.refnum = refnum;
            Seq.trackGoRef(refnum, this);
        }

        @Override
        public final native void onSignalLogMessage(String message);
    }
}
