// Stand-in for com.umeng.socialize.PlatformConfig (U-Share, not served here): the app keys of the
// share targets.
package com.umeng.socialize;

public class PlatformConfig {

    private static String weixinId;
    private static String weixinSecret;
    private static String dingKey;

    public static void setWeixin(String id, String secret) {
        weixinId = id;
        weixinSecret = secret;
    }

    public static void setDing(String key) {
        dingKey = key;
    }
}
