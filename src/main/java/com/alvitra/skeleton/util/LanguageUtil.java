/*
 * Fetches a string resource of another installed package in a chosen locale, returning the empty
 * ERROR_LABEL when the package name is empty, the package is not found or the id cannot be read.
 */
package com.alvitra.skeleton.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.text.TextUtils;

import java.util.Locale;

public class LanguageUtil {

    public static final String TAG = "LanguageUtil";
    public static final String ERROR_LABEL = "";

    public static String getStringByLocale(Context context, int resId, Locale targetLocale, String packageName) {
        if (TextUtils.isEmpty(packageName)) return ERROR_LABEL;
        Context appContext = context.getApplicationContext();
        PackageManager pm = appContext.getPackageManager();
        android.content.res.Resources resource = getApplicationResource(pm, packageName, targetLocale);
        if (resource == null) return ERROR_LABEL;
        String label;
        try {
            label = resource.getString(resId);
        } catch (Exception e) {
            label = ERROR_LABEL;
        }
        return label;
    }

    private static Resources getApplicationResource(PackageManager pm, String pkgName, Locale l) {
        Resources res = null;
        try {
            // NameNotFoundException is swallowed and res stays null, which the caller turns into
            // ERROR_LABEL.
            res = pm.getResourcesForApplication(pkgName);
            updateResource(res, l);
        } catch (PackageManager.NameNotFoundException e) {

        }
        return res;

    }

    /**
     * Setting the locale and calling updateConfiguration changes this Resources object itself, so
     * the following getString resolves in the target locale.
     */
    private static void updateResource(Resources resource, Locale l) {
        Configuration config = resource.getConfiguration();
        config.locale = l;
        resource.updateConfiguration(config, null);
    }
}
