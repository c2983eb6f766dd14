/*
 * Holds an offered update as an immutable value: the constructor fixes all five fields, and the
 * class exposes only getters.
 */
package com.norveto.alvitra.Bean;

/**
 * A newer version offered by the update check.
 */
public class VersionUpdateBean {
    private String versionName;
    private String updateContent;
    private boolean isMustUpdate;
    private String versionUrl;
    private int softId;

    public VersionUpdateBean(String versionName, String updateContent, boolean isMustUpdate, String versionUrl, int softId) {
        this.versionName = versionName;
        this.updateContent = updateContent;
        this.isMustUpdate = isMustUpdate;
        this.versionUrl = versionUrl;
        this.softId = softId;
    }

    public String getVersionName() {
        return versionName;
    }

    public String getUpdateContent() {
        return updateContent;
    }

    /**
     * The getter keeps the field's name, so it reads isMustUpdate rather than isIsMustUpdate.
     */
    public boolean isMustUpdate() {
        return isMustUpdate;
    }

    public String getVersionUrl() {
        return versionUrl;
    }

    public int getSoftId() {
        return softId;
    }
}
