/*
 * Keeps only the last maxLines lines of long text in a TextView. It trims after layout, when line
 * ends are known. setLineMaxEllipsize sets the full text, and a global layout listener trims from
 * the front until a layout fits. removeGlobalOnLayoutListener then detaches it according to API
 * level.
 */
package com.alvitra.skeleton.util;

import android.os.Build;
import android.view.ViewTreeObserver;
import android.widget.TextView;

/**
 * TextView工具类
 */

public class TextViewUtils {
    /**
     * 超过最大行数时只显示内容的最后 maxLines 行
     *
     * @param textView
     * @param maxLines
     * @param content
     */
    public static void setLineMaxEllipsize(final TextView textView, final int maxLines, final String content) {
        textView.setText(content);
        textView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int lineEndIndex = textView.getLayout().getLineEnd(textView.getLineCount() - 1);
                String text = "";
                if (textView.getLineCount() > maxLines && lineEndIndex <= content.length()) {
                    lineEndIndex = textView.getLayout().getLineEnd(textView.getLineCount() - maxLines - 1);
                    text = content.substring(lineEndIndex);
                    textView.setText(text);
                } else {
                    removeGlobalOnLayoutListener(textView.getViewTreeObserver(), this);
                }
            }
        });
    }

    private static void removeGlobalOnLayoutListener(ViewTreeObserver obs, ViewTreeObserver.OnGlobalLayoutListener listener) {
        if (obs == null) {
            return;
        }
        // Below API 16 only the older removeGlobalOnLayoutListener name exists.
        if (Build.VERSION.SDK_INT < 16) {
            obs.removeGlobalOnLayoutListener(listener);
        } else {
            obs.removeOnGlobalLayoutListener(listener);
        }
    }
}
