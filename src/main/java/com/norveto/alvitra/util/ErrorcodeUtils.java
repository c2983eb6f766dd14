package com.norveto.alvitra.util;

import android.app.Activity;

/**
 * User messages for the server's error codes, which the app gets as strings ("34", "4001", ...).
 * The code-to-message table is the one of com.alvitra.callcenter.utils.ErrorcodeUtils; a code
 * that is not a number (null, "", "-" ...) gets its default message like any unknown code.
 */
public class ErrorcodeUtils {

    public static String getErrorMsg(final Activity context, String errCode) {
        int code;
        try {
            code = Integer.parseInt(errCode == null ? "" : errCode.trim());
        } catch (NumberFormatException e) {
            code = 9999;
        }
        return com.alvitra.callcenter.utils.ErrorcodeUtils.getErrorMsg(context, code);
    }
}
