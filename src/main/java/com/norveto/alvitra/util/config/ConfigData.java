package com.norveto.alvitra.util.config;

import java.util.List;

/**
 * The client configuration downloaded as JSON (config.json), field names as its keys: the phone
 * models that use the X5 web kit (one comma-joined text), the "model + OS release" entries that
 * call audio only, and the X5 core versions that work.
 */
public class ConfigData {

    public String x5_model;
    public List<String> audio_only;
    public List<X5VersionData> x5_version;

    /**
     * A range of X5 core versions; MyUtil.isInX5AvilableVersion reads both ends as exclusive and
     * an end of 0 or less as open.
     */
    public static class X5VersionData {
        public int start;
        public int end;
    }
}
