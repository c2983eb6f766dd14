/*
 * Binds ParticipantBean rows of a conference participant list through BaseQuickAdapter, showing
 * name, role label, mic state, a raised-hand marker and which control buttons appear. What is
 * shown depends on three pieces of state: whether the viewer is chair, whether the conference has
 * started, and the set of participant uuids with a raised hand. notifyHandsUp and setConfStarted
 * change that state and redraw every row. Taps on the name, mute, disconnect, accept and deny
 * views are registered as child clicks for BaseQuickAdapter to deliver.
 */
package com.norveto.alvitra.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alvitra.callcenter.entity.ParticipantBean;
import com.norveto.alvitra.R;

import java.util.ArrayList;
import java.util.List;

public class ParticipantsAdapter extends BaseQuickAdapter<ParticipantBean, BaseViewHolder> {
    public static final int CONF_CONTROL_ALL_TYPE = 2;
    public static final int CONF_CONTROL_WAIT_TYPE = 3;

    private Context context;
    private String selfId;
    private boolean isChair;
    private boolean isConfStart;
    /**
     * A private copy whose contents setHandsUpList replaces, so the caller's list is never held.
     */
    private List<String> mHandsUpList = new ArrayList<>();

    public ParticipantsAdapter(List<ParticipantBean> data, List<String> handsUpList, Context context, boolean isChair, boolean isConfStart, String selfId) {
        super(R.layout.layout_participants, data);
        this.setHandsUpList(handsUpList);
        this.isChair = isChair;
        this.context = context;
        this.selfId = selfId;
        this.isConfStart = isConfStart;
    }

    @Override
    protected void convert(BaseViewHolder helper, ParticipantBean item) {
        String displayName = item.getDisplayName();
        // The "me" suffix is added only when the row is a chair with no media, its name equals the
        // control string, and its uuid equals selfId; for example a name N becomes N followed by
        // the me string in parentheses.
        if ("chair".equals(item.getRole()) && !item.isHasMedia() && context.getString(R.string.control).equals(displayName)) {
            if (!TextUtils.isEmpty(selfId) && selfId.equals(item.getUuid())) {
                displayName = displayName + "(" + context.getString(R.string.me) + ")";
            }
        }
        // A null or empty name shows the literal "default".
        helper.setText(R.id.participants_userName, TextUtils.isEmpty(displayName) ? "default" : displayName);
        // chair maps to the host label and guest to the visitor label; any other role clears the
        // label so a recycled row shows none.
        if ("chair".equals(item.getRole())) {
            helper.setText(R.id.participants_role, R.string.host);
        } else if ("guest".equals(item.getRole())) {
            helper.setText(R.id.participants_role, R.string.visitor);
        } else {
            helper.setText(R.id.participants_role, "");
        }
        helper.addOnClickListener(R.id.participants_userName);

        // Both branches set the end drawable because rows are recycled; the else branch removes an
        // edit icon left from an earlier bind.
        if (isChair) {
            TextView textView = (TextView) helper.getView(R.id.participants_userName);
            Drawable editNameDrawable = context.getDrawable(R.mipmap.icon_edit_name);
            textView.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, editNameDrawable, null);
        } else {
            TextView textView = (TextView) helper.getView(R.id.participants_userName);
            textView.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null);
        }

        // Accept/deny and the control group depend on the same chair-and-started condition and
        // split on the waiting_room service type, so at most one of them shows; both stay hidden
        // for non-chairs or before the start.
        boolean showAcceptDeny = false;
        if (isChair && isConfStart) {
            if ("waiting_room".equals(item.getServiceType())) {
                showAcceptDeny = true;
            }
        }

        boolean showControl = false;
        if (isChair && isConfStart) {
            if (!"waiting_room".equals(item.getServiceType())) {
                showControl = true;
            }
        }
        helper.setGone(R.id.participants_accept_deny_layout, showAcceptDeny);
        helper.setGone(R.id.participants_control_layout, showControl);
        // Icon and background are both set in each branch so a recycled row never mixes mute and
        // unmute styles.
        if (item.isMuted()) {
            helper.setImageResource(R.id.participants_audio_mute, R.mipmap.mute);
            helper.setBackgroundRes(R.id.participants_audio_mute, R.drawable.part_mic_mute_bg);
        } else {
            helper.setImageResource(R.id.participants_audio_mute, R.mipmap.huatong);
            helper.setBackgroundRes(R.id.participants_audio_mute, R.drawable.part_mic_bg);
        }
        helper.addOnClickListener(R.id.participants_audio_mute);
        helper.addOnClickListener(R.id.participants_disconnect);
        helper.addOnClickListener(R.id.participants_accept);
        helper.addOnClickListener(R.id.participants_deny);
        // Membership is a linear scan of the uuid list for each bound row.
        boolean showHandsUp = mHandsUpList.contains(item.getUuid());
        helper.setGone(R.id.participants_hand_up_layout, showHandsUp);
    }


    public void notifyHandsUp(List<String> handsUpList) {
        this.setHandsUpList(handsUpList);
        this.notifyDataSetChanged();
    }

    /**
     * A null argument leaves the previous list in place; a non-null one, even an empty one,
     * replaces the contents.
     */
    private void setHandsUpList(List<String> handsUpList) {
        if (handsUpList != null) {
            this.mHandsUpList.clear();
            this.mHandsUpList.addAll(handsUpList);
        }
    }

    /**
     * Redraws everything because the started flag decides button visibility for every row.
     */
    public void setConfStarted(boolean started) {
        this.isConfStart = started;
        notifyDataSetChanged();
    }


    /**
     * Each callback identifies the participant by uuid.
     */
    public interface OnParticipantListener {

        void changeParticipantOverlayText(String participantUuid, String displayName);

        void disconnectParticipant(String participantUuid, String role);

        void muteParticipant(String participantUuid, boolean mute);

        void acceptParticipant(String participantUuid);

        void denyParticipant(String participantUuid);
    }
}
