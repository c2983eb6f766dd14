package com.norveto.alvitra.Bean;

/**
 * One organisation the user is verified for (users/authonOrg, Gson); selected 1 marks the current.
 */
public class OperationMineBean {
    private String id;
    private String orgId;
    private String orgName;
    private int selected;

    public String getId() {
        return id;
    }

    public String getOrgId() {
        return orgId;
    }

    public String getOrgName() {
        return orgName;
    }

    public int getSelected() {
        return selected;
    }

    public void setSelected(int selected) {
        this.selected = selected;
    }
}
