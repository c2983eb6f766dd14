/*
 * Base for RecyclerView adapters that holds one listener for item clicks and long clicks; nothing
 * here invokes it, so subclasses must call it from their own view handlers, checking for null
 * first.
 */
package com.norveto.alvitra.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public abstract class BaseAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    protected OnAdapterItemClickListener onAdapterItemClickListener;

    public void setOnAdapterItemClickListener(OnAdapterItemClickListener onAdapterItemClickListener) {
        this.onAdapterItemClickListener = onAdapterItemClickListener;
    }

    public interface OnAdapterItemClickListener {
        void onItemClick(BaseAdapter adapter, View v, int position);

        void onItemLongClick(BaseAdapter adapter, View v, int position);
    }
}
