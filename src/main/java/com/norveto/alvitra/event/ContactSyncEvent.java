/*
 * Reports the result of an organisation sync with the organisation id and, when the three-argument
 * constructor is used, its name.
 */
package com.norveto.alvitra.event;

/**
 * The organisation data was synced; result 0 means success.
 */
public class ContactSyncEvent {
    private int result;
    private String orgId;
    private String orgName;

    public ContactSyncEvent(int result, String orgId) {
        this.result = result;
        this.orgId = orgId;
    }

    /**
     * Delegates to the two-argument constructor; when that one is used alone, orgName stays null.
     */
    public ContactSyncEvent(int result, String orgId, String orgName) {
        this(result, orgId);
        this.orgName = orgName;
    }

    public int getResult() {
        return result;
    }

    public String getOrgId() {
        return orgId;
    }

    public String getOrgName() {
        return orgName;
    }
}
