package com.alvitra.skeleton.util;

import android.util.Base64;

/**
 * Base64 helpers used for Basic authorization, the permission socket frames and the stored
 * meeting passwords. Encoding has no line breaks (NO_WRAP); a null string decodes as empty.
 */
public class AESUtils {

    public static String base64Encode(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }

    public static byte[] base64Decode(String data) {
        return Base64.decode(data == null ? "" : data, Base64.NO_WRAP);
    }
}
