/*
 * Initializes this package's native binding and holds the proxies for client and server callbacks
 * that are implemented on the native side. The static block loads the native library through
 * Seq.touch before running _init, and other classes here call touch to force that order. Both
 * proxies keep a refnum registered with Seq and forward every method to a native stub.
 */
package dravotec;

import go.Seq;

@SuppressWarnings({"unused", "RedundantSuppression"})
public abstract class Dravotec {
    static {
        Seq.touch(); // for loading the native library
        _init();
    }

    private Dravotec() {
    } // uninstantiable

    // touch is called from other bound packages to initialize this package
    public static void touch() {
    }

    private static native void _init();

    // Forwards ClientCallback events, from onWsConnected through onServerStopShareResp, to the
    // native object named by refnum.
    private static final class proxyClientCallback implements ClientCallback, Seq.Proxy {
        private final int refnum;

        @Override
        public final int incRefnum() {
            Seq.incGoRef(refnum, this);
            return refnum;
        }

        proxyClientCallback(int refnum) {
            this.refnum = refnum;
            Seq.trackGoRef(refnum, this);
        }

        @Override
        public final native void onWsConnected();

        @Override
        public final native void onWsDisconnected();

        @Override
        public final native void onClientConnected(String id, String pdu);

        @Override
        public final native void onClientDisconnected(String id, String pdu);

        @Override
        public final native void onGetDeviceList(String id);

        @Override
        public final native void onServerDescription(String id, String name, String pdu);

        @Override
        public final native void onServerStopShareResp(String id, String name);

    }

    // Server-side counterpart, forwarding ServerCallback events such as device connects, the
    // listening port and share acknowledgements.
    private static final class proxyServerCallback implements ServerCallback, Seq.Proxy {
        private final int refnum;

        @Override
        public final int incRefnum() {
            Seq.incGoRef(refnum, this);
            return refnum;
        }

        proxyServerCallback(int refnum) {
            this.refnum = refnum;
            Seq.trackGoRef(refnum, this);
        }

        @Override
        public final native void onDeviceConnect(String id);

        @Override
        public final native void onDeviceDisconnect(String id);

        @Override
        public final native void onStartListenWebSocket(long port);

        @Override
        public final native void onClientDescription(String pdu, String id);

        @Override
        public final native void onPrivateCommand(String id, String cmd);

        @Override
        public final native void onClientShareAck(String id);

        @Override
        public final native void onClientStopShare(String id);

    }
}
