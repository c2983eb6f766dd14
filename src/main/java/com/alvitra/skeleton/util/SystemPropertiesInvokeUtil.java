package com.alvitra.skeleton.util;

import java.lang.reflect.Method;

/**
 * Reads android.os.SystemProperties, a hidden API, through reflection.
 */
public class SystemPropertiesInvokeUtil {

    /**
     * The property's value, or "" when it is unset or can't be read.
     */
    public static String getString(String key) {
        try {
            Class<?> clazz = Class.forName("android.os.SystemProperties");
            Method get = clazz.getMethod("get", String.class, String.class);
            return (String) get.invoke(null, key, "");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
