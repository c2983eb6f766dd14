/*
 * Shows two kinds of anchored menus. The first is a support PopupMenu inflated from a menu
 * resource, with optional per-item visibility, white titles and icons forced on. The second is a
 * PopupWindow holding a RecyclerView, whose adapter clicks are wrapped so the window closes before
 * the caller's listener runs. Each method builds, configures and shows its menu in one call and
 * keeps no state between calls.
 */
package com.norveto.alvitra.util;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.view.menu.MenuPopupHelper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.alvitra.skeleton.util.CustomLogUtil;
import com.norveto.alvitra.R;
import com.norveto.alvitra.adapter.BaseAdapter;

import java.lang.reflect.Field;

public class PopupMenuUtil {

    public static void showPopupMenu(Context context, View view, int menuRes, boolean[] visibles, PopupMenu.OnMenuItemClickListener listener, PopupMenu.OnDismissListener dismissListener) {
        PopupMenu popupMenu = new PopupMenu(context, view, Gravity.NO_GRAVITY, 0, R.style.popmenuStyle);

        popupMenu.getMenuInflater().inflate(menuRes, popupMenu.getMenu());
        if (visibles != null) {
            // Only the first min(menu size, array length) items are changed; e.g. 5 items with 3
            // flags sets items 0 to 2 and leaves items 3 and 4 as inflated.
            for (int i = 0, count = Math.min(popupMenu.getMenu().size(), visibles.length); i < count; i++) {
                popupMenu.getMenu().getItem(i).setVisible(visibles[i]);
            }
        }

        popupMenu.setOnMenuItemClickListener(listener);
        popupMenu.setOnDismissListener(dismissListener);

        for (int i = 0, size = popupMenu.getMenu().size(); i < size; i++) {
            //for label color
            CharSequence title = popupMenu.getMenu().getItem(i).getTitle();
            // Each title is rebuilt as a span over its full length, so the whole label is drawn
            // white whatever text color the popup style sets.
            SpannableString spannableString = new SpannableString(title.toString());
            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.WHITE);
            spannableString.setSpan(foregroundColorSpan, 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            popupMenu.getMenu().getItem(i).setTitle(spannableString);
        }

        // 通过反射强制显示菜单图标
        try {
            // The MenuPopupHelper is read from the private mPopup field by reflection. If the
            // field is absent or of another type, the exception is printed and the menu still
            // shows, without forced icons.
            Field field = popupMenu.getClass().getDeclaredField("mPopup");
            field.setAccessible(true);
            MenuPopupHelper helper = (MenuPopupHelper) field.get(popupMenu);
            helper.setForceShowIcon(true);
        } catch (Exception e) {
            e.printStackTrace();
        }

        popupMenu.show();
    }

    //用RecyclerView实现
    public static void showPopupMenu(Context context, View view, int rootResource, final int listResource, final BaseAdapter adapter, final BaseAdapter.OnAdapterItemClickListener listener) {
        View root = LayoutInflater.from(context).inflate(rootResource, null);
        final PopupWindow popupWindow = new PopupWindow(root, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        RecyclerView recyclerView = (RecyclerView) root.findViewById(listResource);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);

        // This replaces any click listener already set on the adapter, and dismissing first means
        // the caller's handler runs with the window already closed.
        adapter.setOnAdapterItemClickListener(new BaseAdapter.OnAdapterItemClickListener() {
            @Override
            public void onItemClick(BaseAdapter adapter, View view, int adapterPosition) {
                popupWindow.dismiss();
                listener.onItemClick(adapter, view, adapterPosition);
            }

            @Override
            public void onItemLongClick(BaseAdapter adapter, View view, int adapterPosition) {
                popupWindow.dismiss();
                listener.onItemLongClick(adapter, view, adapterPosition);
            }
        });

        // Measuring with UNSPECIFIED gives the content's natural width before showing, which the x
        // offset below depends on.
        root.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        // A background together with focusable and outside-touchable lets a touch outside the
        // window dismiss it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        CustomLogUtil.e("28850949", "-root.getMeasuredWidth() = " + -root.getMeasuredWidth());
        // With Gravity.END the window lines up with the anchor's end edge, and the offset moves it
        // left by its own measured width plus the x10 dimen; e.g. 300 px of content and a 10 px
        // dimen give an x of -310.
        popupWindow.showAsDropDown(view, -root.getMeasuredWidth() - context.getResources().getDimensionPixelSize(R.dimen.x10), 0, Gravity.END);
    }
}
