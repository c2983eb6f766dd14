/*
 * Shows a short toast centred on the screen, and returns early on null or empty text so no blank
 * toast appears.
 */
package com.norveto.alvitra.view;

import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Toast;

public class ToastShowCentel {

    public static void show(Context context, String text) {
        if (TextUtils.isEmpty(text)) {
            return;
        }

        Toast toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
        // Both orientations set the same centred gravity with no offset.
        if(context.getResources().getConfiguration().orientation ==  Configuration.ORIENTATION_LANDSCAPE){
            toast.setGravity(Gravity.CENTER, 0, 0);

        }else{
            toast.setGravity(Gravity.CENTER, 0, 0);
        }
        toast.show();
    }
}
