package com.norveto.alvitra.Bean;

/**
 * One menu entry a web page asks for (Gson): title, icon resource name and the H5JsBridge
 * function to call.
 */
public class WebMenuItemBean {
    private String title;
    private String res;
    private String action;

    public String getTitle() {
        return title;
    }

    public String getRes() {
        return res;
    }

    public String getAction() {
        return action;
    }
}
