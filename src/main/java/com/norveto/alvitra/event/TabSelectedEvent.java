package com.norveto.alvitra.event;

/**
 * A main tab was selected (isSet false) or is to be selected (isSet true).
 */
public class TabSelectedEvent {
    public int position;
    public boolean isSet;

    public TabSelectedEvent(int position, boolean isSet) {
        this.position = position;
        this.isSet = isSet;
    }
}
