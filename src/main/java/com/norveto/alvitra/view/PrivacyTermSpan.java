/*
 * Makes a run of text a link, drawn in the primary blue with no underline, that opens
 * PrivacyActivity for one PrivacyType. The type is sent as an extra under KEY_PRIVACY_TYPE.
 */
package com.norveto.alvitra.view;

import android.app.Activity;
import android.content.Intent;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.View;

import com.norveto.alvitra.R;
import com.norveto.alvitra.ui.PrivacyActivity;

public class PrivacyTermSpan extends ClickableSpan {

    private final String TAG = PrivacyTermSpan.class.getSimpleName();
    private final Activity activity;
    private final int textColor;
    private final PrivacyType type;

    // 隐私政策的类型
    public static final String KEY_PRIVACY_TYPE = "KEY_PRIVACY_TYPE";
    public enum PrivacyType {
        PRIVACY_TYPE_NONE,
        PRIVACY_TYPE_PROTECT_INDICATOR,
        PRIVACY_TYPE_PRIVACY_USER_INFO,
        PRIVACY_TYPE_THIRD_SDK_DIR,
        PRIVACY_TYPE_SOFTWARE_SERVICE
    }

    public PrivacyTermSpan(Activity activity, PrivacyType type) {
        this.activity = activity;
        this.textColor = activity.getResources().getColor(R.color.color_primary_blue);
        this.type = type;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // super applies the default link colour and underline, and the next two lines override
        // both.
        super.updateDrawState(ds);
        ds.setColor(this.textColor);
        ds.setUnderlineText(false);
    }

    @Override
    public void onClick(View widget) {
        Log.d(TAG, "onClick: 隐私政策");
        Intent intent = new Intent();
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setClass(activity, PrivacyActivity.class);
        // An enum goes in as a Serializable extra, so the receiver reads it back with
        // getSerializableExtra and a cast.
        intent.putExtra(KEY_PRIVACY_TYPE, this.type);
        activity.startActivity(intent);
    }
}
