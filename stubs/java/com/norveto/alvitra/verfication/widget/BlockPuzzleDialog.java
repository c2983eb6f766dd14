// Stand-in for com.norveto.alvitra.verfication.widget.BlockPuzzleDialog (the slider-captcha dialog
// of an outside captcha service, not available here): shows a plain dialog with one "verify"
// button for the puzzle; pressing it hands the puzzle's token to the listener and closes the dialog.
package com.norveto.alvitra.verfication.widget;

import android.app.Dialog;
import android.content.Context;
import android.widget.Button;

import com.norveto.alvitra.verfication.network.Configuration;

import java.util.UUID;

public class BlockPuzzleDialog extends Dialog {

    public interface OnResultsListener {
        void onResultsClick(String result);
    }

    private OnResultsListener listener;

    public BlockPuzzleDialog(Context context) {
        super(context);
        setTitle("Verify");
        Button verify = new Button(context);
        verify.setText("Verify");
        verify.setOnClickListener(v -> {
            dismiss();
            if (listener != null) {
                listener.onResultsClick(Configuration.INSTANCE.getToken());
            }
        });
        setContentView(verify);
    }

    public void setOnResultsListener(OnResultsListener listener) {
        this.listener = listener;
    }

    /**
     * Each showing is a new puzzle with a new token.
     */
    @Override
    public void show() {
        Configuration.INSTANCE.setToken(UUID.randomUUID().toString());
        super.show();
    }
}
