package com.norveto.alvitra.adapter;

import android.app.Activity;

import com.alvitra.skeleton.util.CommonUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norveto.alvitra.Bean.ConferenceApointmentBean;
import com.norveto.alvitra.R;
import com.norveto.alvitra.util.TimeUtils;

/**
 * The scheduled meetings of the home screen: title, "date start - end", meeting number, and the
 * cancel and share (invite) actions, which reach the screen as child clicks.
 */
public class AppointmentRecyclerAdapter extends BaseQuickAdapter<ConferenceApointmentBean, BaseViewHolder> {

    private final Activity mActivity;

    public AppointmentRecyclerAdapter(Activity activity) {
        super(R.layout.recycler_item_appointment);
        mActivity = activity;
    }

    @Override
    protected void convert(BaseViewHolder helper, ConferenceApointmentBean item) {
        helper.setText(R.id.tv_appointment_title, item.getTitle());
        helper.setText(R.id.tv_appointment_time, TimeUtils.DateToString(item.getStartTime(), "yyyy-MM-dd HH:mm")
                + " - " + TimeUtils.DateToString(item.getEndTime(), "HH:mm"));
        helper.setText(R.id.tv_appointment_vmr, CommonUtils.getVmrWithVendor(item.getVmrNum()));
        helper.addOnClickListener(R.id.action_cancel);
        helper.addOnClickListener(R.id.action_share);
    }
}
