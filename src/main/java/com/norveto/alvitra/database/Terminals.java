/*
 * Carries one terminal row as plain fields with getters and setters. Nothing checks the values, so
 * online can hold any int, not only 0 or 1.
 */
package com.norveto.alvitra.database;

/**
 * A row of the Terminals table; id is the terminal's id. online: 1 online, 0 offline.
 */
public class Terminals {
    /**
     * A primitive long, so an unset id reads 0 rather than null.
     */
    private long id;
    private String accountNum;
    private String displayName;
    private int online;
    private String orgId;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getAccountNum() {
        return accountNum;
    }

    public void setAccountNum(String accountNum) {
        this.accountNum = accountNum;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    /**
     * Returned as stored, so callers must compare the int themselves.
     */
    public int getOnline() {
        return online;
    }

    public void setOnline(int online) {
        this.online = online;
    }

    public String getOrgId() {
        return orgId;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }
}
