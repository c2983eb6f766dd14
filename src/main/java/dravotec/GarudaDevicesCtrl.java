package dravotec;

import go.Seq;

import java.util.Arrays;

/**
 * GarudaDevicesCtrl 外部控制设备连接类 提供设备控制功能。
 */
@SuppressWarnings({"unused", "RedundantSuppression"})
public final class GarudaDevicesCtrl implements Seq.Proxy {
    static {
        // Forces Dravotec to initialize, which loads the native library and runs _init
        // before any native method of this class is used.
        Dravotec.touch();
    }

    // Reference number of the Go-side object. Every native method here acts on the object this
    // number names.
    private final int refnum;

    // Adds a Go reference each time the proxy is handed to Go, so the Go object stays alive while
    // Go holds it.
    @Override
    public final int incRefnum() {
        Seq.incGoRef(refnum, this);
        return refnum;
    }

    // Wraps an existing Go reference number. trackGoRef ties the release of that reference to this
    // Java object.
    GarudaDevicesCtrl(int refnum) {
        this.refnum = refnum;
        Seq.trackGoRef(refnum, this);
    }

    // Creates a new Go object and tracks its reference in the same way.
    public GarudaDevicesCtrl() {
        this.refnum = __New();
        Seq.trackGoRef(refnum, this);
    }

    private static native int __New();

    /**
     * lookUpDevice 发现设备
     *
     * @return 返回是否发现成功
     */
    public final native boolean lookUpDevice();

    /**
     * stopShare 停止共享
     *
     * @param sID 共享ID
     */
    public final native void stopShare(String sID);

    /**
     * startShare 开启共享
     *
     * @param sID 共享ID
     */
    public final native void startShare(String sID);

    /**
     * startShareAck 开始应答
     *
     * @param sID 共享ID
     */
    public final native void startShareAck(String sID);

    /**
     * terminateShare 终止共享
     *
     * @param sID 共享ID
     */
    public final native void terminateShare(String sID);

    /**
     * sendPrivateCmd 发送命令
     *
     * @param sVal 命令
     */
    public final native void sendPrivateCmd(String sVal);

    /**
     * sendPrivateCommand 发送命令
     *
     * @param rID  接受连接方ID
     * @param sVal 命令
     */
    public final native void sendPrivateCommand(String rID, String sVal);

    /**
     * sendShareResponse 发送共享应答
     *
     * @param rID  接受连接方ID
     * @param sVal 命令
     * @param bVal 是否允许
     */
    public final native void sendShareResponse(String rID, String sVal, boolean bVal);

    /**
     * startWsClient 开启网络连接
     *
     * @param a string
     * @param b string
     * @param c string
     */
    public final native void startWsClient(String a, String b, String c);

    /**
     * startWsServer 开启网络服务
     *
     * @param a string
     * @param b string
     */
    public final native void startWsServer(String a, String b);

    /**
     * startServer  开启侦听者
     *
     * @param a string
     * @param b Int32
     * @param c Int32
     */
    public final native void startServer(String a, long b, long c);

    public final native void stopServer();

    public final native void setServerCallback(ServerCallback serv);

    public final native void setClientCallback(ClientCallback serv);

    public final native void setScreenMirrorConfig(long screenWidth, long screenHeight, long fps, long iBit, String p1, String p2, boolean pV);

    /**
     * sendConnect 连接
     *
     * @param svr 服务端
     */
    public final native void sendConnect(String svr);

    /**
     * sendDisconnect 断开连接
     */
    public final native void sendDisconnect();

    // Any two instances compare equal, whichever Go object they wrap. Together with the constant
    // hash, they cannot serve as distinct map keys.
    @Override
    public final boolean equals(Object o) {
        return o instanceof GarudaDevicesCtrl;
    }

    @Override
    public final int hashCode() {
        // The hash of an empty array is always 1.
        return Arrays.hashCode(new Object[]{});
    }

    @Override
    public final String toString() {
        StringBuilder b = new StringBuilder();
        b.append("GarudaDevicesCtrl").append("{");
        return b.append("}").toString();
    }

}
