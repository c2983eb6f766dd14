package com.norveto.alvitra.Bean;

/**
 * The whiteboard registration answer (Gson); status "success" carries the account.
 */
public class WhiteBoardBean {
    public String status;
    public String username;
    public String password;
}
