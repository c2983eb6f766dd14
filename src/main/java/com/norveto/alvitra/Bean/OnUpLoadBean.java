package com.norveto.alvitra.Bean;

/**
 * The image upload event of the web call (Gson); status 8 means uploaded.
 */
public class OnUpLoadBean {
    public int status;
    public String imgId;
}
