package com.alvitra.skeleton.util;

/**
 * Null and blank checks shared by the skeleton and the app.
 */
public class ValidateUtils {

    /**
     * True for null, and for an object whose text is empty after trimming or is "null".
     */
    public static boolean isNullStr(Object obj) {
        if (obj == null) {
            return true;
        }
        String str = obj.toString().trim();
        return str.length() == 0 || "null".equalsIgnoreCase(str);
    }

    /**
     * The trimmed text; "" for null.
     */
    public static String trim(String str) {
        return str == null ? "" : str.trim();
    }
}
