// Stand-in for com.lzy.okhttputils.cookie.store.CookieStore (okhttp-utils 1.x, not served here):
// where the client keeps the cookies servers set.
package com.lzy.okhttputils.cookie.store;

import java.util.List;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

public interface CookieStore {

    void saveCookies(HttpUrl url, List<Cookie> cookies);

    List<Cookie> loadCookies(HttpUrl url);
}
