// Stand-in for com.bin.david.form.core.SmartTable (not served here): a view drawing a TableData as a
// grid: the column titles (a group title over its children), then one line per row, with the
// column letters and row numbers when the TableConfig asks for them. Text in FontStyle's defaults.
package com.bin.david.form.core;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.bin.david.form.data.column.Column;
import com.bin.david.form.data.style.FontStyle;
import com.bin.david.form.data.table.TableData;

import java.util.ArrayList;
import java.util.List;

/**
 * In this stub the table is measured and drawn as plain text lines only: every cell of the title
 * and data lines is drawn at FontStyle's default size and color, with a rule under each cell, and
 * the view is measured to hold them all. There is no touch handling, so no scrolling or zooming,
 * unlike the library's SmartTable, which can zoom and scroll the table by gesture.
 */
public class SmartTable<T> extends View {

    private final TableConfig mConfig = new TableConfig();
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private TableData<T> mTableData;

    public SmartTable(Context context) {
        super(context);
    }

    public SmartTable(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SmartTable(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public TableConfig getConfig() {
        return mConfig;
    }

    public TableData<T> getTableData() {
        return mTableData;
    }

    public void setTableData(TableData<T> tableData) {
        mTableData = tableData;
        requestLayout();
        invalidate();
    }

    /**
     * The table as lines of cells: title lines (a group's title over its first child, then the
     * leaf titles), then the data lines; column letters and row numbers as asked.
     */
    private List<String[]> lines() {
        List<String[]> lines = new ArrayList<>();
        if (mTableData == null) {
            return lines;
        }
        List<Column> leaves = new ArrayList<>();
        List<String> groups = new ArrayList<>();
        boolean grouped = false;
        for (Column column : mTableData.getColumns()) {
            if (column.isParent()) {
                grouped = true;
                List<Column> children = column.getChildren();
                for (int c = 0; c < children.size(); c++) {
                    leaves.add(children.get(c));
                    groups.add(c == 0 ? column.getColumnName() : "");
                }
            } else {
                leaves.add(column);
                groups.add("");
            }
        }
        int offset = mConfig.showYSequence ? 1 : 0;
        int width = leaves.size() + offset;
        if (mConfig.showXSequence) {
            String[] line = new String[width];
            if (offset == 1) {
                line[0] = "";
            }
            for (int i = 0; i < leaves.size(); i++) {
                line[i + offset] = String.valueOf((char) ('A' + i % 26));
            }
            lines.add(line);
        }
        if (grouped) {
            lines.add(titleLine(groups, width, offset));
        }
        List<String> titles = new ArrayList<>();
        for (Column leaf : leaves) {
            titles.add(leaf.getColumnName());
        }
        lines.add(titleLine(titles, width, offset));
        List<T> rows = mTableData.getT();
        for (int r = 0; rows != null && r < rows.size(); r++) {
            String[] line = new String[width];
            if (offset == 1) {
                line[0] = String.valueOf(r + 1);
            }
            for (int i = 0; i < leaves.size(); i++) {
                line[i + offset] = leaves.get(i).format(rows.get(r));
            }
            lines.add(line);
        }
        return lines;
    }

    private static String[] titleLine(List<String> titles, int width, int offset) {
        String[] line = new String[width];
        if (offset == 1) {
            line[0] = "";
        }
        for (int i = 0; i < titles.size(); i++) {
            line[i + offset] = titles.get(i);
        }
        return line;
    }

    private float[] columnWidths(List<String[]> lines, float padding) {
        float[] widths = new float[lines.isEmpty() ? 0 : lines.get(0).length];
        for (String[] line : lines) {
            for (int i = 0; i < line.length; i++) {
                widths[i] = Math.max(widths[i], mPaint.measureText(line[i]) + 2 * padding);
            }
        }
        return widths;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        mPaint.setTextSize(FontStyle.getDefaultTextSize());
        List<String[]> lines = lines();
        float width = 0;
        for (float w : columnWidths(lines, mPaint.getTextSize() / 2)) {
            width += w;
        }
        float height = lines.size() * mPaint.getFontSpacing() * 2;
        setMeasuredDimension(resolveSize((int) width + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize((int) height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        mPaint.setTextSize(FontStyle.getDefaultTextSize());
        mPaint.setColor(FontStyle.getDefaultTextColor());
        List<String[]> lines = lines();
        float[] widths = columnWidths(lines, mPaint.getTextSize() / 2);
        float lineHeight = mPaint.getFontSpacing() * 2;
        float y = getPaddingTop();
        for (String[] line : lines) {
            float x = getPaddingLeft();
            for (int i = 0; i < line.length; i++) {
                canvas.drawText(line[i], x + mPaint.getTextSize() / 2, y + lineHeight / 2 - (mPaint.descent() + mPaint.ascent()) / 2, mPaint);
                canvas.drawLine(x, y + lineHeight, x + widths[i], y + lineHeight, mPaint);
                x += widths[i];
            }
            y += lineHeight;
        }
    }
}
