package com.norveto.alvitra.base;

import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.norveto.alvitra.R;

/**
 * Base of the app's plain activities (outside the fragment stack), with the toolbar set-up.
 */
public class BaseActivity extends AppCompatActivity {

    /**
     * Clicks on the toolbar's back arrow, right text and right image.
     */
    public interface OnToolbarListener {
        void onBack();

        void onRightText();

        void onRightImg();
    }

    /**
     * Fills the included toolbar layout: back arrow shown when showBack, title, and the right text
     * and right image shown only when their resource is not 0.
     */
    protected void initToolbarNav(View toolbar, boolean showBack, int titleRes, int rightTextRes, int rightImgRes, OnToolbarListener listener) {
        setUpToolbar(toolbar, showBack, titleRes, rightTextRes, rightImgRes, listener);
    }

    static void setUpToolbar(View toolbar, boolean showBack, int titleRes, int rightTextRes, int rightImgRes, OnToolbarListener listener) {
        ImageView back = toolbar.findViewById(R.id.iv_back);
        TextView title = toolbar.findViewById(R.id.tv_title);
        TextView rightText = toolbar.findViewById(R.id.tv_right);
        ImageView rightImg = toolbar.findViewById(R.id.iv_right);

        back.setVisibility(showBack ? View.VISIBLE : View.GONE);
        if (titleRes != 0) {
            title.setText(titleRes);
        }
        rightText.setVisibility(rightTextRes != 0 ? View.VISIBLE : View.GONE);
        if (rightTextRes != 0) {
            rightText.setText(rightTextRes);
        }
        rightImg.setVisibility(rightImgRes != 0 ? View.VISIBLE : View.GONE);
        if (rightImgRes != 0) {
            rightImg.setImageResource(rightImgRes);
        }
        if (listener != null) {
            back.setOnClickListener(v -> listener.onBack());
            rightText.setOnClickListener(v -> listener.onRightText());
            rightImg.setOnClickListener(v -> listener.onRightImg());
        }
    }
}
