package com.norveto.alvitra.Bean;

import com.norveto.alvitra.database.Terminals;

/**
 * A meeting terminal of the organisation (accountUser list, Gson) and its Terminals row.
 */
public class ContactTerminalBean {
    private long id;
    private String accountNum;
    private String displayName;
    /** 1 online, 0 offline. */
    private int online;
    private String orgId;
    /** Not sent by the server; false only while the terminal is already invited. */
    private boolean ableSelect = true;

    public ContactTerminalBean() {
    }

    public ContactTerminalBean(Terminals terminals) {
        id = terminals.getId();
        accountNum = terminals.getAccountNum();
        displayName = terminals.getDisplayName();
        online = terminals.getOnline();
        orgId = terminals.getOrgId();
    }

    public Terminals convertToDBBean() {
        Terminals terminals = new Terminals();
        terminals.setId(id);
        terminals.setAccountNum(accountNum);
        terminals.setDisplayName(displayName);
        terminals.setOnline(online);
        terminals.setOrgId(orgId);
        return terminals;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getAccountNum() {
        return accountNum;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public int getOnline() {
        return online;
    }

    public String getOrgId() {
        return orgId;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public boolean isAbleSelect() {
        return ableSelect;
    }

    public void setAbleSelect(boolean ableSelect) {
        this.ableSelect = ableSelect;
    }

    /**
     * The same terminal: removal builds a bean with only id, orgId and displayName.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ContactTerminalBean)) return false;
        return id == ((ContactTerminalBean) o).id;
    }

    @Override
    public int hashCode() {
        return (int) (id ^ (id >>> 32));
    }
}
