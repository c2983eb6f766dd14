package com.norveto.alvitra.config;

/**
 * Keys of the settings kept in SharedData, and build switches.
 */
public class ParamConfig {
    /** Name shown to others in a meeting (String). */
    public static final String USER_NAME = "user_name";
    /** Calls at the high bit rate (boolean; off = "standard"). */
    public static final String IS_HD_MODE = "is_hd_mode";
    /** Ear mode in the settings (boolean). */
    public static final String IS_MUTE_AUDIO = "is_mute_audio";
    public static final String IS_MUTE_VIDEO = "is_mute_video";
    /** Outside network build: meeting web views use the system WebView rather than X5. */
    public static final boolean OUT_NET = true;
}
