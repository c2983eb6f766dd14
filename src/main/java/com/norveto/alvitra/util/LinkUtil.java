package com.norveto.alvitra.util;

import android.net.Uri;

import com.norveto.alvitra.config.NetRequestApi;

/**
 * Short links for the app's share texts, made by the app server's short-link service (the
 * skeleton's LinkUtil on the app's own host).
 */
public class LinkUtil {

    /**
     * @param longUrl the link to shorten
     * @param id      the conference id the link belongs to
     */
    public static void getShortLink(String longUrl, String id, ShortLinkInterface intf) {
        com.alvitra.skeleton.util.LinkUtil.getShortLink(Uri.parse(NetRequestApi.DOMAIN_URL).getHost(), longUrl, id, intf);
    }

    public interface ShortLinkInterface extends com.alvitra.skeleton.util.LinkUtil.ShortLinkInterface {
    }
}
