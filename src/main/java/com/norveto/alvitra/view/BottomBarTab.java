/*
 * Builds a bottom-navigation tab entirely in code. The tab is a FrameLayout holding a centred
 * vertical column with an icon above a title, plus an overlaid unread-count bubble. Every
 * constructor funnels into init, which stores the two icon resources. setSelected later swaps
 * between those icons and switches the title colour. setTabPosition auto-selects the tab at
 * position 0, and setUnreadCount and getUnreadCount write and read the count as the bubble's text.
 */
package com.norveto.alvitra.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norveto.alvitra.R;

public class BottomBarTab extends FrameLayout {
    private Context mContext;
    /**
     * Stays -1 until setTabPosition is called.
     */
    private int mTabPosition = -1;
    private ImageView mIcon;
    private TextView mTvTitle, mTvUnreadCount;
    private int iconUnselected;
    private int iconSelected;

    public BottomBarTab(Context context, int iconUnselected, int iconSelected, CharSequence title) {
        this(context, null, iconUnselected, iconSelected, title);
    }

    public BottomBarTab(Context context, AttributeSet attrs, int iconUnselected, int iconSelected, CharSequence title) {
        this(context, attrs, 0, iconUnselected, iconSelected, title);
    }

    /**
     * All constructors end here; attrs is null when a tab is created from code with the shorter
     * constructors.
     */
    public BottomBarTab(Context context, AttributeSet attrs, int defStyleAttr, int iconUnselected, int iconSelected, CharSequence title) {
        super(context, attrs, defStyleAttr);
        init(context, iconUnselected, iconSelected, title);
    }

    private void init(Context context, int iconUnselected, int iconSelected, CharSequence title) {

        mContext = context;
        this.iconSelected = iconSelected;
        this.iconUnselected = iconUnselected;

        // Uses the theme's selectableItemBackgroundBorderless as the touch-feedback background.
        // The TypedArray is recycled right after the single read.
        int[] attrsArray = new int[]{R.attr.selectableItemBackgroundBorderless};
        TypedArray a = context.obtainStyledAttributes(attrsArray);
        setBackgroundDrawable(a.getDrawable(0));
        a.recycle();

        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setOrientation(LinearLayout.VERTICAL);

        linearLayout.setGravity(Gravity.CENTER);
        // Wraps the column's width and fills the tab's height, centred inside the frame.
        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.CENTER;
        linearLayout.setLayoutParams(layoutParams);

        mIcon = new ImageView(context);
        int iconSize = getResources().getDimensionPixelSize(R.dimen.x40);
        LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(iconSize, iconSize);
        mIcon.setImageResource(iconUnselected);
        mIcon.setLayoutParams(iconParams);
        mIcon.setScaleType(ImageView.ScaleType.FIT_XY);
        linearLayout.addView(mIcon);

        mTvTitle = new TextView(context);
        mTvTitle.setText(title);
        LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        titleParams.topMargin=getResources().getDimensionPixelSize(R.dimen.y2);
        // setTextSize with a plain float is interpreted in sp, so this is 10sp.
        mTvTitle.setTextSize(10);
        mTvTitle.setTextColor(ContextCompat.getColor(context,R.color.tab_unselect));
        mTvTitle.setLayoutParams(titleParams);
        linearLayout.addView(mTvTitle);

        addView(linearLayout);

        // offset serves as both the bubble's minimum width and its fixed height, so a one-digit
        // count is at least as wide as it is tall, and longer text grows sideways with the
        // horizontal padding.
        int offset = getResources().getDimensionPixelSize(R.dimen.x36);
        int padding = getResources().getDimensionPixelSize(R.dimen.y8);
        mTvUnreadCount = new TextView(context);
        mTvUnreadCount.setBackgroundResource(R.drawable.bg_msg_bubble);
        mTvUnreadCount.setMinWidth(offset);
        mTvUnreadCount.setTextColor(Color.WHITE);
        mTvUnreadCount.setPadding(padding, 0, padding, 0);
        mTvUnreadCount.setGravity(Gravity.CENTER);
        // Centred in the frame and then displaced by the left and bottom margins, which moves the
        // bubble right of and above the tab's centre, over the icon.
        LayoutParams unreadParams = new LayoutParams(LayoutParams.WRAP_CONTENT, offset);
        unreadParams.gravity = Gravity.CENTER;
        unreadParams.leftMargin = getResources().getDimensionPixelSize(R.dimen.x32);
        unreadParams.bottomMargin = getResources().getDimensionPixelSize(R.dimen.y24);
        mTvUnreadCount.setLayoutParams(unreadParams);

        // Hidden until setUnreadCount receives a positive value.
        mTvUnreadCount.setVisibility(GONE);
        addView(mTvUnreadCount);
    }

    /**
     * super is called first so the view's own selected state updates, then the icon and title
     * colour are switched to match.
     */
    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        if (selected) {
            mIcon.setImageResource(iconSelected);
            mTvTitle.setTextColor(ContextCompat.getColor(mContext, R.color.color_primary_blue));
        } else {
            mIcon.setImageResource(iconUnselected);
            mTvTitle.setTextColor(ContextCompat.getColor(mContext,R.color.tab_unselect));
        }
    }


    /**
     * Only position 0 triggers auto-selection; other positions leave the selected state untouched.
     */
    public void setTabPosition( int position) {
        mTabPosition = position;
        if (position == 0) {
            setSelected(true);
        }
    }

    public int getTabPosition() {
        return mTabPosition;
    }

    /**
     * Example: 0 or -3 stores "0" and hides the bubble, 7 shows "7", and 150 shows "99+".
     */
    public void setUnreadCount(int unreadCount) {
        if (unreadCount <= 0) {
            mTvUnreadCount.setText(String.valueOf(0));
            mTvUnreadCount.setVisibility(View.GONE);
        } else {
            mTvUnreadCount.setVisibility(View.VISIBLE);
            if (unreadCount > 99) {
                mTvUnreadCount.setText("99+");
            } else {
                mTvUnreadCount.setText(String.valueOf(unreadCount));
            }
        }
    }

    /**
     * Reverses setUnreadCount. An empty text, as before any call, gives 0; "99+" reads back as 99,
     * so the true count above 99 is lost; any other non-numeric text falls back to 0.
     */
    public int getUnreadCount() {
        if (TextUtils.isEmpty(mTvUnreadCount.getText())) {
            return 0;
        }
        if (mTvUnreadCount.getText().toString().equals("99+")) {
            return 99;
        } else {
            try {
                return Integer.valueOf(mTvUnreadCount.getText().toString());
            } catch (Exception ex) {
                return 0;
            }
        }
    }

    /**
     * Converts dp to pixels with the current display metrics, truncating the result toward zero.
     */
    private int dip2px(Context context, float dpVale) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpVale, context.getResources().getDisplayMetrics());
    }
}
