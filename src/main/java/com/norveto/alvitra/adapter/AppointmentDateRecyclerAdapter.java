/*
 * Shows the days a meeting can be booked on and keeps the picked one marked. refreshData copies
 * the given beans into mList, remembers the zone in mGmt and marks the first day when none is
 * marked. A tap clears every mark, marks the tapped day, redraws the whole list and reports that
 * day's start, multiplying the bean's seconds into milliseconds. Every bind formats weekday and
 * date through format, which reads mGmt, so the zone from the latest refreshData applies to all
 * rows.
 */
package com.norveto.alvitra.adapter;

import android.app.Activity;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norveto.alvitra.Bean.ConferenceApointmentDateBean;
import com.norveto.alvitra.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * The strip of days to book a meeting on: weekday and date of each day in the chosen time zone.
 * One day is picked at a time (the first one until another is tapped); a tap reports the day's
 * start in milliseconds.
 */
public class AppointmentDateRecyclerAdapter extends RecyclerView.Adapter<AppointmentDateRecyclerAdapter.DateViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(long time);
    }

    private final Activity mActivity;
    /**
     * Holds the adapter's own list, but the bean objects are shared with the caller, so setCheck
     * calls here also change the caller's beans.
     */
    private final List<ConferenceApointmentDateBean> mList = new ArrayList<>();
    private final OnItemClickListener mListener;
    /**
     * While null, dates are formatted in the device's default zone; the constructor leaves it null
     * until a later refreshData passes a zone.
     */
    private String mGmt;

    public AppointmentDateRecyclerAdapter(Activity activity, List<ConferenceApointmentDateBean> list, OnItemClickListener listener) {
        mActivity = activity;
        mListener = listener;
        // Starts with no zone, so the first rendering uses the device zone.
        refreshData(null, list);
    }

    /**
     * Shows a new list of days, laid out in the given zone (e.g. "GMT+08:00"); the first day is
     * picked unless the list marks one.
     */
    public void refreshData(String gmt, List<ConferenceApointmentDateBean> list) {
        mGmt = gmt;
        mList.clear();
        mList.addAll(list);
        // ORs the marks of all days; if the list marks several, all keep their mark until the next
        // tap.
        boolean hasCheck = false;
        for (ConferenceApointmentDateBean bean : mList) {
            hasCheck |= bean.isCheck();
        }
        // An empty list leaves nothing picked and nothing reported.
        if (!hasCheck && !mList.isEmpty()) {
            mList.get(0).setCheck(true);
        }
        notifyDataSetChanged();
    }

    @Override
    public DateViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new DateViewHolder(LayoutInflater.from(mActivity).inflate(R.layout.recycler_item_appointment_date, parent, false));
    }

    @Override
    public void onBindViewHolder(final DateViewHolder holder, int position) {
        ConferenceApointmentDateBean bean = mList.get(position);
        // startTime is in seconds; the 1000L factor makes the product a long, so 1700000000
        // becomes 1700000000000 ms without int overflow.
        Date day = new Date(bean.getStartTime() * 1000L);
        holder.tvWeek.setText(format("EEE", day));
        holder.tvDate.setText(format("MM-dd", day));
        // Only the picked day is drawn in the primary blue; all others use the main text colour.
        int color = ContextCompat.getColor(mActivity, bean.isCheck() ? R.color.color_primary_blue : R.color.color_text_main);
        holder.tvWeek.setTextColor(color);
        holder.tvDate.setTextColor(color);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at tap time, not taken from the bound position, because
                // rows can move; NO_POSITION means the row is being removed or laid out, and the
                // tap is ignored.
                int clicked = holder.getAdapterPosition();
                if (clicked == RecyclerView.NO_POSITION) {
                    return;
                }
                // After this loop exactly one day is marked, whatever the earlier state.
                for (int i = 0; i < mList.size(); i++) {
                    mList.get(i).setCheck(i == clicked);
                }
                notifyDataSetChanged();
                if (mListener != null) {
                    mListener.onItemClick(mList.get(clicked).getStartTime() * 1000L);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    private String format(String pattern, Date date) {
        // A new formatter per call, in the device locale, so weekday names follow the phone's
        // language; for example "EEE" yields a short weekday name.
        SimpleDateFormat sdf = new SimpleDateFormat(pattern, Locale.getDefault());
        if (mGmt != null) {
            // TimeZone.getTimeZone returns GMT for an id it does not recognise, so a malformed
            // zone string shows the dates in GMT rather than failing.
            sdf.setTimeZone(TimeZone.getTimeZone(mGmt));
        }
        return sdf.format(date);
    }

    static class DateViewHolder extends RecyclerView.ViewHolder {
        final TextView tvWeek;
        final TextView tvDate;

        DateViewHolder(View itemView) {
            super(itemView);
            tvWeek = itemView.findViewById(R.id.tv_week);
            tvDate = itemView.findViewById(R.id.tv_date);
        }
    }
}
