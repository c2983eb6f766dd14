package com.norveto.alvitra.Bean;

/**
 * The whiteboard notify event of the web call (Gson).
 */
public class OnNotifyBean {
    public int status;
    public String ownerId;
}
