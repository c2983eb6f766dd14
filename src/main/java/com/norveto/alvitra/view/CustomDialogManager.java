/*
 * Builds and shows the app's modal message dialogs. Each show variant inflates one of four layouts
 * and fills the title, message and button views. It wires clicks and back-key handling to a
 * CustomeDialogListener, shows the dialog, sizes its window from the display width and registers
 * it with BaseDialogObserver. Every variant first drops the dialog this manager already holds, so
 * one manager keeps at most one live dialog in its dialog field. Closing goes through either the
 * cancel listener or dismiss(), and each of those unregisters the dialog from the observer again.
 */
package com.norveto.alvitra.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Point;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.norveto.alvitra.R;
import com.norveto.alvitra.util.BaseDialogObserver;

/**
 * 自定义弹出窗
 */
public class CustomDialogManager {
    /**
     * Callbacks the listener-based variants report to. OK and Cancel clicks call dialog.cancel()
     * before onClickOk or onClickCancel, and cancel() fires the cancel listener, so onCancel is
     * also called for those clicks and cannot by itself tell how the dialog closed.
     */
    public interface CustomeDialogListener {
        void onClickOk();

        void onClickCancel();

        /**
         * Called for a back key event with repeat count 0, whether or not the variant then
         * cancels. The event is consumed, so the system's own back handling does not run.
         */
        void onBackKeyDown();

        void onCancel();
        /**
         * Fired from the dialog's OnShowListener once the window is displayed; the three-argument
         * show() has no listener at all.
         */
        void onShow();
        /**
         * Consulted only by the OK buttons of showCustomizedDialog and
         * showWidthPercentCustomizedDialog: returning false keeps the dialog open and skips
         * onClickOk.
         */
        boolean onCheckOkResult();
    }

    /**
     * Passed to every new Dialog and to the LayoutInflater that builds its content.
     */
    private Context context;
    /**
     * The dialog currently owned by this manager. It is replaced on every show, but dismiss() sets
     * it to null only when it was showing, so after a cancel it can still point at a closed
     * dialog.
     */
    private Dialog dialog;
    /**
     * Last title given to a listener-based show. The three-argument show() falls back to it for an
     * empty title and never updates it.
     */
    private String title;

    public CustomDialogManager(Context context) {
        this.context = context;
    }

