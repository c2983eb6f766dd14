/*
 * Shows call history from CallLogUtil as a RecyclerView list that mixes row kinds chosen by each
 * item's mType: 0 is a date divider, 2 is a footer, and any other value is a meeting row.
 * Non-footer rows slide in from the right and fade in the first time a position beyond
 * mLastPosition is attached, so scrolling back does not replay the animation. Clicks and long
 * clicks reach the listener only for rows whose type is 1. refreshHistory reloads the data and
 * resets the animation tracking.
 */
package com.norveto.alvitra.adapter;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.TextView;

import com.norveto.alvitra.R;
import com.norveto.alvitra.util.CallLogUtil;

import java.util.List;

public class HistoryRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<CallLogUtil.HistoryItem> mHistoryList;

    private final Context mContext;

    /**
     * Highest layout position animated so far; starting at -1 lets position 0 animate first.
     */
    private int mLastPosition = -1;

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // Footer rows (type 2) appear without the slide and fade.
        if (holder.getItemViewType() != 2) {
            addAnimation(holder);
        }
    }

    private OnHistoryItemClickListener itemClickListener;

    public void setItemClickListener(OnHistoryItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public interface OnHistoryItemClickListener {
        void onItemClick(View view, int position);
        void onItemLongClick(View view, int position);
    }

    public HistoryRecyclerAdapter(Context context) {
        mContext = context;
        CallLogUtil instance = CallLogUtil.getInstance(context);
        mHistoryList = instance.getCallHistory();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any type other than 0 or 2 gets a meeting row, although only type 1 rows report clicks.
        if (viewType == 0) {
            return new DividerViewHolder(LayoutInflater.from(mContext).inflate(R.layout.recycler_item_history_divider, parent, false));
        } else if (viewType == 2) {
            return new FooterViewHolder(LayoutInflater.from(mContext).inflate(R.layout.recycler_item_history_footer, parent, false));
        }
        return new HistoryViewHolder(LayoutInflater.from(mContext).inflate(R.layout.recycler_item_history, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        if (holder instanceof HistoryViewHolder) {
            ((HistoryViewHolder) holder).bind(mHistoryList.get(position));
        } else if (holder instanceof DividerViewHolder) {
            ((DividerViewHolder) holder).bind(mHistoryList.get(position));
        } else if (holder instanceof FooterViewHolder) {
            ((FooterViewHolder) holder).bind();
        }

        // position is the value captured at bind time. The type check makes dividers and footers
        // ignore taps.
        holder.itemView.setOnClickListener((view) -> {
            if (getItemViewType(position) == 1) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(view, position);
                }
            }
        });

        holder.itemView.setOnLongClickListener((view) -> {

            if (getItemViewType(position) == 1) {
                if (itemClickListener != null) {
                    itemClickListener.onItemLongClick(view, position);
                }
            }
            // Returning true consumes every long press, so no plain click follows even on rows
            // that report nothing.
            return true;
        });

    }

    @Override
    public int getItemCount() {
        return mHistoryList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The view type is the item's mType itself, which ties the layout choice in
        // onCreateViewHolder to the data.
        return mHistoryList.get(position).mType;
    }

    public CallLogUtil.HistoryItem getItem(int position) {
        // Bounds-checked, so callers get null instead of an exception for positions outside the
        // list.
        if (mHistoryList != null && (position >= 0) && (position < mHistoryList.size())) {
            return mHistoryList.get(position);
        } else {
            return null;
        }
    }

    public void refreshHistory() {
        // The old list is emptied before the reference is replaced.
        mHistoryList.clear();
        mHistoryList = null;
        mHistoryList = CallLogUtil.getInstance(mContext)
                .getCallHistory();
        // Resetting to -1 lets every row animate again after a reload.
        mLastPosition = -1;
        notifyDataSetChanged();
    }

    /**
     * 以下是动画设置方法
     */
    private void addAnimation(RecyclerView.ViewHolder holder) {
        // Animates only positions beyond the highest one done so far. Example: after rows 0 to 7
        // have animated, scrolling back to row 3 does nothing, and row 8 animates and becomes the
        // new mark.
        if (holder.getLayoutPosition() > mLastPosition) {
            Animator[] anims = getAnimators(holder.itemView);
            for (Animator anim : anims) {
                startAnim(anim);
            }
            mLastPosition = holder.getLayoutPosition();
        }
    }
    private void startAnim(Animator anim) {
        // Each animator runs for 300 ms.
        anim.setDuration(300).start();
        anim.setInterpolator(new LinearInterpolator());
    }
    //设置动画效果
    private Animator[] getAnimators(View view) {
        // Both animators start together: the row moves in from a full root-view width to the right
        // (translationX width → 0) while alpha rises from 0 to 1.
        return new Animator[]{
                ObjectAnimator.ofFloat(view, "translationX", view.getRootView().getWidth(), 0),
                ObjectAnimator.ofFloat(view, "alpha", 0, 1)
        };
    }


    static class HistoryViewHolder extends RecyclerView.ViewHolder {

        /**
         * Keeps the last item bound to this row.
         */
        CallLogUtil.HistoryItem mHistoryItem;
        TextView mMeetingNoTextView;
        TextView mDurationTextView;
        TextView mStartTimeTextView;


        HistoryViewHolder(View root) {
            super(root);
            mMeetingNoTextView = (TextView) root.findViewById(R.id.textview_meeting);
            mDurationTextView = (TextView) root.findViewById(R.id.textview_dur);
            mStartTimeTextView = (TextView) root.findViewById(R.id.textview_starttime);
        }

        void bind(CallLogUtil.HistoryItem historyItem) {
            mHistoryItem = historyItem;

            mMeetingNoTextView.setText(mHistoryItem.mMeetingName);
            mDurationTextView.setText(mHistoryItem.mDuration);
            mStartTimeTextView.setText(mHistoryItem.mStartTime);

        }

    }


    static class DividerViewHolder extends RecyclerView.ViewHolder {

        TextView mDateText;

        DividerViewHolder(View root) {
            super(root);
            mDateText = (TextView) root.findViewById(R.id.textview_date);
        }

        void bind(CallLogUtil.HistoryItem historyItem) {
            // A divider shows its item's mStartTime as the date label.
            mDateText.setText(historyItem.mStartTime);
        }
    }

    /**
     * The footer carries no data, so bind has nothing to set.
     */
    static class FooterViewHolder extends RecyclerView.ViewHolder {

        FooterViewHolder(View root) {
            super(root);
        }

        void bind() {

        }
    }
}
