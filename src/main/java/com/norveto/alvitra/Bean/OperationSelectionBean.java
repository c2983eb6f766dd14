package com.norveto.alvitra.Bean;

import java.io.Serializable;

/**
 * One organisation offered for an e-mail address (Gson).
 */
public class OperationSelectionBean implements Serializable {
    public String id;
    public String orgId;
    public String orgName;
}
