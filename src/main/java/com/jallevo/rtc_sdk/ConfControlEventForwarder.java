/*
 * Passes conference-control events on to the engine's current application event handler, mostly
 * unchanged; onCallDisconnected is reported as onDisconnect. onConnected first checks whether the
 * local user is host. A guest gets onConnectFailed with a code chosen from the conference name,
 * and the room is then disconnected. A host gets onConnect.
 */
package com.jallevo.rtc_sdk;

/**
 * Proxy for {@link GarudaEngineEventHandler}
 */
final class ConfControlEventForwarder
    extends ConferenceEventAdapter
{
    /**
     * eventHandler is read from the engine at each event, so a handler replaced on the engine is
     * used by later events.
     */
    final RtcEngineImpl engine;

    ConfControlEventForwarder(RtcEngineImpl engine)
    {
        this.engine = engine;
    }

    @Override
    final void onConnectFailed(int code, String reason)
    {
        engine.eventHandler.onConnectFailed(code, reason);
    }

    @Override
    final void onRequestPin(String conferenceName)
    {
        engine.eventHandler.onRequestPin(conferenceName);
    }

    @Override
    final void onStartEventSource()
    {
        engine.eventHandler.onStartEventSource();
    }

    @Override
    final void onCallDisconnected(int code, String reason)
    {
        engine.eventHandler.onDisconnect(code, reason);
    }

    @Override
    final void onConnected(int roomBandwidth)
    {
        if (engine.conference.isHost() == false) {
            // This is the default for a guest. The switch replaces it only for the three listed
            // conference names; for example, "tips_hardware_license" gives 3005.
            int errorCode = 3003;
            String errorMsg = "Guest can not start conference control.";
            // A switch on a String throws NullPointerException if conferenceName returns null.
            switch (engine.conference.conferenceName()) {
                case "tips_expired_or_closed":
                    errorCode = 3004;
                    errorMsg = "Service expired or closed.";
                    break;
                case "tips_hardware_license":
                    errorCode = 3005;
                    errorMsg = "Hardware service reached the limit.";
                    break;
                case "tips_service_license":
                    errorCode = 3006;
                    errorMsg = "Service reached the limit.";
                    break;
            }
            Logger2.debug("[GARUDA]EngineImpl", "startConfControl is not host. disconnect. " + errorCode + ", " + errorMsg);
            // The failure is reported before the room is disconnected, and a guest never gets
            // onConnect.
            engine.eventHandler.onConnectFailed(errorCode, errorMsg);
            engine.conference.disconnectToRoom();
            return;
        }

        engine.eventHandler.onConnect();
    }

    @Override
    final void onSubtitleMessage(String message)
    {
        engine.eventHandler.onSubtitleMessage(message);
    }

    @Override
    final void onBypassMessage(String message)
    {
        engine.eventHandler.onBypassMessage(message);
    }

    @Override
    final void onSocketMessage(String socketMessage)
    {
        engine.eventHandler.onSocketMessage(socketMessage);
    }

    @Override
    final void onBadNetwork() {
        engine.eventHandler.onBadNetwork();
    }
}
