/*
 * Side panel that lists conference participants and passes the user's actions to whoever hosts it.
 * Its starting state comes from the arguments: host, lock and mute flags, the user's own uuid, the
 * nickname mode, the participants and the raised-hand uuids. The owner pushes later changes
 * through updateParticipantList, notifyHandsUp, setLock and setMute. Row buttons are reported to
 * OnParticipantListener, the host-only "more" popup to OnConfControlListener, and the left arrow
 * to OnVideoLeftContainerListener. The popup's labels are recomputed from the isMute, isLock and
 * showActorText fields by initPopupWindow. A menu tap flips the matching field before reporting
 * it.
 */
package com.norveto.alvitra.ui;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alvitra.callcenter.entity.ParticipantBean;
import com.norveto.alvitra.R;
import com.norveto.alvitra.adapter.ParticipantsAdapter;
import com.norveto.alvitra.base.BaseChildFragment;
import com.norveto.alvitra.listener.OnVideoLeftContainerListener;
import com.norveto.alvitra.util.MyUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ParticipantsFragment extends BaseChildFragment {

    private RecyclerView particListView;
    private RelativeLayout listLay;
    private ParticipantsAdapter particAdapter;
    /**
     * The same list object is handed to the adapter at construction and again in
     * updateParticipantList. The synchronizedList wrapper locks each single call on it.
     */
    private List<ParticipantBean> particList = Collections.synchronizedList(new ArrayList<ParticipantBean>());
    private ParticipantsAdapter.OnParticipantListener onParticipantListener;
    private OnConfControlListener confControlListener;
    private OnVideoLeftContainerListener leftContainerListener;
    /**
     * isHost decides whether name taps, disconnect-all and the more menu are active. isLock and
     * isMute drive the popup labels and are flipped by its menu.
     */
    private boolean isHost, isLock, isMute;
    private String selfUuid;
    /**
     * The same list object is given to the adapter and refilled in place by notifyHandsUp.
     */
    private List<String> mHandsUpList = new ArrayList<>();
    /**
     * Holds "auto" or "off"; the menu toggle maps "auto" to "off" and any other value, null
     * included, to "auto".
     */
    private String showActorText = "off";
    /**
     * Kept so a popup that was open during a configuration change can be reshown against the
     * fragment's root view.
     */
    private View root;
    /**
     * Built on the first showPopupWindow and reused afterwards. It is set to null when the content
     * background is tapped, on pause while showing, and on a configuration change. A menu item tap
     * only dismisses it, so the same window is reused next time.
     */
    private PopupWindow popWindow;
    /**
     * Set in onAttach and used to inflate the popup content; other code uses _mActivity from the
     * base class.
     */
    private Activity mActivity;

    /**
     * Relabels an existing popup even when it is hidden, so the next showing already matches the
     * new lock state.
     */
    public void setLock(boolean lock) {
        isLock = lock;
        if (popWindow != null) {
            initPopupWindow(popWindow.getContentView(), false, null);
        }
    }

    public void setMute(boolean mute) {
        isMute = mute;
        if (popWindow != null) {
            initPopupWindow(popWindow.getContentView(), false, null);
        }
    }

    /**
     * Every value goes into the arguments so onCreate can rebuild the state; the lists must be
     * ArrayLists for the parcelable and string list puts.
     */
    public static ParticipantsFragment newInstance(boolean isHost,boolean isLock,boolean isMute,String selfUuid,String showActorText,
                                                   ArrayList<ParticipantBean> particList, ArrayList<String> handsUpList) {
        ParticipantsFragment fragment = new ParticipantsFragment();
        Bundle args = new Bundle();
        args.putBoolean("isHost", isHost);
        args.putBoolean("isLock", isLock);
        args.putBoolean("isMute", isMute);
        args.putString("selfUuid",selfUuid);
        args.putString("showActorText",showActorText);
        args.putParcelableArrayList("particList", particList);
        args.putStringArrayList("handsUpList", handsUpList);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isHost = getArguments().getBoolean("isHost");
        isLock = getArguments().getBoolean("isLock");
        isMute = getArguments().getBoolean("isMute");
        selfUuid = getArguments().getString("selfUuid");
        showActorText = getArguments().getString("showActorText");
        // Copied into mHandsUpList rather than kept, because that field is the object the adapter
        // holds.
        ArrayList<String> handsUpList = getArguments().getStringArrayList("handsUpList");
        if (handsUpList != null){
            mHandsUpList.clear();
            mHandsUpList.addAll(handsUpList);
        }
        // Appended to particList, which starts empty for a new instance.
        ArrayList<ParticipantBean>  mParticipantBeanList = getArguments().getParcelableArrayList("particList");
        if (mParticipantBeanList != null){
            particList.addAll(mParticipantBeanList);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mActivity = activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_participants, container, false);
        init(v);
        root = v;
        return v;
    }
    @Override
    public void onPause() {
        super.onPause();

        // A popup that is built but hidden survives pause and is reused on the next show.
        if (popWindow != null && popWindow.isShowing()) {
            popWindow.dismiss();
            popWindow = null;
        }
    }

    @Override
    protected void init(final View view) {
        super.init(view);
        particListView = (RecyclerView) view.findViewById(R.id.dialog_participantList);
        // The adapter receives the live particList and mHandsUpList objects, so later in-place
        // changes to them reach it.
        particAdapter = new ParticipantsAdapter(particList,mHandsUpList,getContext(),isHost,true,selfUuid);
        particListView.setAdapter(particAdapter);
        particListView.setLayoutManager(new LinearLayoutManager(getContext()));
        particListView.addItemDecoration(new DividerItemDecoration(_mActivity,DividerItemDecoration.VERTICAL));
        // The row is read from the adapter's data at the clicked position. Name taps act only for
        // the host and pass the overlay text, or the display name when that is empty. Mute sends
        // the opposite of the current state, so a muted participant gives muteParticipant(uuid,
        // false). Every action is dropped while no OnParticipantListener is set.
        particAdapter.setOnItemChildClickListener((adapter, view1, position) -> {
            ParticipantBean participant = particAdapter.getData().get(position);
            switch (view1.getId()){
                case R.id.participants_userName:
                    if (isHost){
                        String text = TextUtils.isEmpty(participant.getOverlayText()) ? participant.getDisplayName() : participant.getOverlayText();
                        if (null != onParticipantListener){
                            onParticipantListener.changeParticipantOverlayText(participant.getUuid(), text);
                        }
                    }

                    break;
                case R.id.participants_audio_mute:
                    if (null != onParticipantListener){
                        onParticipantListener.muteParticipant(participant.getUuid(), !participant.isMuted());
                    }
                    break;
                case R.id.participants_disconnect:
                    if (null != onParticipantListener){
                        String name = TextUtils.isEmpty(participant.getOverlayText()) ? participant.getDisplayName() : participant.getOverlayText();
                        onParticipantListener.disconnectParticipant(participant.getUuid(), name);
                    }
                    break;
                case R.id.participants_accept:
                    if (null != onParticipantListener){
                        onParticipantListener.acceptParticipant(participant.getUuid());
                    }
                    break;
                case R.id.participants_deny:
                    if (null != onParticipantListener){
                        onParticipantListener.denyParticipant(participant.getUuid());
                    }
                    break;
                default:
                    break;
            }
        });

        listLay = (RelativeLayout) view.findViewById(R.id.list_lay);

        //点击左箭头隐藏列表
        ImageView leftIcon = (ImageView) view.findViewById(R.id.title_bar_left_arrow);
        TextView ljForAll = (TextView) view.findViewById(R.id.title_bar_disconnect_all);
        TextView moreTitle = (TextView) view.findViewById(R.id.title_bar_more);
        leftIcon.setOnClickListener(v -> {
            if (leftContainerListener != null) {
                leftContainerListener.onDismiss();
            }
        });

        // Non-hosts get both title actions hidden with GONE, so the more popup can only be opened
        // by a host.
        if (isHost) {
            ljForAll.setVisibility(View.VISIBLE);
            //全员挂断
            ljForAll.setOnClickListener(v -> {
                if (confControlListener != null) {
                    confControlListener.onDisconnectAllClick();
                }
            });
            moreTitle.setVisibility(View.VISIBLE);
            // The popup is sized from this root view's width when it is first built.
            moreTitle.setOnClickListener(v -> showPopupWindow(view));
        }else {
            ljForAll.setVisibility(View.GONE);
            moreTitle.setVisibility(View.GONE);
        }
    }

    /**
     * A null list is ignored and the current rows stay. Otherwise the shared list is refilled in
     * place and passed back to the adapter.
     */
    public void updateParticipantList(List<ParticipantBean> mParticipantList) {
        if (mParticipantList != null){
            particList.clear();
            particList.addAll(mParticipantList);
            particAdapter.setNewData(particList);
        }
    }

    /**
     * A null argument keeps the previous raised-hand uuids, but the adapter is still told to
     * refresh them.
     */
    public void notifyHandsUp(List<String> uuids) {
        if (uuids != null){
            mHandsUpList.clear();
            mHandsUpList.addAll(uuids);
        }
        particAdapter.notifyHandsUp(mHandsUpList);
    }

    public void setOnParticipantListener(ParticipantsAdapter.OnParticipantListener particListener) {
        this.onParticipantListener = particListener;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The popup width comes from parent.getWidth() and its margins from orientation, so a
        // kept popup is discarded, and an open one is rebuilt 200 ms later instead of being resized.
        if (popWindow != null) {
            boolean showing = popWindow.isShowing();
            popWindow.dismiss();
            popWindow = null;
            if (showing) {
                // Uses root as the parent, which is the same view init passed when the popup was
                // first opened.
                root.postDelayed(() -> showPopupWindow(root), 200);
            }
        }
    }

    /**
     * The first call inflates the menu and sets its side and bottom margins by orientation: 45, 45
     * and 17 dp in landscape, 12, 12 and 12 dp otherwise. The window is as wide as the parent and
     * matches the parent's height. Later calls reuse the window and only refresh the labels. Both
     * paths then set focus, outside touch and background and show the window at the START edge.
     */
    private void showPopupWindow(final View parent) {
        if (popWindow == null) {
            //初始化
            final View contentView = LayoutInflater.from(mActivity).inflate(R.layout.popwindow_partic_more, null);
            // Tapping the background of the content dismisses the popup and drops it, so the next
            // show rebuilds it with fresh size and margins.
            contentView.setOnClickListener(v -> {
                popWindow.dismiss();
                popWindow = null;
            });
            LinearLayout linearLayout = (LinearLayout) contentView.findViewById(R.id.action_menu);
            ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) linearLayout.getLayoutParams();
            if (_mActivity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                lp.setMargins(MyUtil.getInstance().dip2px(_mActivity, 45), 0, MyUtil.getInstance().dip2px(_mActivity, 45), MyUtil.getInstance().dip2px(_mActivity, 17));
            } else {
                lp.setMargins(MyUtil.getInstance().dip2px(_mActivity, 12), 0, MyUtil.getInstance().dip2px(_mActivity, 12), MyUtil.getInstance().dip2px(_mActivity, 12));
            }
            linearLayout.setLayoutParams(lp);
            //初始化popwindow
            popWindow = new PopupWindow(contentView, parent.getWidth(), ViewGroup.LayoutParams.MATCH_PARENT);
            // Dismisses first. With no OnConfControlListener set, nothing is flipped, so the
            // labels stay in step with what was reported. For example, with isMute false a tap
            // makes it true and calls onMuteClick(true), and the next label offers unmute.
            initPopupWindow(contentView, true, v -> {
                popWindow.dismiss();
                if (null == confControlListener) return;
                switch (v.getId()) {
                    case R.id.tv_more_mute:
                        //静音
                        isMute = !isMute;
                        confControlListener.onMuteClick(isMute);
                        break;
                    case R.id.tv_more_lock:
                        isLock = !isLock;
                        confControlListener.onConfLockClick(isLock);
                        break;
                    case R.id.tv_more_nick:
                        showActorText = "auto".equals(showActorText) ? "off" : "auto";
                        confControlListener.onShowNickClick(showActorText);
                        break;
                    case R.id.tv_more_cancel:
                       confControlListener.onCancelClick();
                        break;
                    default:
                        break;
                }
            });
        } else {
            initPopupWindow(popWindow.getContentView(), false, null);
        }
        //设置popupwindow的属性
        popWindow.setFocusable(true);
        popWindow.setOutsideTouchable(true);
        popWindow.setBackgroundDrawable(new BitmapDrawable());
        popWindow.showAtLocation(parent, Gravity.START, 0, 0);
    }

    /**
     * Labels are always recomputed from the three fields. The click listener is attached only when
     * b is true, on first build, so refresh calls pass false and null and keep the listener set
     * earlier.
     */
    private void initPopupWindow(View contentView, boolean b, View.OnClickListener ol) {
        TextView muteText = (TextView) contentView.findViewById(R.id.tv_more_mute);
        if (isMute) {
            muteText.setText(R.string.conf_invite_unmute_visitor);
        } else {
            muteText.setText(R.string.conf_invite_mute_visitor);
        }
        TextView unLockText = (TextView) contentView.findViewById(R.id.tv_more_lock);
        if (isLock) {
            unLockText.setText(R.string.conf_invite_unlock_conf);
        } else {
            unLockText.setText(R.string.conf_invite_lock_conf);
        }
        TextView hideNickText = (TextView) contentView.findViewById(R.id.tv_more_nick);
        if ("auto".equals(showActorText)) {
            hideNickText.setText(R.string.conf_invite_hide_nick);
        } else {
            hideNickText.setText(R.string.conf_invite_show_nick);
        }
        if (b) {
            muteText.setOnClickListener(ol);
            unLockText.setOnClickListener(ol);
            hideNickText.setOnClickListener(ol);
            contentView.findViewById(R.id.tv_more_cancel).setOnClickListener(ol);
        }
    }

    /**
     * With no listener set, disconnect-all taps and menu taps are dropped, and the menu toggles do
     * not change.
     */
    public void setConfControlListener(OnConfControlListener confControlListener) {
        this.confControlListener = confControlListener;
    }

    /**
     * Host conference actions from the title bar and the more popup. The mute, lock and nickname
     * callbacks receive the new value after it has been flipped.
     */
    public interface OnConfControlListener {
        void onDisconnectAllClick();
        void onCancelClick();
        void onMuteClick(boolean isMute);
        void onConfLockClick(boolean isLock);
        void onShowNickClick(String showActorText);
    }

    /**
     * Receives the left-arrow tap; with no listener set, the tap does nothing.
     */
    public void setLeftContainerListener(OnVideoLeftContainerListener leftContainerListener) {
        this.leftContainerListener = leftContainerListener;
    }
}
