/*
 * A non-cancelable loading dialog that shows an image, loaded with Glide, above a message text.
 * Instances come only from createDialog, which inflates the layout, binds both views and centers
 * the window. After that, setContent replaces the message or hides it.
 */
package com.alvitra.skeleton.view;

import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.alvitra.skeleton.R;

/**
 * 名称：自定义进度条对话框 特点：将进度条与提示信息结合在一起
 * API ：createDialog(context, msg)：对话框创建
 * setContent(content)：设置进度条的信息
 *
 */
public class CustomProgressDialog extends Dialog {

    public final String TAG = this.getClass().getSimpleName();
    /**
     * Kept for the string lookup in setContent and the comparison in isIdentical.
     */
    private Context context = null;
    //imageView用于获取载入资源
    private ImageView imageView;
    //绕imageView中心旋转的动画
    private ObjectAnimator rotation;
    private TextView textView;
    //主题
    private int theme;

    /**
     * Both constructors are private, and textView is assigned only in createDialog, so setContent
     * relies on an instance made there.
     */
    private CustomProgressDialog(Context context) {
        super(context);
        this.context = context;
    }


    private CustomProgressDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
    }

    /**
     * 对话框创建
     *
     * @param context
     * @return
     */
    public static CustomProgressDialog createDialog(Context context, String msg) {

        // The style resource gives the dialog its theme.
        CustomProgressDialog customProgressDialog = new CustomProgressDialog(context, R.style.CustomProgressDialog);
        customProgressDialog.setContentView(R.layout.customprogressdialog);
        //加载载入资源
        customProgressDialog.imageView = customProgressDialog.findViewById(R.id.loadingImageView);
        RequestOptions options = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE);
        // RESOURCE caching stores the decoded image on disk, so later dialogs reuse it.
        Glide.with(context).load(R.drawable.loading).apply(options).into(customProgressDialog.imageView);

        // Neither the back key nor an outside tap dismisses the dialog, so the caller must dismiss
        // it.
        customProgressDialog.setCancelable(false);

        customProgressDialog.textView = customProgressDialog.findViewById(R.id.id_tv_loadingmsg);
        customProgressDialog.textView.setText(msg);

        customProgressDialog.getWindow().getAttributes().gravity = Gravity.CENTER;

        return customProgressDialog;

    }

    /**
     * 设置进度条显示的信息
     *
     * @param content
     */
    public void setContent(String content) {

        // Empty or null content hides the message; other content shows it again.
        if (TextUtils.isEmpty(content)) {
            // The fallback text is still written into the hidden view.
            content = context.getString(R.string.loading);
            textView.setVisibility(View.GONE);
        } else {
            textView.setVisibility(View.VISIBLE);
        }

        textView.setText(content);

    }

    public boolean isIdentical(Context context) {
        // Matches when the stored and given contexts have equal hashCode values. A null argument
        // throws NullPointerException.
        return this.context.hashCode() == context.hashCode();
    }
}
