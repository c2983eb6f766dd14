/*
 * Runs the screen-mirror control server and announces it on the local network. start() creates the
 * control library and its callback, and asks it to open a WebSocket server. Once the library
 * reports its listening port, the service is registered with NSD. Every library callback except
 * the share ack is handed to the executor, so the state fields are changed there. setListener must
 * come before start, because the callbacks call the listener with no null check. sharingClient
 * names the one client that sendAnswer and disconnect act on.
 */
package com.jallevo.rtc_sdk;

import android.content.Context;
import android.net.nsd.NsdManager;
import android.net.nsd.NsdServiceInfo;

import java.util.concurrent.ExecutorService;

import dravotec.GarudaDevicesCtrl;
import dravotec.ServerCallback;

/**
 * Screen mirror control server: the device-control library listens for phone clients, and the
 * service is announced on the local network by NSD under the device name. A client that shares its
 * screen sends an SDP offer (onRemoteDescription); sendAnswer returns this box's answer or a refusal.
 * Library callbacks are handed to the listener on the engine executor.
 */
final class DeviceControlServer {
    interface Listener {
        void onDisconnected();

        void onRemoteDescription(String sdp);

        void onClientStatus(String clientId, boolean connected);

        void onControlCommand(String clientId, String command);
    }

    private static final String TAG = "[GARUDA]DeviceControl";
    private static final String SERVICE_TYPE = "_garuda._tcp.";

    private final Context context;
    private final ExecutorService executor;
    private Listener listener;
    private GarudaDevicesCtrl control;
    private NsdManager nsdManager;
    private ServiceRegistrationListener registration;
    private String deviceName = "";
    /**
     * Stays -1 until onStartListenWebSocket gives the real port; registerService does nothing
     * while it is negative.
     */
    private int port = -1;
    /**
     * Id of the client whose SDP offer arrived last, or null when no client is sharing.
     */
    private String sharingClient;

    DeviceControlServer(Context context, ExecutorService executor) {
        this.context = context;
        this.executor = executor;
    }

    final void setListener(Listener listener) {
        this.listener = listener;
    }

    final void start(String name) {
        deviceName = name;
        control = new GarudaDevicesCtrl();
        control.setServerCallback(new ServerCallback() {
            @Override
            public void onDeviceConnect(String id) {
                executor.execute(() -> listener.onClientStatus(id, true));
            }

            @Override
            public void onDeviceDisconnect(String id) {
                executor.execute(() -> {
                    listener.onClientStatus(id, false);
                    // Only the sharing client's disconnect ends the mirror session; other clients
                    // just get a status update. The null check guards the equals call on id.
                    if (id != null && id.equals(sharingClient)) {
                        sharingClient = null;
                        listener.onDisconnected();
                    }
                });
            }

            @Override
            public void onStartListenWebSocket(long listenPort) {
                executor.execute(() -> {
                    // The library gives the port as a long and NSD takes an int; a valid TCP port
                    // always fits.
                    port = (int) listenPort;
                    registerService();
                });
            }

            @Override
            public void onClientDescription(String pdu, String id) {
                executor.execute(() -> {
                    // A newer offer replaces the sharing client, so the next sendAnswer goes to
                    // this client.
                    sharingClient = id;
                    listener.onRemoteDescription(pdu);
                });
            }

            @Override
            public void onPrivateCommand(String id, String cmd) {
                executor.execute(() -> listener.onControlCommand(id, cmd));
            }

            @Override
            public void onClientShareAck(String id) {
                // The share ack is only logged, so it is neither posted to the executor nor passed
                // to the listener.
                Logger2.debug(TAG, "onClientShareAck: " + id);
            }

            @Override
            public void onClientStopShare(String id) {
                executor.execute(() -> {
                    // This clears the session whichever client id stopped sharing.
                    sharingClient = null;
                    listener.onDisconnected();
                });
            }
        });
        Logger2.debug(TAG, "start device control server: " + name);
        // The port comes later, through onStartListenWebSocket, which is what registers the NSD
        // service.
        control.startWsServer(name, context.getPackageName());
    }

    final void stop() {
        // NSD is withdrawn before the server stops, so the box stops advertising a port that is
        // closing.
        unregisterService();
        if (control != null) {
            control.stopServer();
            control = null;
        }
        sharingClient = null;
    }

    final void updateName(String name) {
        deviceName = name;
        // The service is re-registered only while a registration exists. Before the port is known,
        // the new name is just stored, and registerService uses it when the port arrives.
        if (registration != null) {
            unregisterService();
            registerService();
        }
    }

    final void sendControlCommand(String clientId, String command) {
        if (control != null) {
            control.sendPrivateCommand(clientId, command);
        }
    }

    final void sendAnswer(String sdp, boolean accepted) {
        // Without a sharing client the answer is dropped silently.
        if (control != null && sharingClient != null) {
            control.sendShareResponse(sharingClient, sdp, accepted);
        }
    }

    final void disconnect() {
        if (control != null && sharingClient != null) {
            control.terminateShare(sharingClient);
        }
        // This is cleared even when control is null, so a later sendAnswer does nothing until a
        // new offer arrives.
        sharingClient = null;
    }

    private void registerService() {
        if (port < 0) {
            return;
        }
        try {
            nsdManager = (NsdManager) context.getSystemService(Context.NSD_SERVICE);
            NsdServiceInfo info = new NsdServiceInfo();
            info.setServiceName(deviceName);
            info.setServiceType(SERVICE_TYPE);
            info.setPort(port);
            // If registerService throws, registration is reset to null, so updateName and
            // unregisterService then skip it.
            registration = new ServiceRegistrationListener(this);
            nsdManager.registerService(info, NsdManager.PROTOCOL_DNS_SD, registration);
        } catch (RuntimeException e) {
            Logger2.error(TAG, "register service failed: " + e);
            registration = null;
        }
    }

    private void unregisterService() {
        if (nsdManager != null && registration != null) {
            try {
                nsdManager.unregisterService(registration);
            } catch (RuntimeException e) {
                Logger2.error(TAG, "unregister service failed: " + e);
            }
        }
        // This is cleared even if unregistering threw, so the next registration starts fresh.
        registration = null;
    }
}
