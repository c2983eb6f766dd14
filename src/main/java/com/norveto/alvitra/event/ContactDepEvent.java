/*
 * A mutable carrier filled through setters: an id, a name, a department id, an edit flag, the kind
 * of tap and a map of views keyed by name.
 */
package com.norveto.alvitra.event;

import android.view.View;

import java.util.Map;

/**
 * A tap in the contacts tab that opens another contacts page.
 */
public class ContactDepEvent {
    /**
     * The four kinds of tap the event can report; the type field stays null until setType is
     * called.
     */
    public enum EVENT_TYPE {
        DEP_EVENT,
        CONTACT_EVENT,
        TERMINAL_EVENT,
        DEP_SEARCH_EVENT
    }

    private String id;
    private String name;
    private String depId;
    private boolean isEdit;
    private EVENT_TYPE type;
    /**
     * Stored and returned by reference; the setter makes no copy of the map.
     */
    private Map<String, View> sharedViews;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDepId() {
        return depId;
    }

    public void setDepId(String depId) {
        this.depId = depId;
    }

    public boolean isEdit() {
        return isEdit;
    }

    public void setEdit(boolean edit) {
        isEdit = edit;
    }

    public EVENT_TYPE getType() {
        return type;
    }

    public void setType(EVENT_TYPE type) {
        this.type = type;
    }

    public Map<String, View> getSharedViews() {
        return sharedViews;
    }

    public void setSharedViews(Map<String, View> sharedViews) {
        this.sharedViews = sharedViews;
    }
}
