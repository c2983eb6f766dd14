/*
 * Builds the sheet's views in code. init creates the white vertical container holding the cancel
 * row, and it also creates the dialog window. show then inserts the queued rows above cancel and
 * displays the dialog. init must run before setCancelable, setCanceledOnTouchOutside and show,
 * because all three use the dialog or the container that init makes. addSheetItem only records
 * rows, and they become views in show.
 */
package com.norveto.alvitra.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A sheet of text rows at the bottom of the screen with a cancel row under them. Built in a
 * chain: {@code new BottomSheetDialog(ctx).init().addSheetItem(...).show()}. Tapping a row closes
 * the sheet and reports the row's number (1 for the first row).
 */
public class BottomSheetDialog {

    public interface OnSheetItemClickListener {
        void onClick(int which);
    }

    /**
     * Pairs a row's text with its callback until show turns the pair into a view.
     */
    private static class SheetItem {
        final String name;
        final OnSheetItemClickListener listener;

        SheetItem(String name, OnSheetItemClickListener listener) {
            this.name = name;
            this.listener = listener;
        }
    }

    private final Context context;
    private Dialog dialog;
    private LinearLayout content;
    private final List<SheetItem> sheetItems = new ArrayList<>();

    public BottomSheetDialog(Context context) {
        this.context = context;
    }

    public BottomSheetDialog init() {
        content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(Color.WHITE);
        TextView cancel = createRow(context.getString(android.R.string.cancel));
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog field is assigned a few lines later in init, but it is read only when
                // the row is tapped, which is after init has finished.
                dialog.dismiss();
            }
        });
        content.addView(cancel);

        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(content);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // Together with the transparent background and the full width set below, this keeps
            // the content along the screen's bottom edge with no dialog frame around it.
            window.setGravity(Gravity.LEFT | Gravity.BOTTOM);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(lp);
        }
        return this;
    }

    public BottomSheetDialog setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }

    public BottomSheetDialog setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    public BottomSheetDialog addSheetItem(String strItem, OnSheetItemClickListener listener) {
        sheetItems.add(new SheetItem(strItem, listener));
        return this;
    }

    public void show() {
        // the rows go above the cancel row, in the order added
        for (int i = 0; i < sheetItems.size(); i++) {
            // which counts from 1: the first added row reports 1, and the third reports 3.
            final int which = i + 1;
            final SheetItem item = sheetItems.get(i);
            TextView row = createRow(item.name);
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A null listener is allowed, and the row then only closes the sheet. The
                    // callback runs before dismiss.
                    if (item.listener != null) {
                        item.listener.onClick(which);
                    }
                    dialog.dismiss();
                }
            });
            // Inserting at index i keeps the added order. Rows 0..i-1 are already in place, and
            // the cancel row, first placed at index 0, is pushed down so it stays last.
            content.addView(row, i);
        }
        dialog.show();
    }

    private TextView createRow(String text) {
        TextView row = new TextView(context);
        // Converts the 48 dp row height to px for this screen's density.
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48, context.getResources().getDisplayMetrics());
        row.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        row.setGravity(Gravity.CENTER);
        row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        row.setText(text);
        return row;
    }
}
