/*
 * Loading dialog that shows a Glide-loaded animation with a message below it. Instances come only
 * from createDialog, which sets the style, layout and views before returning, so setContent relies
 * on textView having been found there.
 */
package com.norveto.alvitra.view;

import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.norveto.alvitra.R;

/**
 * Usage:
 * private static CustomProgressDialog progressDialog = null;
 * 
 * progressDialog = CustomProgressDialog.createDialog(context, msg);
 * progressDialog.show();
 */
public class CustomProgressDialog extends Dialog {
    public final String TAG = this.getClass().getSimpleName();
    private Context context = null;
    private ImageView imageView = null;
    private TextView textView;
    private ObjectAnimator rotation;
    private int theme;
	private CustomProgressDialog(Context context) {
		super(context);
		this.context = context;
	}

	private CustomProgressDialog(Context context, int theme) {
		super(context, theme);
		this.context = context;
	}

	/**
	 * Not cancelable, so back does not close it and the caller must dismiss it. Glide caches the
	 * loading resource on disk using DiskCacheStrategy.RESOURCE.
	 */
	public static CustomProgressDialog createDialog(Context context, String msg) {
		CustomProgressDialog customProgressDialog = new CustomProgressDialog(
				context, R.style.CustomProgressDialog);
		customProgressDialog.setContentView(R.layout.customprogressdialog);
		customProgressDialog.imageView = (ImageView) customProgressDialog.findViewById(R.id.loadingImageView);
		RequestOptions options = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.RESOURCE);
		Glide.with(context).load(R.drawable.loading).apply(options).into(customProgressDialog.imageView);
		customProgressDialog.setCancelable(false);
		customProgressDialog.textView = (TextView) customProgressDialog
				.findViewById(R.id.id_tv_loadingmsg);
		customProgressDialog.textView.setText(msg);
		WindowManager.LayoutParams lp = customProgressDialog.getWindow().getAttributes();  
		lp.gravity = Gravity.CENTER;
		return customProgressDialog;
	}

	/**
	 * An empty msg hides the text view, although the view still receives the R.string.connect
	 * text; any other msg is shown.
	 */
	public void setContent(String msg){
		if (TextUtils.isEmpty(msg)){
			msg = context.getString(R.string.connect);
			textView.setVisibility(View.GONE);
		} else {
			textView.setVisibility(View.VISIBLE);
		}
		textView.setText(msg);
	}

	/**
	 * Compares hash codes rather than references, so two contexts with equal hashCode() count as
	 * identical. A null argument throws NullPointerException.
	 */
	public boolean isIdentical(Context context) {
		return this.context.hashCode() == context.hashCode();
	}
}
