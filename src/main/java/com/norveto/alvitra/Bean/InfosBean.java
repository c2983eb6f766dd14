package com.norveto.alvitra.Bean;

/**
 * The "main" object of the web call's statistics (Gson): audio and video, each incoming and
 * outgoing. Figures are kept as the strings they arrive as.
 */
public class InfosBean {
    public Media audio;
    public Media video;

    public static class Media {
        public IncomingOutgoing incoming;
        public IncomingOutgoing outgoing;
    }

    public static class IncomingOutgoing {
        public String codec;
        public String resolution_width;
        public String resolution_height;
        public String frame_rate;
        public String packets_sent;
        public String packets_received;
        public String packets_lost;
        public String percentage_lost;
        public String bitrate_kbps;
    }
}
