package com.norveto.alvitra.Bean;

/**
 * The layout event of the web call (Gson): the layout code, e.g. "1:7".
 */
public class LayoutBean {
    public String view;
}
