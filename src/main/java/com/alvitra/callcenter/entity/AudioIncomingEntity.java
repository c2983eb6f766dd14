/*
 * Gson fills these fields by name, so the snake_case names must stay equal to the keys of the
 * stats JSON, and a renamed field just stays 0 or null. Only the two loss percentages have
 * setters, which lets code overwrite them after parsing, while the other figures stay read-only.
 */
package com.alvitra.callcenter.entity;

/** Incoming audio stream of one stats report (Gson, keys of the SDK's stats JSON). */
public class AudioIncomingEntity {
    private String codec;
    private double bitrate_kbps;
    private long packets_received;
    private long packets_lost;
    private double percentage_lost;
    private double percentage_lost_recent;

    public String getCodec() {
        return codec;
    }

    public double getBitrate_kbps() {
        return bitrate_kbps;
    }

    public long getPackets_received() {
        return packets_received;
    }

    public long getPackets_lost() {
        return packets_lost;
    }

    public double getPercentage_lost() {
        return percentage_lost;
    }

    public void setPercentage_lost(double percentage_lost) {
        this.percentage_lost = percentage_lost;
    }

    public double getPercentage_lost_recent() {
        return percentage_lost_recent;
    }

    public void setPercentage_lost_recent(double percentage_lost_recent) {
        this.percentage_lost_recent = percentage_lost_recent;
    }
}
