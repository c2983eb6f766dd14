/*
 * Turns a numeric error code into a message string read from the app's resources through the given
 * Activity. One switch picks the resource. Codes it does not list keep a default message, and
 * several codes share one message, so the text alone does not always identify the code.
 */
package com.alvitra.callcenter.utils;

import android.app.Activity;

import com.alvitra.callcenter.R;

/**
 * 提示工具类
 */

public class ErrorcodeUtils {

    /**
     * 错误码提示
     */
    public static String getErrorMsg(final Activity context, int errCode) {
        // The default is read before the switch, so context must be non-null even for a listed
        // code; any code without a case, such as 1 or 4013, returns errorcode_9999.
        String hint = context.getString(R.string.errorcode_9999);
        // Case order has no effect: each code matches exactly one case, which overwrites the
        // default and stops at its break.
        switch (errCode) {

            case 34:
                hint = context.getString(R.string.errorcode_34);
                break;
            case 88:
                hint = context.getString(R.string.errorcode_88);
                break;
            case 999:
                hint = context.getString(R.string.errorcode_999);
                break;
            case 101:
                hint = context.getString(R.string.errorcode_101);
                break;
            case 102:
                hint = context.getString(R.string.errorcode_102);
                break;
            case 115:
                hint = context.getString(R.string.errorcode_115);
                break;
            case 116:
                hint = context.getString(R.string.errorcode_116);
                break;
            case 93:
                hint = context.getString(R.string.errorcode_93);
                break;
            case 94:
                hint = context.getString(R.string.errorcode_94);
                break;
            case 95:
                hint = context.getString(R.string.errorcode_95);
                break;
            case 96:
                hint = context.getString(R.string.errorcode_96);
                break;
            case 3001:
                hint = context.getString(R.string.errorcode_3001);
                break;
            case 3002:
                hint = context.getString(R.string.errorcode_3002);
                break;
            case 3003:
                hint = context.getString(R.string.errorcode_3003);
                break;
            case 3004:
                hint = context.getString(R.string.errorcode_3004);
                break;
            case 3005:
                hint = context.getString(R.string.errorcode_3005);
                break;
            case 3006:
                hint = context.getString(R.string.errorcode_3006);
                break;
            case 4001:
                hint = context.getString(R.string.errorcode_4001);
                break;
            case 4003:
                hint = context.getString(R.string.errorcode_4003);
                break;
            case 4008:
                hint = context.getString(R.string.errorcode_4008);
                break;
            case 4010:
                hint = context.getString(R.string.errorcode_4010);
                break;
            case 4011:
                hint = context.getString(R.string.errorcode_4011);
                break;
            case 4012:
                hint = context.getString(R.string.errorcode_4012);
                break;
            case 4014:
                hint = context.getString(R.string.errorcode_4014);
                break;
            case 4015:
                hint = context.getString(R.string.errorcode_4015);
                break;
            case 4016:
                hint = context.getString(R.string.errorcode_4016);
                break;
            // These seven codes share errorcode_9998 instead of a string of their own; for example
            // 4005 and 5004 return the same text.
            case 4002:
            case 4004:
            case 4005:
            case 4006:
            case 4007:
            case 4009:
            case 5004:
                hint = context.getString(R.string.errorcode_9998);
                break;
            case 5001:
                hint = context.getString(R.string.errorcode_5001);
                break;
            case 5002:
                hint = context.getString(R.string.errorcode_5002);
                break;
            case 5003:
                hint = context.getString(R.string.errorcode_5003);
                break;
            case 5005:
                hint = context.getString(R.string.errorcode_5005);
                break;
            case 6001:
                // From 6001 on, the resources are not named after the code: 6001, 6002 and 6007
                // have their own strings, and the rest of 6003 to 6008 share request_failed.
                hint = context.getString(R.string.start_rec_failed);
                break;
            case 6002:
                hint = context.getString(R.string.stop_rec_failed);
                break;
            case 6003:
            case 6004:
            case 6005:
            case 6006:
            case 6008:
                hint = context.getString(R.string.request_failed);
                break;
            case 6007:
                hint = context.getString(R.string.request_rec_no_permission);
                break;
            case 7001:
                hint = context.getString(R.string.start_live_failed);
                break;
            case 7002:
                hint = context.getString(R.string.stop_live_failed);
                break;
            // The 7000 block has the same layout as the 6000 block and also uses request_failed
            // for 7003 to 7006 and 7008, so that message cannot tell these codes from 6003 to 6006
            // and 6008.
            case 7003:
            case 7004:
            case 7005:
            case 7006:
            case 7008:
                hint = context.getString(R.string.request_failed);
                break;
            case 7007:
                hint = context.getString(R.string.request_live_no_permission);
                break;
        }
        return hint;
    }

}
