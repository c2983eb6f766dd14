/*
 * Reports each time the input method ends composition on this field. onCreateInputConnection wraps
 * the framework's connection, so every finishComposingText call still reaches the real connection
 * and then fires the listener registered through setFinishComposingListener. Nothing is reported
 * when no listener is set.
 */
package com.norveto.alvitra.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;
import android.widget.EditText;

/**
 * An EditText that tells when the input method finishes composing (e.g. the keyboard is closed
 * or the text is committed).
 */
public class MyEditText extends EditText {

    public interface FinishComposingListener {
        void finishComposing();
    }

    /**
     * Null until set. The wrapper reads this field at call time, so a listener set after the
     * keyboard has connected is still used.
     */
    private FinishComposingListener finishComposingListener;

    public MyEditText(Context context) {
        super(context);
    }

    public MyEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setFinishComposingListener(FinishComposingListener listener) {
        finishComposingListener = listener;
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        InputConnection connection = super.onCreateInputConnection(outAttrs);
        // With no connection the field has no input method link, so there is nothing to wrap.
        if (connection == null) {
            return null;
        }
        // The false argument makes the wrapper immutable, so its target connection cannot later be
        // swapped through setTarget.
        return new InputConnectionWrapper(connection, false) {
            @Override
            public boolean finishComposingText() {
                // The real connection finishes composing first, so the listener runs after the
                // composed text has been committed, and the real result is returned.
                boolean result = super.finishComposingText();
                if (finishComposingListener != null) {
                    finishComposingListener.finishComposing();
                }
                return result;
            }
        };
    }
}