    /**
     * Shows custom_text_color_dialog with up to two message lines: content goes to the first text
     * view and content2 to the second. Each line is made visible only when non-empty and is
     * otherwise left as the layout declares. isOpenOKButton never hides the OK button; it only
     * hides view_divider when the cancel button is also off.
     */
    public void show(String title, String content, String content2,  boolean isOpenOKButton, boolean isOpenCancelButton,
                     String cancelBtnText, String okBtnText, final boolean isCancleOnBackDown, final CustomeDialogListener listener) {
        // Closes and unregisters the previous dialog first; a previous dialog that is no longer
        // showing is simply replaced.
        dismiss();
        this.title = title;
        dialog = new Dialog(context, R.style.CustomMessageDialog);
        LayoutInflater inflater = LayoutInflater.from(context);
        View customContainer = inflater.inflate(R.layout.custom_text_color_dialog, null);

        TextView contentTitleTextView = (TextView) customContainer.findViewById(R.id.custom_dialog_title_textview);
        if (!TextUtils.isEmpty(title)) {
            contentTitleTextView.setText(title);
        }
        TextView contentTextView = (TextView) customContainer.findViewById(R.id.custom_dialog_message_textview);
        TextView contentTextView1 = (TextView) customContainer.findViewById(R.id.custom_dialog_message_textview1);
        if (!TextUtils.isEmpty(content)) {
            contentTextView.setText(content);
            contentTextView.setVisibility(View.VISIBLE);
        }
        if (!TextUtils.isEmpty(content2)) {
            contentTextView1.setText(content2);
            contentTextView1.setVisibility(View.VISIBLE);
        }
        Button okBtn = (Button) customContainer.findViewById(R.id.custom_dialog_ok_button);
        if (!TextUtils.isEmpty(okBtnText)) {
            okBtn.setText(okBtnText);
        }
        okBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // cancel() rather than dismiss(), so the cancel listener runs, which calls
                // onCancel and unregisters the dialog from the observer.
                dialog.cancel();
                listener.onClickOk();
            }
        });
        Button cancelBtn = (Button) customContainer.findViewById(R.id.custom_dialog_cancel_button);
        if (isOpenCancelButton) {
            cancelBtn.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(cancelBtnText)) {
                cancelBtn.setText(cancelBtnText);
            }
            cancelBtn.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    dialog.cancel();
                    listener.onClickCancel();
                }
            });
        } else {
            // With no cancel button, the divider between the two buttons is removed too, leaving
            // OK alone in the button row.
            customContainer.findViewById(R.id.button_divider).setVisibility(View.GONE);
            cancelBtn.setVisibility(View.GONE);
            if (!isOpenOKButton) {
                customContainer.findViewById(R.id.view_divider).setVisibility(View.GONE);
            }
        }
        dialog.setContentView(customContainer);
        // Back and outside touches cannot cancel through the system path. Closing happens only
        // through the cancel() calls in the button and key listeners, or through dismiss().
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                listener.onShow();
            }
        });
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                listener.onCancel();
                // Pairs with the regist call made after show(). Buttons and the back key close
                // through cancel(), so this is where those closes leave the observer.
                BaseDialogObserver.getInstance().unregist((Dialog) dialog);
            }

        });
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Only back events with repeat count 0 are handled here; every other key returns
                // false and goes to the default handling.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                    if (isCancleOnBackDown) {
                        dialog.cancel();
                    }
                    listener.onBackKeyDown();
                    // Returning true consumes the event even when the dialog stays open, so with
                    // isCancleOnBackDown false the back key only notifies onBackKeyDown.
                    return true;
                }
                return false;
            }
        });
        // The listeners are all set before this call, so onShow is not missed; sizing and
        // registration follow it.
        dialog.show();
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        WindowManager windowManager = window.getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        DisplayMetrics realMetrics = new DisplayMetrics();
        display.getRealMetrics(realMetrics);
        Point sizeSize = new Point();

        // getSize reports the app-usable display area in pixels.
        display.getSize(sizeSize);
        //如果横屏的话，是x > y,按y算.
        if (sizeSize.x > sizeSize.y) {
            // Landscape uses the shorter side y, so the width matches portrait: on a 2340x1080
            // screen, 1080 / 5 * 4 = 216 * 4 = 864 px. The integer division runs first, so a side
            // of 1081 also gives 864.
            lp.width = sizeSize.y / 5 * 4;
        } else {
            // Portrait takes 4/5 of x, e.g. 1080 / 5 * 4 = 864 px.
            lp.width = sizeSize.x / 5 * 4;

        }
        // Writes the new width back; the height keeps whatever the attributes already held.
        window.setAttributes(lp);
        window.setGravity(Gravity.CENTER);
        // Registered only after show() has returned, to be matched by the unregist in the cancel
        // listener or in dismiss().
        BaseDialogObserver.getInstance().regist(dialog);

    }

    /**
     * Same flow as the nine-argument show, but inflates custom_dialog and fills only the first
     * message line. The second text view is looked up yet never set, so it stays as the layout
     * declares.
     */
    public void show(String title, String content, boolean isOpenOKButton, boolean isOpenCancelButton,
                     String cancelBtnText, String okBtnText, final boolean isCancleOnBackDown, final CustomeDialogListener listener) {
        dismiss();
        this.title = title;
        dialog = new Dialog(context, R.style.CustomMessageDialog);
        LayoutInflater inflater = LayoutInflater.from(context);
        View customContainer = inflater.inflate(R.layout.custom_dialog, null);

        TextView contentTitleTextView = (TextView) customContainer.findViewById(R.id.custom_dialog_title_textview);
        if (!TextUtils.isEmpty(title)) {
            contentTitleTextView.setText(title);
        }
        TextView contentTextView = (TextView) customContainer.findViewById(R.id.custom_dialog_message_textview);
        TextView contentTextView1 = (TextView) customContainer.findViewById(R.id.custom_dialog_message_textview1);
        if (!TextUtils.isEmpty(content)) {
            contentTextView.setText(content);
            contentTextView.setVisibility(View.VISIBLE);
        }
        Button okBtn = (Button) customContainer.findViewById(R.id.custom_dialog_ok_button);
        if (!TextUtils.isEmpty(okBtnText)) {
            okBtn.setText(okBtnText);
        }
        okBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // As in the other variants, cancel() routes through the cancel listener, so
                // onCancel and unregistration accompany OK here as well.
                dialog.cancel();
                listener.onClickOk();
            }
        });
        Button cancelBtn = (Button) customContainer.findViewById(R.id.custom_dialog_cancel_button);
        if (isOpenCancelButton) {
            cancelBtn.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(cancelBtnText)) {
                cancelBtn.setText(cancelBtnText);
            }
            cancelBtn.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    dialog.cancel();
                    listener.onClickCancel();
                }
            });
        } else {
            customContainer.findViewById(R.id.button_divider).setVisibility(View.GONE);
            cancelBtn.setVisibility(View.GONE);
            // view_divider goes only when both flags are false; even then the OK button itself
            // stays visible.
            if (!isOpenOKButton) {
                customContainer.findViewById(R.id.view_divider).setVisibility(View.GONE);
            }
        }
        dialog.setContentView(customContainer);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                listener.onShow();
            }
        });
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                listener.onCancel();
                BaseDialogObserver.getInstance().unregist((Dialog) dialog);
            }

        });
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                    if (isCancleOnBackDown) {
                        dialog.cancel();
                    }
                    listener.onBackKeyDown();
                    return true;
                }
                return false;
            }
        });
        dialog.show();
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        WindowManager windowManager = window.getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        DisplayMetrics realMetrics = new DisplayMetrics();
        display.getRealMetrics(realMetrics);
        Point sizeSize = new Point();

        display.getSize(sizeSize);
        //如果横屏的话，是x > y,按y算.
        if (sizeSize.x > sizeSize.y) {
            // Same rule as the nine-argument show: 4/5 of the shorter side, e.g. 864 px for 1080.
            lp.width = sizeSize.y / 5 * 4;
        } else {
            lp.width = sizeSize.x / 5 * 4;

        }
        window.setAttributes(lp);
        window.setGravity(Gravity.CENTER);
        BaseDialogObserver.getInstance().regist(dialog);

    }

    /**
     * 重载方法，只显示提示内容
     *
     * @param title
     * @param content
     * @param result true 时内容显示在第二个文本框且不显示按钮，否则显示确定按钮
     */
    public void show(String title, String content, boolean result) {
        // Unlike dismiss(), this drops the previous dialog even when it is no longer showing,
        // unregistering it before replacing it.
        if (dialog != null) {
            dialog.dismiss();
            BaseDialogObserver.getInstance().unregist(dialog);
            dialog = null;
        }
        // A null content is shown as empty text in whichever text view the result flag picks.
        if (content == null) {
            content = "";
        }
        dialog = new Dialog(context, R.style.CustomMessageDialog);
        LayoutInflater inflater = LayoutInflater.from(context);
        View customContainer = inflater.inflate(R.layout.custom_text_color_dialog, null);

        TextView contentTitleTextView = (TextView) customContainer.findViewById(R.id.custom_dialog_title_textview);
        if (!TextUtils.isEmpty(title)) {
            contentTitleTextView.setText(title);
        } else {
            // An empty title falls back to the last title stored by a listener-based show, which
            // is null until one has run.
            contentTitleTextView.setText(this.title);
        }
        TextView contentTextView = (TextView) customContainer.findViewById(R.id.custom_dialog_message_textview);
        TextView contentTextView1 = (TextView) customContainer.findViewById(R.id.custom_dialog_message_textview1);

        Button okBtn = (Button) customContainer.findViewById(R.id.custom_dialog_ok_button);
        okBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // dismiss() fires no cancel listener, so the observer entry is removed here
                // directly.
                dialog.dismiss();
                BaseDialogObserver.getInstance().unregist(CustomDialogManager.this.dialog);
            }
        });
        // All buttons and both dividers start hidden; the result branch below turns the OK button
        // and view_divider back on only when result is false.
        okBtn.setVisibility(View.GONE);

        Button cuscancel = customContainer.findViewById(R.id.custom_dialog_cancel_button);
        cuscancel.setVisibility(View.GONE);
        View divider = customContainer.findViewById(R.id.button_divider);
        divider.setVisibility(View.GONE);
        View divider2 = customContainer.findViewById(R.id.view_divider);
        divider2.setVisibility(View.GONE);


        dialog.setContentView(customContainer);
        // Outside touches cancel this dialog, but the key listener below swallows the back key, so
        // back does not close it.
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        // There is no caller listener in this variant, so cancelling only unregisters the dialog
        // from the observer.
        dialog.setOnCancelListener(d -> BaseDialogObserver.getInstance().unregist((Dialog) d));
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {

                if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                    // Consumed without any action, so back leaves the dialog open.
                    return true;
                }


                return false;
            }
        });
        // When true, content goes in the second text view and no buttons are shown, leaving an
        // outside touch as the way to close. When false, the first text view is used, plus the OK
        // button and divider.
        if (result) {
            if (contentTextView != null) {
                contentTextView.setVisibility(View.GONE);
            }
            if (contentTextView1 != null) {
                contentTextView1.setVisibility(View.VISIBLE);
                contentTextView1.setText(content);
            }
        } else {
            if (contentTextView != null) {
                contentTextView.setVisibility(View.VISIBLE);
                contentTextView.setText(content);
            }
            if (contentTextView1 != null) {
                contentTextView1.setVisibility(View.GONE);
            }
            divider2.setVisibility(View.VISIBLE);
            okBtn.setVisibility(View.VISIBLE);
        }
        dialog.show();
        Window window = dialog.getWindow();

        WindowManager.LayoutParams lp = window.getAttributes();
        WindowManager windowManager = window.getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        DisplayMetrics realMetrics = new DisplayMetrics();
        display.getRealMetrics(realMetrics);
        Point sizeSize = new Point();

        display.getSize(sizeSize);
        //如果横屏的话，是x > y,按y算.
        if (sizeSize.x > sizeSize.y) {
            // Sized like the other text dialogs: 4/5 of the shorter display side.
            lp.width = sizeSize.y / 5 * 4;
        } else {
            lp.width = sizeSize.x / 5 * 4;

        }
        window.setAttributes(lp);
        window.setGravity(Gravity.CENTER);
        BaseDialogObserver.getInstance().regist(dialog);

    }

    /**
     * 提示框，取消按钮文字为空时隐藏取消按钮
     *
     * @param title
     * @param content
     * @param cancelBtnText
     */
    public void show(String title, String content, String cancelBtnText, String okBtnText, final boolean isCancleOnBackDown, final CustomeDialogListener listener) {
        // Builds custom_button_color_dialog. Unlike the text variants, the title and message views
        // are hidden entirely when empty, and the cancel button's presence follows cancelBtnText
        // alone. The previous dialog is replaced first, as in the others.
        dismiss();
        this.title = title;
        dialog = new Dialog(context, R.style.CustomMessageDialog);
        LayoutInflater inflater = LayoutInflater.from(context);
        View customContainer = inflater.inflate(R.layout.custom_button_color_dialog, null);


        TextView contentTitleTextView = (TextView) customContainer.findViewById(R.id.custom_dialog_title_textview);

        if (!TextUtils.isEmpty(title)) {
            contentTitleTextView.setText(title);
            contentTitleTextView.setVisibility(View.VISIBLE);
        } else {
            contentTitleTextView.setVisibility(View.GONE);
        }
        TextView contentTextView = (TextView) customContainer.findViewById(R.id.custom_dialog_message_textview);
        if (!TextUtils.isEmpty(content)) {
            contentTextView.setText(content);
            contentTextView.setVisibility(View.VISIBLE);
        } else {
            contentTextView.setVisibility(View.GONE);
        }
        Button okBtn = (Button) customContainer.findViewById(R.id.custom_dialog_ok_button);
        if (!TextUtils.isEmpty(okBtnText)) {
            okBtn.setText(okBtnText);
        }
        okBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                dialog.cancel();
                listener.onClickOk();
            }
        });
        Button cancelBtn = (Button) customContainer.findViewById(R.id.custom_dialog_cancel_button);
        // An empty cancelBtnText hides both the cancel button and view_divider, e.g. null or ""
        // leaves a single OK button. The click listener below is attached either way, but a GONE
        // button receives no clicks.
        cancelBtn.setVisibility(TextUtils.isEmpty(cancelBtnText) ? View.GONE : View.VISIBLE);
        customContainer.findViewById(R.id.view_divider).setVisibility(TextUtils.isEmpty(cancelBtnText) ? View.GONE : View.VISIBLE);
        if (!TextUtils.isEmpty(cancelBtnText)) {
            cancelBtn.setText(cancelBtnText);
        }
        cancelBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                dialog.cancel();
                listener.onClickCancel();
            }
        });

        dialog.setContentView(customContainer);
        // Unlike the earlier variants, this one can be cancelled by an outside touch. That fires
        // the cancel listener and onCancel, but not onClickCancel.
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                listener.onShow();
            }
        });
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                listener.onCancel();
                BaseDialogObserver.getInstance().unregist((Dialog) dialog);
            }

        });
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                    if (isCancleOnBackDown) {
                        dialog.cancel();
                    }
                    listener.onBackKeyDown();
                    return true;
                }
                return false;
            }
        });
        dialog.show();
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        WindowManager windowManager = window.getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        DisplayMetrics realMetrics = new DisplayMetrics();
        display.getRealMetrics(realMetrics);
        Point sizeSize = new Point();

        display.getSize(sizeSize);
        if (sizeSize.x > sizeSize.y) {
            // A narrower rule than the text dialogs. Landscape takes 2/5 of x, e.g. 2340 / 5 * 2 =
            // 936 px. Portrait takes 3/5, e.g. 1080 / 5 * 3 = 648 px.
            lp.width = sizeSize.x / 5 * 2;
        } else {
            lp.width = sizeSize.x / 5 * 3;

        }
        window.setAttributes(lp);
        window.setGravity(Gravity.CENTER);
        BaseDialogObserver.getInstance().regist(dialog);
    }
    /**
     * Wraps a caller-supplied view2 in dialog_custom_content_view with an optional title and
     * buttons; an empty okTxt or cancelTxt hides that button. isCancelAble sets whether the dialog
     * is cancelable and whether the key listener cancels on back; outsideCancel sets whether
     * touches outside cancel.
     */
    public void showCustomizedDialog(String title, String okTxt, String cancelTxt, boolean isCancelAble,boolean outsideCancel,View view2,
        final CustomeDialogListener listener) {
        dismiss();
        this.title = title;
        dialog = new Dialog(context, R.style.CustomMessageDialog);
        LayoutInflater inflater = LayoutInflater.from(context);


        View customContainer = inflater.inflate(R.layout.dialog_custom_content_view, null);
        TextView contentTitleTextView = customContainer.findViewById(R.id.custom_dialog_title_textview);
        if (!TextUtils.isEmpty(title)) {
            contentTitleTextView.setText(title);
            contentTitleTextView.setVisibility(View.VISIBLE);
        } else {
            contentTitleTextView.setVisibility(View.GONE);
        }
        Button okBtn = customContainer.findViewById(R.id.custom_dialog_ok_button);
        if (!TextUtils.isEmpty(okTxt)) {
            okBtn.setText(okTxt);
        } else {
            okBtn.setVisibility(View.GONE);
        }
        okBtn.setOnClickListener(v -> {
            // onCheckOkResult gates closing: false leaves the dialog open and skips onClickOk.
            boolean checkResult = listener.onCheckOkResult();
            if (checkResult) {
                dialog.cancel();
                listener.onClickOk();
            }
        });
        Button cancelBtn = customContainer.findViewById(R.id.custom_dialog_cancel_button);
        cancelBtn.setVisibility(TextUtils.isEmpty(cancelTxt) ? View.GONE : View.VISIBLE);
        // Here the cancel state toggles button_divider, whereas the button-color variant toggles
        // view_divider.
        customContainer.findViewById(R.id.button_divider).setVisibility(TextUtils.isEmpty(cancelTxt) ? View.GONE : View.VISIBLE);
        if (!TextUtils.isEmpty(cancelTxt)) {
            cancelBtn.setText(cancelTxt);
        }
        cancelBtn.setOnClickListener(v -> {
            dialog.cancel();
            listener.onClickCancel();
        });
        // view2 is added under custom_content_container at full width and its own height. It must
        // not already have a parent, since FrameLayout.addView throws IllegalStateException for
        // such a child. So passing the same view2 to a second call throws unless it was first
        // removed from the earlier container.
        if (view2 != null) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            FrameLayout frv = customContainer.findViewById(R.id.custom_content_container);
            frv.setVisibility(View.VISIBLE);
            frv.addView(view2, params);
        }
        dialog.setContentView(customContainer);
        dialog.setCancelable(isCancelAble);
        dialog.setCanceledOnTouchOutside(outsideCancel);
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                listener.onShow();
            }
        });
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                listener.onCancel();
                BaseDialogObserver.getInstance().unregist((Dialog) dialog);
            }

        });
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                    // The key listener reads isCancelAble directly, so back cancels only when it
                    // is true, whatever outsideCancel is.
                    if (isCancelAble) {
                        dialog.cancel();
                    }
                    listener.onBackKeyDown();
                    return true;
                }
                return false;
            }
        });
        // The listeners are set before this call, so onShow fires for this showing.
        dialog.show();
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        WindowManager windowManager = window.getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        DisplayMetrics realMetrics = new DisplayMetrics();
        display.getRealMetrics(realMetrics);
        Point sizeSize = new Point();

        display.getSize(sizeSize);
        if (sizeSize.x > sizeSize.y) {
            // Same width as the button-color variant: 2/5 of x in landscape, 3/5 in portrait.
            lp.width = sizeSize.x / 5 * 2;
        } else {
            lp.width = sizeSize.x / 5 * 3;

        }
        window.setAttributes(lp);
        window.setGravity(Gravity.CENTER);
        BaseDialogObserver.getInstance().regist(dialog);
    }

    /**
     * Passes true for outsideCancel, so outside touches cancel even when isCancelAble is false.
     */
    public void showCustomizedDialog(String title, String okTxt, String cancelTxt, boolean isCancelAble, View view2,
                                     final CustomeDialogListener listener) {
        showCustomizedDialog(title,okTxt,cancelTxt,isCancelAble,true,view2,listener);
    }

    /**
     * Same as showCustomizedDialog, except the width is a fraction of the display width in both
     * orientations, and isCancelAble drives both back and outside-touch cancelling.
     */
    public void showWidthPercentCustomizedDialog(double percent,String title, String okTxt, String cancelTxt, boolean isCancelAble, View view2,
                                     final CustomeDialogListener listener) {
        dismiss();
        this.title = title;
        dialog = new Dialog(context, R.style.CustomMessageDialog);
        LayoutInflater inflater = LayoutInflater.from(context);


        View customContainer = inflater.inflate(R.layout.dialog_custom_content_view, null);
        TextView contentTitleTextView = customContainer.findViewById(R.id.custom_dialog_title_textview);
        if (!TextUtils.isEmpty(title)) {
            contentTitleTextView.setText(title);
            contentTitleTextView.setVisibility(View.VISIBLE);
        } else {
            contentTitleTextView.setVisibility(View.GONE);
        }
        Button okBtn = customContainer.findViewById(R.id.custom_dialog_ok_button);
        if (!TextUtils.isEmpty(okTxt)) {
            okBtn.setText(okTxt);
        } else {
            okBtn.setVisibility(View.GONE);
        }
        okBtn.setOnClickListener(v -> {
            boolean checkResult = listener.onCheckOkResult();
            if (checkResult) {
                dialog.cancel();
                listener.onClickOk();
            }
        });
        Button cancelBtn = customContainer.findViewById(R.id.custom_dialog_cancel_button);
        cancelBtn.setVisibility(TextUtils.isEmpty(cancelTxt) ? View.GONE : View.VISIBLE);
        customContainer.findViewById(R.id.button_divider).setVisibility(TextUtils.isEmpty(cancelTxt) ? View.GONE : View.VISIBLE);
        if (!TextUtils.isEmpty(cancelTxt)) {
            cancelBtn.setText(cancelTxt);
        }
        cancelBtn.setOnClickListener(v -> {
            dialog.cancel();
            listener.onClickCancel();
        });
        if (view2 != null) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            FrameLayout frv = customContainer.findViewById(R.id.custom_content_container);
            frv.setVisibility(View.VISIBLE);
            frv.addView(view2, params);
        }
        dialog.setContentView(customContainer);
        dialog.setCancelable(isCancelAble);
        dialog.setCanceledOnTouchOutside(isCancelAble);
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                listener.onShow();
            }
        });
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                listener.onCancel();
                BaseDialogObserver.getInstance().unregist((Dialog) dialog);
            }

        });
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                    if (isCancelAble) {
                        dialog.cancel();
                    }
                    listener.onBackKeyDown();
                    return true;
                }
                return false;
            }
        });
        dialog.show();
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        WindowManager windowManager = window.getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        DisplayMetrics realMetrics = new DisplayMetrics();
        display.getRealMetrics(realMetrics);
        Point sizeSize = new Point();

        display.getSize(sizeSize);
        //根据传递的百分比来，计算尺寸
        lp.width = (int)(sizeSize.x * percent);
        // The width above is truncated toward zero, e.g. percent 0.8 on a 1080 px width gives 864
        // px. percent is a fraction, so 80 would give 86400 px.
        window.setAttributes(lp);
        window.setGravity(Gravity.CENTER);
        BaseDialogObserver.getInstance().regist(dialog);
    }

    /**
     * Acts only on a showing dialog. A dialog closed by cancel() was already unregistered by its
     * cancel listener, so it is skipped here and the field keeps pointing at it.
     */
    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            BaseDialogObserver.getInstance().unregist(dialog);
            dialog = null;
        }
    }

    /**
     * False after any cancel, even though the field may still hold the closed dialog.
     */
    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    /**
     * 调用方法的时候，直接实现需要的方法
     */
    public static class SimpleCustomDialogListener implements CustomeDialogListener{

        @Override
        public void onClickOk() {

        }

        @Override
        public void onClickCancel() {

        }

        @Override
        public void onBackKeyDown() {

        }

        @Override
        public void onCancel() {

        }

        @Override
        public void onShow() {

        }

        /**
         * Returns true, so the customized dialogs' OK button closes the dialog unless a subclass
         * overrides this.
         */
        @Override
        public boolean onCheckOkResult() {
            return true;
        }
    }
}
