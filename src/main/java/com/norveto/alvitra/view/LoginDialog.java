/*
 * Builds and shows an AlertDialog from a caller-supplied layout offering audio-only,
 * audio-and-video and control choices plus audio and video switches, and forwards taps to a
 * ClickListener. show() inflates the layout, looks up the views, creates the dialog and sizes its
 * window. setOnClickListener attaches handlers to those views, so it has to be called after
 * show(). setCancelableListener has to be called before show(), because the listener is handed to
 * the dialog only when it is created. canVideoCall, set through show(boolean), both greys out the
 * audio-and-video choice and blocks its callback.
 */
package com.norveto.alvitra.view;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Point;
import android.support.v7.app.AlertDialog;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.Switch;

import com.norveto.alvitra.R;
import com.norveto.alvitra.util.Utils;

public class LoginDialog {

    public final String TAG = getClass().getSimpleName();
    private ClickListener clickListener;
    private Activity mainActivity;
    private AlertDialog dialog;
    private Switch audio_switch;
    private Switch video_switch;
    private RelativeLayout audio_only;
    private RelativeLayout audio_video;
    private RelativeLayout control;
    /**
     * Layout resource id inflated anew on each show().
     */
    private int lay;
    /**
     * Keeps whatever show(boolean) last set, so a later plain show() reuses that value.
     */
    private boolean canVideoCall = true;
    private DialogInterface.OnCancelListener cancelListener;

    public LoginDialog(Activity mainActivity, int lay) {
        this.mainActivity = mainActivity;
        this.lay = lay;
    }

    public void show() {
        View view = LayoutInflater.from(mainActivity).inflate(lay, null);

        // Each show() inflates a fresh view, so the switches restart as audio on and video off,
        // and no switch listener fires here because none is attached to the new views yet.
        audio_switch = view.findViewById(R.id.audio_switch);
        video_switch = view.findViewById(R.id.video_switch);
        audio_switch.setChecked(true);
        video_switch.setChecked(false);

        audio_only = view.findViewById(R.id.audio_only);
        audio_video = view.findViewById(R.id.audio_video);
        control = view.findViewById(R.id.contorl);
        dialog = new AlertDialog.Builder(mainActivity, R.style.CustomMessageDialog).setView(view).create();
        dialog.setCanceledOnTouchOutside(true);
        dialog.setOnCancelListener(cancelListener);
        // With video disabled the item is restyled and the error text revealed; the click handler
        // separately checks canVideoCall to ignore taps.
        if (!canVideoCall) {
            audio_video.setBackgroundResource(R.drawable.login_dialog_item_disable_bg);
            ImageTextView iv = audio_video.findViewById(R.id.iv_audio_video);
            iv.setDrawableLeft(R.drawable.icon_video_disable, mainActivity);
            iv.setTextColor(mainActivity.getResources().getColor(R.color.color_text_second));

            View errTip = view.findViewById(R.id.textView_error);
            errTip.setVisibility(View.VISIBLE);

        }
        dialog.show();
        //从代码层面设置Dialog大小

        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        WindowManager wm = dialogWindow.getWindowManager();
        Display display = wm.getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();
        display.getRealMetrics(dm);

        //设置窗口宽度
        Point outSize = new Point();
        display.getSize(outSize);
        // Width is based on the shorter screen side so it is the same in either orientation; on a
        // 1080x1920 display a phone gets (1080/5)*4 = 864 pixels and a tablet 1080/2 = 540, with
        // the division done before the multiplication.
        int lenght = outSize.x > outSize.y ? outSize.y : outSize.x;

        if (Utils.isPad(this.mainActivity)) {
            lp.width = lenght / 2;
        } else {
            lp.width = (lenght / 5) * 4;
        }

        dialogWindow.setAttributes(lp);
        dialogWindow.setGravity(Gravity.CENTER);
    }

    public void show(boolean showVideo) {
        this.canVideoCall = showVideo;
        this.show();
    }

    public void setOnClickListener(final ClickListener cb) {
        clickListener = cb;
        // Each lambda reads the clickListener field at tap time, so a later call that replaces it
        // redirects every callback.
        audio_only.setOnClickListener((View.OnClickListener) v -> {
            if (clickListener != null) {
                clickListener.onAuidoOnlyClick();
            }
        });

        audio_video.setOnClickListener((View.OnClickListener) view -> {
            // Taps on the audio-and-video item do nothing while video calling is off.
            if (canVideoCall) {
                if (clickListener != null) {
                    clickListener.onAudioVideoClick();
                }
            }

        });

        control.setOnClickListener((View.OnClickListener) v -> {
            if (clickListener != null) {
                clickListener.onControlClick();
            }
        });
        audio_switch.setOnCheckedChangeListener((CompoundButton.OnCheckedChangeListener) (v, c) -> {
            if (clickListener != null) {
                clickListener.onAudioSwtichClick(c);
            }
        });
        video_switch.setOnCheckedChangeListener((CompoundButton.OnCheckedChangeListener) (v, c) -> {
            if (clickListener != null) {
                clickListener.onVideoSwtichClick(c);
            }
        });
    }

    public void setCancelableListener(DialogInterface.OnCancelListener cancelListener) {
        this.cancelListener = cancelListener;
    }

    /**
     * Nulling dialog makes isShowing() report false and a repeated dismiss() do nothing.
     */
    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    public boolean isShowing() {
        if (dialog == null)
            return false;
        return dialog.isShowing();
    }

    public interface ClickListener {
        void onAudioVideoClick();

        void onAuidoOnlyClick();

        void onControlClick();

        void onAudioSwtichClick(boolean isCheck);

        void onVideoSwtichClick(boolean isCheck);
    }

}
