package com.norveto.alvitra.event;

/**
 * Opens a web page in the app.
 */
public class UriEvent {
    public String uri;
}
