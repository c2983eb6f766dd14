/*
 * Shows a dialog holding a QR code image and a close button, built through the nested Builder.
 * create() must come first: it inflates the layout, makes the dialog, wires the close button and
 * captures the image view. setImage() comes next, fills that view and returns the dialog for
 * show(). show() sizes the window after displaying it, as wide as the shorter screen side and full
 * height.
 */
package com.norveto.alvitra.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import com.norveto.alvitra.R;
import com.norveto.alvitra.util.ScreenUtil;

public class QRCodeDialog extends Dialog {
    /**
     * Static, so it holds the image view from the most recent create() on any Builder, and
     * setImage fills that view.
     */
    private static ImageView img;
    public Context mContext;

    public QRCodeDialog(Context context) {
        super(context);
    }

    public QRCodeDialog(Context context, int theme) {
        super(context, theme);
    }

    protected QRCodeDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    public void show() {
        super.show();
        setCanceledOnTouchOutside(true);//点击外部区域可以支持关闭dialog
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // mContext is assigned by Builder.create(); the width is the shorter of screen width and
        // height, for example 1080 on a 1080x1920 screen.
        params.width = Math.min(ScreenUtil.getScreenWidth(mContext), ScreenUtil.getScreenHeight(mContext));
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(params);
    }

    public static class Builder {
        private Context context;
        private QRCodeDialog dialog;
        private Bitmap image;

        public Builder(Context context) {
            this.context = context;
        }

        public Bitmap getImage() {
            return image;
        }

        public QRCodeDialog setImage(Bitmap bitmap) {
            image = bitmap;
            // A null bitmap falls back to the bundled default image, while getImage still returns
            // null.
            if (bitmap != null) {
                img.setImageBitmap(bitmap);
            } else {
                Log.i("QRCodeDialog", "set default qrcode");
                img.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.mipmap.qrcode_default));
            }
            return dialog;
        }


        /**
         * 创建自定义的dialog
         */
        public Builder create() {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
            dialog = new QRCodeDialog(context, R.style.qRCode_dialog_style);
            View layout = inflater.inflate(R.layout.dialog_conference_qrcode, null);
            dialog.mContext = context;
            dialog.addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
            dialog.setContentView(layout);
            //设置关闭按钮
            View close = layout.findViewById(R.id.cl_close_x);
            // The close button only dismisses, so no cancel listener runs.
            close.setOnClickListener(v -> dialog.dismiss());

            img = layout.findViewById(R.id.iv_code);
            return this;
        }

    }
}
