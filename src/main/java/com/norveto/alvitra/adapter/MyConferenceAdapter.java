/*
 * Shows conferences grouped under expandable headers through thoughtbot's
 * ExpandableRecyclerViewAdapter. The library receives the groups, computes flat positions, and
 * calls onBindGroupViewHolder for headers and onBindChildViewHolder for each item of an expanded
 * group. Group rows show a title and an item count and turn an arrow on expand or collapse. Child
 * rows show a name and a capacity line, and show a right icon when the type is 2. Child clicks go
 * to the one OnItemClickListener given to setListener.
 */
package com.norveto.alvitra.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.norveto.alvitra.Bean.MyConferenceBean;
import com.norveto.alvitra.R;
import com.thoughtbot.expandablerecyclerview.ExpandableRecyclerViewAdapter;
import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup;
import com.thoughtbot.expandablerecyclerview.viewholders.ChildViewHolder;
import com.thoughtbot.expandablerecyclerview.viewholders.GroupViewHolder;

import java.util.List;

public class MyConferenceAdapter extends ExpandableRecyclerViewAdapter<MyConferenceAdapter.ConferenceGroupViewHolder,
        MyConferenceAdapter.ConferenceItemViewHolder> {

    private Context mContext;
    private OnItemClickListener listener;

    public MyConferenceAdapter(Context context, List<? extends ExpandableGroup> groups) {
        // The library derives flat positions and expand state from these groups.
        super(groups);
        mContext = context;
    }

    @Override
    public ConferenceGroupViewHolder onCreateGroupViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.conference_group_layout, parent, false);
        return new ConferenceGroupViewHolder(v);
    }

    @Override
    public ConferenceItemViewHolder onCreateChildViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.conference_item_layout, parent, false);
        return new ConferenceItemViewHolder(v);
    }

    @Override
    public void onBindChildViewHolder(ConferenceItemViewHolder holder, int flatPosition, ExpandableGroup group, int childIndex) {
        // Every group's items must be MyConferenceBean, or this cast throws ClassCastException.
        holder.onBind((MyConferenceBean) group.getItems().get(childIndex));
    }

    @Override
    public void onBindGroupViewHolder(ConferenceGroupViewHolder holder, int flatPosition, ExpandableGroup group) {
        // setGroup must come first; setGroupTitle and setTotalCount do nothing while group is
        // null.
        holder.setGroup(group);
        holder.setGroupTitle();
        holder.setTotalCount();
    }

    /**
     * Non-static, so rows can read the adapter's mContext and listener.
     */
    class ConferenceItemViewHolder extends ChildViewHolder {

        private View itemview;
        private TextView itemTitle;
        private TextView itemDesp;
        private ImageView ivRight;


        public ConferenceItemViewHolder(View itemView) {
            super(itemView);
            itemview = itemView;
            itemTitle = (TextView) itemView.findViewById(R.id.tv_title);
            itemDesp = (TextView) itemView.findViewById(R.id.tv_desp);
            ivRight = (ImageView) itemView.findViewById(R.id.iv_right);
        }

        public void onBind(final MyConferenceBean bean) {
            // A new listener per bind captures the bean now bound, so recycled rows report the
            // right conference. listener is read at click time, so calling setListener after
            // binding still works.
            itemview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) listener.onItemClick(bean);
                }
            });
            itemTitle.setText(bean.getName());
            // The capacity is formatted into conference_capacity_tip, whose format must accept
            // that value.
            itemDesp.setText(String.format(mContext.getString(R.string.conference_capacity_tip), bean.getCapacity()));
            // The icon is shown for type 2 and hidden otherwise, which also resets rows recycled
            // from a type-2 conference.
            if (bean.getType() == 2) {
                ivRight.setVisibility(View.VISIBLE);
            } else {
                ivRight.setVisibility(View.GONE);
            }
        }

    }

    class ConferenceGroupViewHolder extends GroupViewHolder {

        private TextView groupTitle;
        private TextView totalCount;
        private ImageView arrow;
        private ExpandableGroup group;

        public ConferenceGroupViewHolder(View itemView) {
            super(itemView);
            groupTitle = (TextView) itemView.findViewById(R.id.tv_title);
            totalCount = (TextView) itemView.findViewById(R.id.tv_desp);
            arrow = (ImageView) itemView.findViewById(R.id.iv_right);
        }

        public void setGroup(ExpandableGroup group) {
            this.group = group;
        }

        public void setGroupTitle() {
            if (group != null) groupTitle.setText(group.getTitle());
        }

        public void setTotalCount() {
            // Example: a group with 5 items shows "(5)".
            if (group != null) totalCount.setText("(" + group.getItemCount() + ")");
        }

        @Override
        public void expand() {
            // Empty groups skip the arrow turn. group must already be bound, or getItemCount
            // throws NullPointerException.
            if (group.getItemCount() > 0) animateExpand();
        }

        @Override
        public void collapse() {
            if (group.getItemCount() > 0) animateCollapse();
        }

        private void animateExpand() {
            // Turns the arrow half a turn (360 → 180) about its centre. setFillAfter keeps the
            // final angle, so the arrow stays flipped until animateCollapse turns it back from 180
            // to 360.
            RotateAnimation rotate = new RotateAnimation(360, 180, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            rotate.setDuration(300);
            rotate.setFillAfter(true);
            arrow.setAnimation(rotate);
        }

        private void animateCollapse() {
            RotateAnimation rotate = new RotateAnimation(180, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            rotate.setDuration(300);
            rotate.setFillAfter(true);
            arrow.setAnimation(rotate);
        }

    }

    public interface OnItemClickListener {
        void onItemClick(MyConferenceBean bean);
    }

    /**
     * Holds one listener; a later call replaces it, and null makes child clicks do nothing.
     */
    public void setListener(OnItemClickListener l) {
        this.listener = l;
    }
}
