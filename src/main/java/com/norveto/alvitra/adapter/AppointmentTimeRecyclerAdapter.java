/*
 * Shows appointment time slots as a vertical timeline and lets the user pick one contiguous run of
 * them, tracking the earliest start time and the VMRs that every picked slot offers. Each bean's
 * check status drives the binding, and the connector lines above and below a row turn blue to join
 * checked neighbours. A row click updates selectIndexs, vmrList and startTime, changes the status
 * of other slots and notifies the rows that must redraw. It then reports the new state to
 * OnTimesSelecteListener, passing the adapter's own lists. refreshData replaces the slots and
 * clears the selection, and the last row serves only as a closing cap of the timeline.
 */
package com.norveto.alvitra.adapter;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.TextView;

import com.norveto.alvitra.Bean.ConferenceAppointmentTimeBean;
import com.norveto.alvitra.Bean.MyConferenceBean;
import com.norveto.alvitra.R;
import com.norveto.alvitra.view.ToastShowCentel;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public class AppointmentTimeRecyclerAdapter extends RecyclerView.Adapter {

    /**
     * Working copy of the slots, filled by the constructor and refreshData, so adding or removing
     * entries in the caller's list does not change the rows; the bean objects themselves are
     * shared, and their check status is changed in place.
     */
    private List<ConferenceAppointmentTimeBean> mList;
    private Context mContext;
    private OnTimesSelecteListener mListener;
    private List<Integer> selectIndexs;   //已选中会议的position数组
    private List<MyConferenceBean> vmrList;   //已选中时段共同可用的vmr
    /**
     * Earliest start of the selected slots in seconds, multiplied by 1000 only for display; it is
     * overwritten by the first selection but keeps its old value when the selection becomes empty.
     */
    private long startTime;
    /**
     * Time-zone ID set by refreshData for formatting slot times; while it is null,
     * SimpleDateFormat uses the device's default zone.
     */
    private String mGmt;

    public AppointmentTimeRecyclerAdapter(Context context, List<ConferenceAppointmentTimeBean> list, OnTimesSelecteListener listener) {
        this.mContext = context;
        this.mList = new ArrayList<>();
        this.mList.addAll(list);
        this.selectIndexs = new ArrayList<>();
        this.vmrList = new ArrayList<>();
        this.mListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View rootView = LayoutInflater.from(mContext).inflate(R.layout.recycler_item_appointment_timeline, parent, false);
        return new ItemViewHolder(rootView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
        final ConferenceAppointmentTimeBean bean = mList.get(position);
        // Reset to the main colour first because a recycled holder may still carry the secondary
        // colour from a DISABLE row.
        itemViewHolder.tv_time.setTextColor(mContext.getResources().getColor(R.color.color_text_main));
        // 上一个item如果为选中时则设置蓝色
        if (position > 0 && mList.get(position - 1).getCheck().equals(ConferenceAppointmentTimeBean.CheckStatus.CHECKED)) {
            itemViewHolder.view_up.setBackgroundResource(R.color.color_primary_blue);
        } else {
            itemViewHolder.view_up.setBackgroundResource(R.color.color_white);
        }

        // The final row is a cap: only view_up stays visible, showing the connector below the last
        // real slot, and the click handler below ignores this position.
        if (position == mList.size() - 1) {
            itemViewHolder.tv_select.setVisibility(View.GONE);
            itemViewHolder.view_down.setVisibility(View.GONE);
            itemViewHolder.tv_time.setVisibility(View.GONE);
        } else {
            itemViewHolder.tv_select.setVisibility(View.VISIBLE);
            itemViewHolder.view_down.setVisibility(View.VISIBLE);
            itemViewHolder.tv_time.setVisibility(View.VISIBLE);
            // view_down joins this row to the next one, so it is blue only for CHECKED; DISABLE
            // also makes the select box unclickable and greys the time text.
            switch (bean.getCheck()) {
                case CHECKED:
                    itemViewHolder.tv_select.setEnabled(true);
                    itemViewHolder.tv_select.setChecked(true);
                    itemViewHolder.tv_select.setText(R.string.appointment_checked);
                    itemViewHolder.view_down.setBackgroundResource(R.color.color_primary_blue);
                    break;
                case UNCHEKCED:
                    itemViewHolder.tv_select.setEnabled(true);
                    itemViewHolder.tv_select.setChecked(false);
                    itemViewHolder.tv_select.setText(R.string.appointment_can_check);
                    itemViewHolder.view_down.setBackgroundResource(R.color.color_white);
                    break;
                case DISABLE:
                    itemViewHolder.tv_select.setEnabled(false);
                    itemViewHolder.tv_select.setChecked(false);
                    itemViewHolder.tv_select.setText(R.string.appointment_cant_check);
                    itemViewHolder.view_down.setBackgroundResource(R.color.color_white);
                    itemViewHolder.tv_time.setTextColor(mContext.getResources().getColor(R.color.color_text_second));
                    break;
                default:
                    itemViewHolder.view_down.setBackgroundResource(R.color.color_white);
                    break;
            }
            // 处理时间显示
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
            if (mGmt != null)
                sdf.setTimeZone(TimeZone.getTimeZone(mGmt)); //加时区
            // getStartTime is in seconds and Date takes milliseconds; e.g. 1800 becomes 1800000
            // ms, which prints as 00:30 when mGmt is GMT.
            itemViewHolder.tv_time.setText(sdf.format(new Date(bean.getStartTime() * 1000L)));
            itemViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Guards against the cap row and disabled slots, so neither can enter
                    // selectIndexs.
                    if (position == mList.size() - 1 || bean.getCheck().equals(ConferenceAppointmentTimeBean.CheckStatus.DISABLE)) {
                        return;
                    }
                    if (selectIndexs.size() == 0) {
                        // 此处为无选中状态
                        selectIndexs.add(position);
                        mList.get(position).setCheck(ConferenceAppointmentTimeBean.CheckStatus.CHECKED);
                        notifyItemChanged(position);
                        // The next row is redrawn because its view_up colour depends on this row
                        // being checked.
                        notifyItemChanged(position + 1);
                        // With a single selected slot, the common set is simply that slot's VMRs,
                        // and any other slot lacking one of them is then disabled.
                        vmrList.addAll(bean.getVmr());
                        startTime = bean.getStartTime();
                        disableSlotsLackingCommonVmrs();
                        mListener.onTimesSelected(bean.getStartTime(), selectIndexs, vmrList);
                    } else if (selectIndexs.contains(position)) {
                        //此处为已选中状态，点击即为取消选中当前元素；非首个选中元素时同时取消其之后的选中元素
                        List<Integer> temp = new ArrayList<>();
                        temp.add(position);
                        boolean isFirstCheck = false;
                        // Sorting puts the lowest selected position at index 0; both the
                        // first-slot test and the reseeding of vmrList below rely on this.
                        Collections.sort(selectIndexs);
                        if (position == selectIndexs.get(0)) {
                            isFirstCheck = true;
                        }
                        // tempPosition ends as the highest selected position, so that the row
                        // after the removed run can be redrawn to whiten its view_up.
                        int tempPosition = position;
                        // Removing the lowest selected slot drops only that slot, leaving the rest
                        // contiguous; removing any other slot drops it and everything above it.
                        // E.g. with {2,3,4,5}, clicking 3 removes 3, 4 and 5 and leaves {2}, while
                        // clicking 2 leaves {3,4,5}.
                        if (!isFirstCheck) {
                            for (Integer index : selectIndexs) {
                                if (tempPosition < index)
                                    tempPosition = index;
                                if (index > position) {
                                    //将当前position之后的选中状态置为未选中
                                    temp.add(index);
                                    if (mList.size() > index)
                                        mList.get(index).setCheck(ConferenceAppointmentTimeBean.CheckStatus.UNCHEKCED);
                                    notifyItemChanged(index);
                                }
                            }
                        }
                        selectIndexs.removeAll(temp);

                        // vmrList is rebuilt from scratch, seeded from the lowest remaining slot;
                        // if nothing remains, vmrList stays empty and startTime keeps its previous
                        // value.
                        vmrList.clear();
                        if (mList.size() > 0 && selectIndexs.size() > 0) {
                            vmrList.addAll(mList.get(selectIndexs.get(0)).getVmr());
                            startTime = mList.get(selectIndexs.get(0)).getStartTime();
                        }
                        //重新计算最早开始时间与剩余选中时段共同可用的vmr
                        for (Integer index : selectIndexs) {
                            if (startTime > mList.get(index).getStartTime())
                                startTime = mList.get(index).getStartTime();
                            List<MyConferenceBean> tempVmr = new ArrayList<>();
                            for (MyConferenceBean vmr : vmrList) {
                                if (!mList.get(index).getVmr().contains(vmr)) {
                                    tempVmr.add(vmr);
                                }
                            }
                            // Misses are collected first and removed after the loop, because
                            // removing from vmrList while iterating over it would throw
                            // ConcurrentModificationException.
                            vmrList.removeAll(tempVmr);
                        }
                        mList.get(position).setCheck(ConferenceAppointmentTimeBean.CheckStatus.UNCHEKCED);
                        notifyItemChanged(position);
                        // E.g. with {2,3,4,5} and a click on 3, tempPosition is 5 and row 6 is
                        // redrawn; when the lowest slot is clicked, tempPosition stays at that
                        // position and the next row is redrawn.
                        tempPosition++;
                        if (tempPosition < mList.size()) {
                            notifyItemChanged(tempPosition);
                        }
                        //处理vmr转开
                        for (ConferenceAppointmentTimeBean selectBean : mList) {
                            // Re-enables a disabled slot if it offers at least one VMR still in
                            // the common set. With nothing selected, every disabled slot that
                            // offers a VMR is re-enabled.
                            if (selectBean.getVmr() == null)
                                continue;
                            for (MyConferenceBean conferenceBean : selectBean.getVmr()) {
                                if (selectBean.getCheck().equals(ConferenceAppointmentTimeBean.CheckStatus.DISABLE) && (selectIndexs.isEmpty() || vmrList.contains(conferenceBean))) {
                                    selectBean.setCheck(ConferenceAppointmentTimeBean.CheckStatus.UNCHEKCED);
                                    // A slot with several matching VMRs can reach this test more
                                    // than once, but after the first match it is UNCHEKCED, so the
                                    // condition no longer holds.
                                    notifyItemChanged(mList.indexOf(selectBean));
                                }
                            }
                        }

                        // The listener receives the adapter's live selectIndexs and vmrList, which
                        // later clicks keep changing; here the indexes are in ascending order
                        // because of the earlier sort.
                        mListener.onTimesSelected(startTime, selectIndexs, vmrList);
                    } else if (selectIndexs.contains(position - 1) || selectIndexs.contains(position + 1)) {
                        //此处为未选中状态，相邻item有选中元素，则可选中，否则不可选中
                        selectIndexs.add(position);
                        mList.get(position).setCheck(ConferenceAppointmentTimeBean.CheckStatus.CHECKED);
                        // A slot added just below the run can start earlier, so startTime is only
                        // ever lowered in this branch.
                        if (startTime > bean.getStartTime())
                            startTime = bean.getStartTime();
                        notifyItemChanged(position);
                        // Only this row and the next need redrawing, since a row's colours depend
                        // only on its own status and that of the row before it.
                        notifyItemChanged(position + 1);
                        //只保留新选中会议也可用的vmr
                        List<MyConferenceBean> tempRemoveVmr = new ArrayList<>();
                        for (MyConferenceBean vmr : vmrList) {
                            if (!bean.getVmr().contains(vmr)) {
                                tempRemoveVmr.add(vmr);
                            }
                        }
                        // Narrows the common set to what the new slot also offers; e.g. {A,B}
                        // joined with a slot offering {B,C} leaves {B}.
                        vmrList.removeAll(tempRemoveVmr);

                        //处理VMR转开
                        disableSlotsLackingCommonVmrs();
                        mListener.onTimesSelected(startTime, selectIndexs, vmrList);
                    } else {
                        // 此处为未选中状态，相邻item无选中元素，则提示
                        ToastShowCentel.show(mContext, mContext.getString(R.string.appointment_time_select_tip));
                    }
                }
            });
            // An empty listener makes view_up clickable, so a tap on the upper connector is
            // consumed there and does not reach the row's selection handler.
            itemViewHolder.view_up.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Disables each slot that is not already DISABLE and lacks at least one VMR of the common set;
     * selected slots hold the whole set by construction, so they stay untouched. With an empty
     * vmrList nothing changes, and each slot is notified at most once because it is skipped once
     * it is disabled.
     */
    private void disableSlotsLackingCommonVmrs() {
        for (ConferenceAppointmentTimeBean selectBean : mList) {
            for (MyConferenceBean conferenceBean : vmrList) {
                if (selectBean.getCheck().equals(ConferenceAppointmentTimeBean.CheckStatus.DISABLE))
                    continue;

                if (selectBean.getVmr().contains(conferenceBean))
                    continue;

                selectBean.setCheck(ConferenceAppointmentTimeBean.CheckStatus.DISABLE);
                notifyItemChanged(mList.indexOf(selectBean));
            }
        }
    }

    private ConferenceAppointmentTimeBean getItem(int position) {
        return mList.get(position);
    }

    /**
     * Called after each row click that changes the selection, with the earliest start in seconds,
     * the selected positions and the VMRs common to them.
     */
    public interface OnTimesSelecteListener {
        void onTimesSelected(long startTime, List<Integer> indexs, List<MyConferenceBean> vmr);
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {
        CheckedTextView tv_select;
        View view_up, view_down;
        TextView tv_time;

        ItemViewHolder(View itemView) {
            super(itemView);
            tv_select = itemView.findViewById(R.id.tv_select);
            view_up = itemView.findViewById(R.id.view_up);
            view_down = itemView.findViewById(R.id.view_down);
            tv_time = itemView.findViewById(R.id.tv_time);
        }
    }

    /**
     * Replaces the slots, sets the display time zone and drops any selection; startTime is left as
     * is, since the next first selection overwrites it.
     */
    public void refreshData(List<ConferenceAppointmentTimeBean> list, String mGmt) {
        this.mGmt = mGmt;
        this.mList.clear();
        this.mList.addAll(list);
        this.selectIndexs.clear();
        this.vmrList.clear();
        notifyDataSetChanged();
    }

    private void setCheckCompoundDrawable(CheckedTextView tv) {
        Rect rect = new Rect();
        rect.set(0, 0, 30, 30);

        Drawable drawable = tv.getCompoundDrawables()[2];
        if (drawable == null) {
            return;
        }
        drawable.setBounds(rect);
        tv.setCompoundDrawables(null, null, drawable, null);
    }
}
