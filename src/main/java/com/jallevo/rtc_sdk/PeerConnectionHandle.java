package com.jallevo.rtc_sdk;

/**
 * A peer connection held by the manager; a() closes it.
 */
interface PeerConnectionHandle {
    void a();
}
