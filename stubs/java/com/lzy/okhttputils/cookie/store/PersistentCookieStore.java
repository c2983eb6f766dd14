// Stand-in for com.lzy.okhttputils.cookie.store.PersistentCookieStore (okhttp-utils 1.x, not served
// here): cookies per host, kept in SharedPreferences so that they outlive the process until they
// expire.
package com.lzy.okhttputils.cookie.store;

import android.content.Context;
import android.content.SharedPreferences;

import com.lzy.okhttputils.OkHttpUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

public class PersistentCookieStore implements CookieStore {

    private static final String PREFS = "okhttputils_cookies";
    private final SharedPreferences mPrefs;

    /**
     * Needs {@link OkHttpUtils#init} first.
     */
    public PersistentCookieStore() {
        mPrefs = OkHttpUtils.getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    @Override
    public synchronized void saveCookies(HttpUrl url, List<Cookie> cookies) {
        Map<String, Cookie> byName = load(url);
        for (Cookie cookie : cookies) {
            byName.put(cookie.name(), cookie);
        }
        StringBuilder sb = new StringBuilder();
        long now = System.currentTimeMillis();
        for (Cookie cookie : byName.values()) {
            if (cookie.expiresAt() > now) {
                sb.append(cookie.toString()).append('\n');
            }
        }
        mPrefs.edit().putString(url.host(), sb.toString()).apply();
    }

    @Override
    public synchronized List<Cookie> loadCookies(HttpUrl url) {
        List<Cookie> result = new ArrayList<>();
        long now = System.currentTimeMillis();
        for (Cookie cookie : load(url).values()) {
            if (cookie.expiresAt() > now && cookie.matches(url)) {
                result.add(cookie);
            }
        }
        return result;
    }

    private Map<String, Cookie> load(HttpUrl url) {
        Map<String, Cookie> byName = new LinkedHashMap<>();
        for (String line : mPrefs.getString(url.host(), "").split("\n")) {
            Cookie cookie = line.isEmpty() ? null : Cookie.parse(url, line);
            if (cookie != null) {
                byName.put(cookie.name(), cookie);
            }
        }
        return byName;
    }
}
