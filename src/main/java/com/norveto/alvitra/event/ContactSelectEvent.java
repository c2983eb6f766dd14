package com.norveto.alvitra.event;

/**
 * The contact selection is done (finish) or changed (refresh); from names the flow that opened
 * it ("detail", "homeLogin", ...).
 */
public class ContactSelectEvent {
    private boolean finish;
    private boolean refresh;
    private String from;
    private String depId;

    public ContactSelectEvent(boolean finish, boolean refresh, String from) {
        this.finish = finish;
        this.refresh = refresh;
        this.from = from;
    }

    public boolean isFinish() {
        return finish;
    }

    public boolean isRefresh() {
        return refresh;
    }

    public String getFrom() {
        return from;
    }

    public String getDepId() {
        return depId;
    }

    public void setDepId(String depId) {
        this.depId = depId;
    }
}
