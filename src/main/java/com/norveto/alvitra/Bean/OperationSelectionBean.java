package com.norveto.alvitra.Bean;

/**
 * One organisation offered for an e-mail address (Gson).
 */
public class OperationSelectionBean {
    public String id;
    public String orgId;
    public String orgName;
}
