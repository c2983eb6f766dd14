package com.norveto.alvitra.Bean;

/**
 * The conference_update event of the web call (Gson).
 */
public class ConferenceUpdate {
    private boolean locked;
    private boolean started;
    private boolean guests_muted;

    public boolean isLocked() {
        return locked;
    }

    public boolean isStarted() {
        return started;
    }

    public boolean isGuests_muted() {
        return guests_muted;
    }
}
