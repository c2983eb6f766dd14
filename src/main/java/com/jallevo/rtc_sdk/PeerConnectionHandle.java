package com.jallevo.rtc_sdk;

/**
 * A peer connection held by the manager; close() closes it.
 */
interface PeerConnectionHandle {
    void close();
}
