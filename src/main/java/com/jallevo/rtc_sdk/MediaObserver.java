/*
 * Callbacks a media channel makes: its local SDP, its stats, and media connect and disconnect.
 */
package com.jallevo.rtc_sdk;

import org.webrtc.StatsReport;

interface MediaObserver
{
    void onLocalDescription(String sdp);
    void onStats(StatsReport[] statsReports);
    void onMediaDisconnected();
    void onMediaConnected();
}
