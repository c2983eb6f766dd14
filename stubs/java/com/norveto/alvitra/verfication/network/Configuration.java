// Stand-in for com.norveto.alvitra.verfication.network.Configuration (the slider-captcha client's
// settings, an outside service not available here): the captcha server's base URL and the token of
// the current puzzle, which the login requests send with the puzzle's result.
package com.norveto.alvitra.verfication.network;

import android.content.Context;

public class Configuration {

    public static final Configuration INSTANCE = new Configuration();

    private String server;
    private String token;

    private Configuration() {
    }

    /**
     * The server set before, else {@code defaultServer}.
     */
    public String getServer(Context context, String defaultServer) {
        return server != null ? server : defaultServer;
    }

    public void setServer(String server) {
        this.server = server;
    }

    /**
     * The token of the puzzle last shown by BlockPuzzleDialog; null before any.
     */
    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
