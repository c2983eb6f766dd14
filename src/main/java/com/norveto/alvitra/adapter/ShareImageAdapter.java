/*
 * Shows ImageItem thumbnails loaded from their paths with Glide and marks one selected position by
 * drawing it fully opaque while the others are dimmed. The adapter keeps its own copy of the
 * items, which notifyData replaces and notifyDataAdd extends. selectedPos changes on a tap or
 * through setSelectedPos, and each change redraws only the old and the new position. A tap also
 * reports the item's path, read back from the row's tag, and its position to the listener.
 */
package com.norveto.alvitra.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.alvitra.skeleton.util.CustomLogUtil;
import com.lzy.imagepicker.bean.ImageItem;
import com.norveto.alvitra.R;

import java.util.ArrayList;
import java.util.List;

public class ShareImageAdapter extends RecyclerView.Adapter<ShareImageAdapter.ViewHolder> {

    /**
     * Thumbnails are decoded at 200x200 and bypass both memory and disk cache, with the default
     * image shown while loading and on error.
     */
    private RequestOptions options = new RequestOptions().skipMemoryCache(true).override(200, 200).error(R.drawable.ic_default_image)
            .placeholder(R.drawable.ic_default_image).diskCacheStrategy(DiskCacheStrategy.NONE);
    /**
     * Starts at 0, so the first item is highlighted before any tap.
     */
    private int selectedPos=0;

    public void setSelectedPos(int selectedPos) {
        // Both positions are refreshed so the old row dims and the new one turns opaque; if they
        // are equal, that row is refreshed twice.
        int oldPos = this.selectedPos;
        this.selectedPos = selectedPos;
        notifyItemChanged(oldPos);
        notifyItemChanged(selectedPos);
    }

    public int getSelectedPos() {
        return selectedPos;
    }

    private OnRecyclerViewItemClickListener mOnItemClickListener = null;

    private List<ImageItem> imgList = new ArrayList<>();
    private Context context;

    /**
     * Copies the items, so later changes to the caller's list are not seen.
     */
    public ShareImageAdapter(List<ImageItem> dateSet, Context context) {
        imgList.addAll(dateSet);
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View v = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.recycler_item_shareimage, viewGroup, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int position) {
        Log.d("ShareImageAdapter", "selected "+ selectedPos +",  position "+ position);
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int oldPos = selectedPos;
                // getAdapterPosition gives the row's current position, which can differ from the
                // bound position after inserts, and is -1 while the row is being removed.
                selectedPos = viewHolder.getAdapterPosition();
                notifyItemChanged(oldPos);
                notifyItemChanged(selectedPos);
                if (mOnItemClickListener != null) {
                    // The tag holds the image path set at the end of onBindViewHolder.
                    mOnItemClickListener.onItemClick(v, (String) v.getTag(), selectedPos);
                }

            }
        });

        // Clearing the earlier target cancels its load, so a recycled holder does not receive the
        // previous item's image.
        if (viewHolder.target != null) {
            Glide.with(context).clear(viewHolder.target);
        }
        // Alpha is chosen when the image arrives by comparing selectedPos with the bound position;
        // with selectedPos 2, row 2 draws at 255 and every other row at 100 out of 255.
        viewHolder.target = Glide.with(context).load(imgList.get(position).path).apply(options)
                .transition(new DrawableTransitionOptions().crossFade(1000))
                .into(new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                        viewHolder.mImageView.setImageDrawable(resource);
                        if(selectedPos == position) {
                            viewHolder.mImageView.setImageAlpha(255);
                        }else {
                            viewHolder.mImageView.setImageAlpha(100);
                        }
                    }
                });
        viewHolder.itemView.setTag(imgList.get(position).path);
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }
    @Override
    public int getItemCount() {
        return imgList.size();
    }

    /**
     * Replaces every item and redraws the whole list; selectedPos is kept as it was.
     */
    public void notifyData(List<ImageItem> list) {
        CustomLogUtil.d("ShareImageAdapter","notify list.size=" + list.size());
        imgList.clear();
        imgList.addAll(list);
        notifyDataSetChanged();
    }
    public void  notifyDataAdd(ImageItem item) {
        CustomLogUtil.d("ShareImageAdapter","notifyDataAdd list.size=" + imgList.size());
        imgList.add(item);
        // The new item sits at the last index, so with three items before the call it is inserted
        // at position 3.
        notifyItemInserted(imgList.size()-1);
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView mImageView;
        /**
         * The pending Glide load for this holder, kept so the next bind can clear it.
         */
        SimpleTarget<Drawable> target;
        ViewHolder(View view) {
            super(view);
            mImageView = (ImageView) view.findViewById(R.id.iv_thumb);
        }
    }


    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, String data, int pos);
    }
}
