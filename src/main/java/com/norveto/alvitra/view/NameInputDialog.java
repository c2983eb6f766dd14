/*
 * Two static helpers build modal text-entry dialogs, one for a meeting nickname and one for a real
 * name, and report the entered text or a cancel through DialogListener. Each dialog is registered
 * with the BaseDialogObserver singleton right after it is shown and unregistered on either way
 * out. One way is the OK button, which refuses blank input with a toast and otherwise dismisses
 * the dialog and passes the text on. The other is the cancel listener, which the cancel button
 * triggers through cancel(). The real-name variant also sets its window to 80% of the screen width
 * and cannot be closed by back or an outside touch.
 */
package com.norveto.alvitra.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.InputFilter;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.alvitra.skeleton.util.CustomLogUtil;
import com.norveto.alvitra.R;
import com.norveto.alvitra.helper.LetterOrDigitFilter;
import com.norveto.alvitra.util.BaseDialogObserver;

public class NameInputDialog {

    public interface DialogListener {
        void onClickOk(String str);

        void onClickCancel();
    }

    /**
     * name only fills the heading and the edit field starts empty; listener is called without a
     * null check on both the OK and cancel paths.
     */
    public static void showNicknameDialog(final Context context, String name, final DialogListener listener) {
        final Dialog dialog = new Dialog(context, R.style.CustomMessageDialog);
        final View view = View.inflate(context, R.layout.nickname_dialog, null);

        TextView tvName = (TextView) view.findViewById(R.id.name);
        tvName.setText(context.getString(R.string.current_user_name_in_meeting, name));

        EditText etName = (EditText)(view.findViewById(R.id.realname_edittext));
        // etName and editText below look up the same view id, so this filter applies to the field
        // whose text is returned.
        etName.setFilters(new InputFilter[]{new LetterOrDigitFilter()});

        Button ok = (Button) view.findViewById(R.id.custom_dialog_ok_button);
        final EditText editText = (EditText) (view.findViewById(R.id.realname_edittext));
        ok.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Blank means empty after trim, for example three spaces, and the dialog then
                // stays open; accepted text is delivered untrimmed, so "ab " keeps its trailing
                // space.
                if (editText.getText().toString().trim().length() == 0) {
                    ToastShowCentel.show(context, context.getString(R.string.input_username_hint));
                    return;
                }

                // Dismissing rather than cancelling keeps onClickCancel from also firing; the
                // observer is unregistered before the callback runs.
                dialog.dismiss();
                BaseDialogObserver.getInstance().unregist(dialog);
                listener.onClickOk(editText.getText().toString());
            }
        });
        View cancel = view.findViewById(R.id.custom_dialog_cancel_button);
        cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // cancel() goes through the OnCancelListener set below, which makes the callback
                // and unregisters the dialog.
                dialog.cancel();
            }
        });

        dialog.setContentView(view);

        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                listener.onClickCancel();
                BaseDialogObserver.getInstance().unregist(dialog);
            }
        });
        dialog.show();
        // Registration follows show(), so only a dialog that has been displayed is tracked.
        BaseDialogObserver.getInstance().regist(dialog);
    }
    // 输入真实姓名的对话框，点击确定的回调
    public static void showRealNameDialog(final Activity context, final DialogListener listener) {
        final Dialog dialog = new Dialog(context, R.style.CustomMessageDialog);

        DisplayMetrics dm = new DisplayMetrics();
        // The metrics are used only for logging and for the width; a screen 1080 pixels wide gives
        // (int)(1080 * 0.8) = 864.
        context.getWindowManager().getDefaultDisplay().getMetrics(dm);
        float density = dm.density;
        int densityDPI = dm.densityDpi;
        float xdpi = dm.xdpi;
        float ydpi = dm.ydpi;
        CustomLogUtil.i("DisplayMetrics", "xdpi=" + xdpi + "; ydpi=" + ydpi);
        CustomLogUtil.i("DisplayMetrics", "density=" + density + "; densityDPI=" + densityDPI);

        int screenWidth = dm.widthPixels;
        int screenHeight = dm.heightPixels;
        CustomLogUtil.i("DisplayMetrics", "screenWidth=" + screenWidth);
        //设置窗口大小;
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.width = (int) (screenWidth * 0.8);
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setAttributes(lp);
        final View view = context.getLayoutInflater().inflate(R.layout.realname_dialog, null);
        Button ok = (Button) view.findViewById(R.id.custom_dialog_ok_button);
        final EditText editText = (EditText) (view.findViewById(R.id.realname_edittext));
        ok.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (editText.getText().toString().trim().length() == 0) {
                    ToastShowCentel.show(context, context.getString(R.string.realname_tip));
                    return;
                }

                dialog.dismiss();
                BaseDialogObserver.getInstance().unregist(dialog);
                listener.onClickOk(editText.getText().toString());

            }
        });
        Button cancel = (Button) view.findViewById(R.id.custom_dialog_cancel_button);
        cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });

        dialog.setContentView(view);
        // With back presses and outside touches disabled, the cancel button is the only route to
        // onClickCancel; its direct cancel() call still runs the listener.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                listener.onClickCancel();
                BaseDialogObserver.getInstance().unregist(dialog);
            }
        });
        dialog.show();
        BaseDialogObserver.getInstance().regist(dialog);
    }
}
