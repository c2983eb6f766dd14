package com.jallevo.rtc_sdk;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.webrtc.StatsReport;

/**
 * Turns a call's WebRTC stats reports into the statistics the application reads:
 * {"audio":{"outgoing":{..},"incoming":{..}},"video":{"outgoing":{..},"incoming":{..}}}. Packet
 * counts are cumulative for the media session; bitrate is kbps over the last interval. With the
 * new Pexip API the presentation rides in the main call: its video stream (the second video stream
 * of each direction) is kept apart and given by getContentStatsJson.
 */
final class StatsCollector {
    private static final String TAG = "[GARUDA]StatsCollector";
    private static boolean usePexipNewApi = false;

    private Context context;
    private int videoWidth;
    private int videoHeight;
    private JSONObject mainStats;
    private JSONObject contentStats;
    private final List<Long> lastBytes = new ArrayList<>();
    private double lastTimestamp;

    static void setUsePexipNewApi(boolean use) {
        usePexipNewApi = use;
    }

    final void init(Context context) {
        this.context = context;
    }

    /**
     * Forgets everything collected, so the next media session starts from empty statistics.
     */
    final synchronized void reset() {
        mainStats = null;
        contentStats = null;
        lastBytes.clear();
        lastTimestamp = 0;
    }

    /**
     * Marks the start of the media session; bitrates are measured from here.
     */
    final synchronized void start() {
        lastBytes.clear();
        lastTimestamp = 0;
    }

    final synchronized void setVideoSize(int width, int height) {
        videoWidth = width;
        videoHeight = height;
    }

    /**
     * Reads one round of reports and returns it in printable form.
     */
    final synchronized String collect(StatsReport[] reports) {
        JSONObject main = emptyStats();
        JSONObject content = new JSONObject();
        int videoOut = 0;
        int videoIn = 0;
        double timestamp = 0;
        List<Long> bytes = new ArrayList<>();
        try {
            for (StatsReport report : reports) {
                if (!"ssrc".equals(report.type)) {
                    continue;
                }
                timestamp = report.timestamp;
                String mediaType = value(report, "mediaType");
                boolean outgoing = value(report, "packetsSent") != null;
                long byteCount = number(report, outgoing ? "bytesSent" : "bytesReceived");
                int index = bytes.size();
                bytes.add(byteCount);
                double seconds = lastTimestamp > 0 ? (timestamp - lastTimestamp) / 1000.0 : 0;
                long bitrate = seconds > 0 && index < lastBytes.size() ? Math.round((byteCount - lastBytes.get(index)) * 8 / 1000.0 / seconds) : 0;
                JSONObject stream = new JSONObject();
                stream.put("codec", value(report, "googCodecName"));
                stream.put("bitrate_kbps", Math.max(bitrate, 0));
                stream.put(outgoing ? "packets_sent" : "packets_received", number(report, outgoing ? "packetsSent" : "packetsReceived"));
                stream.put("packets_lost", number(report, "packetsLost"));
                JSONObject target = main;
                if ("video".equals(mediaType)) {
                    int order = outgoing ? videoOut++ : videoIn++;
                    stream.put("frame_rate", number(report, outgoing ? "googFrameRateSent" : "googFrameRateReceived"));
                    if (outgoing) {
                        stream.put("resolution_width", videoWidth);
                        stream.put("resolution_height", videoHeight);
                    }
                    if (order > 0 && usePexipNewApi) {
                        target = content;
                    }
                }
                String key = "audio".equals(mediaType) ? "audio" : "video";
                JSONObject media = target.optJSONObject(key);
                if (media == null) {
                    media = new JSONObject();
                    target.put(key, media);
                }
                media.put(outgoing ? "outgoing" : "incoming", stream);
            }
        } catch (JSONException e) {
            Logger2.error(TAG, "JSON error: " + e.toString());
        }
        lastBytes.clear();
        lastBytes.addAll(bytes);
        lastTimestamp = timestamp;
        mainStats = main;
        contentStats = content.length() > 0 ? content : null;
        return main.toString();
    }

    /**
     * The main streams' statistics, or "" before any report was collected.
     */
    final synchronized String getStatsJson() {
        return mainStats == null ? "" : mainStats.toString();
    }

    /**
     * The presentation stream's statistics (new Pexip API), or "" when there is none.
     */
    final synchronized String getContentStatsJson() {
        return contentStats == null ? "" : contentStats.toString();
    }

    private static JSONObject emptyStats() {
        JSONObject stats = new JSONObject();
        try {
            for (String media : new String[] {"audio", "video"}) {
                JSONObject outgoing = new JSONObject().put("packets_sent", 0).put("packets_lost", 0).put("bitrate_kbps", 0);
                JSONObject incoming = new JSONObject().put("packets_received", 0).put("packets_lost", 0).put("bitrate_kbps", 0);
                stats.put(media, new JSONObject().put("outgoing", outgoing).put("incoming", incoming));
            }
        } catch (JSONException e) {
            Logger2.error(TAG, "JSON error: " + e.toString());
        }
        return stats;
    }

    private static String value(StatsReport report, String name) {
        for (StatsReport.Value value : report.values) {
            if (value.name.equals(name)) {
                return value.value;
            }
        }
        return null;
    }

    private static long number(StatsReport report, String name) {
        String value = value(report, name);
        try {
            return value == null ? 0 : Long.parseLong(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
