package com.jallevo.rtc_sdk;

/**
 * Registration events of the account given to login, and incoming calls. Every callback is
 * optional.
 */
public abstract class GarudaEngineRegisterEventHandler {
    public void onRegisterEvents(String type, int code, String reason) {}

    public void onIncomingCall(String callUuid, String conferenceUri) {}

    public void onIncomingCallCancelled(String callUuid) {}
}
