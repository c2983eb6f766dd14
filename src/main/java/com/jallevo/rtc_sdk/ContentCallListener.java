/*
 * Call control for the content call. disconnect asks the engine's conference to end the content
 * call, and disconnectCall has an empty body, so calling it has no effect.
 */
package com.jallevo.rtc_sdk;

final class ContentCallListener implements CallControl {
    final RtcEngineImpl engine;

    ContentCallListener(RtcEngineImpl engineImpl) {
        this.engine = engineImpl;
    }

    @Override // com.jallevo.rtc_sdk.CallControl
    public final void disconnect() {
        GarudaConference garudaConference = this.engine.conference;
        garudaConference.disconnectContentCall();
    }

    @Override // com.jallevo.rtc_sdk.CallControl
    public final void disconnectCall() {
    }
}
