package com.norveto.alvitra.navibar;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A breadcrumb bar: "Org > Dept > Sub". Tapping a level goes back to it (the deeper levels are
 * dropped) and reports it; so does going up one level. The last level is the current one.
 */
public class NavigatorBarView extends HorizontalScrollView {

    public interface OnNavItemClickCallback {
        void onNavClick(NavEntity navEntity);
    }

    private static final int CURRENT_COLOR = Color.parseColor("#333333");
    private static final int LINK_COLOR = Color.parseColor("#0288ce");

    private final LinearLayout container;
    private final List<NavEntity> entities = new ArrayList<>();
    private OnNavItemClickCallback callback;

    public NavigatorBarView(Context context) {
        this(context, null);
    }

    public NavigatorBarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NavigatorBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setHorizontalScrollBarEnabled(false);
        container = new LinearLayout(context);
        container.setOrientation(LinearLayout.HORIZONTAL);
        container.setGravity(Gravity.CENTER_VERTICAL);
        addView(container, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    public void setNavItemClickCallback(OnNavItemClickCallback callback) {
        this.callback = callback;
    }

    /**
     * Adds a level after the current one; the bar keeps no data of the level, only its id and
     * name.
     */
    public void addNavEntityNoCache(Object dataId, String name) {
        entities.add(new NavEntity(dataId, name));
        refresh();
    }

    /**
     * Goes up one level and reports the level gone back to.
     *
     * @return false when already at the first level (nothing to go back to)
     */
    public boolean backToUpNavEntity() {
        if (entities.size() <= 1) {
            return false;
        }
        backTo(entities.size() - 2);
        return true;
    }

    private void backTo(int index) {
        while (entities.size() > index + 1) {
            entities.remove(entities.size() - 1);
        }
        refresh();
        if (callback != null) {
            callback.onNavClick(entities.get(index));
        }
    }

    private void refresh() {
        container.removeAllViews();
        for (int i = 0; i < entities.size(); i++) {
            final int index = i;
            boolean isCurrent = i == entities.size() - 1;
            TextView item = new TextView(getContext());
            item.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            item.setText(entities.get(i).name);
            item.setTextColor(isCurrent ? CURRENT_COLOR : LINK_COLOR);
            if (!isCurrent) {
                item.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        backTo(index);
                    }
                });
            }
            container.addView(item);
            if (!isCurrent) {
                TextView arrow = new TextView(getContext());
                arrow.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                arrow.setText(" > ");
                container.addView(arrow);
            }
        }
        post(new Runnable() {
            @Override
            public void run() {
                fullScroll(FOCUS_RIGHT);
            }
        });
    }
}
