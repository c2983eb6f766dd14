// Stand-in for the native side (Go, libgojni) of dravotec.GarudaDevicesCtrl, the screen-mirror
// device-control library, which is not available here: a Robolectric shadow of its native methods.
// The server "listens" (it reports a port; no socket is opened) and no phone client ever connects;
// the client side finds no device.
package standin;

import dravotec.ClientCallback;
import dravotec.GarudaDevicesCtrl;
import dravotec.ServerCallback;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(value = GarudaDevicesCtrl.class, isInAndroidSdk = false)
public class ShadowGarudaDevicesCtrl {
    private static final int PORT = 18088;
    private ServerCallback server;
    private ClientCallback client;
    private boolean listening;

    @Implementation
    protected static int __New() {
        return ConferenceServer.newRefnum();
    }

    @Implementation protected void setServerCallback(ServerCallback callback) { server = callback; }
    @Implementation protected void setClientCallback(ClientCallback callback) { client = callback; }

    @Implementation
    protected void startWsServer(String name, String tag) {
        listening = true;
        if (server != null) server.onStartListenWebSocket(PORT);
    }

    @Implementation
    protected void startServer(String name, long port, long flags) {
        listening = true;
        if (server != null) server.onStartListenWebSocket(port);
    }

    @Implementation protected void stopServer() { listening = false; }
    @Implementation protected boolean lookUpDevice() { return false; }

    @Implementation
    protected void startWsClient(String a, String b, String c) {
        if (client != null) client.onWsDisconnected();
    }

    @Implementation
    protected void sendConnect(String server) {
        if (client != null) client.onWsDisconnected();
    }
}
