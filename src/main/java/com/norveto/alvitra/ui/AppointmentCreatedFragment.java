/*
 * Shows the details of an appointment: its room number and its host and guest passwords, taken
 * from a ConferenceDetailBean passed in the arguments. The finish button and the toolbar back
 * action both pop the stack back to MainFragment rather than to the previous screen. Tapping the
 * invite text hands the same bean to shareByWeChat.
 */
package com.norveto.alvitra.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.norveto.alvitra.Bean.ConferenceDetailBean;
import com.norveto.alvitra.R;
import com.norveto.alvitra.base.BaseFragment;

public class AppointmentCreatedFragment extends BaseFragment {
    private ConferenceDetailBean detailBean;
    private TextView tvNo,tvHostPswd,tvGuestPswd,tvInvite;
    private Button btFinish;

    /**
     * The bean is kept in the arguments bundle, so a recreated fragment has it too. init reads its
     * fields, so the bean passed in must be non-null.
     */
    public static AppointmentCreatedFragment newInstance(ConferenceDetailBean bean){
        Bundle args = new Bundle();
        args.putSerializable("detailBean", bean);
        AppointmentCreatedFragment fragment = new AppointmentCreatedFragment();
        fragment.setArguments(args);
        return fragment;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The bean is read in onCreate so it is set before onCreateView calls init. getArguments
        // is non-null only for a fragment built through newInstance.
        detailBean = (ConferenceDetailBean) getArguments().getSerializable("detailBean");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_add_appointment_finish, container, false);
        tvNo = (TextView) view.findViewById(R.id.tv_room_no);
        tvHostPswd = (TextView) view.findViewById(R.id.tv_host_pswd);
        tvGuestPswd = (TextView) view.findViewById(R.id.tv_guest_pswd);
        btFinish = (Button) view.findViewById(R.id.button_finish);
        tvInvite = (TextView) view.findViewById(R.id.tv_invite);
        // Back returns to MainFragment and skips the screens in between, the same as the finish
        // button below.
        initToolbarNav(view.findViewById(com.alvitra.callcenter.R.id.toolbar), true, R.string.appointment_title, 0, 0, new OnToolbarListener() {
            @Override
            public void onRightText() {}
            @Override
            public void onRightImg() {}
            @Override
            public void onBack() {
                popTo(MainFragment.class,false);
            }
        });
        init();
        return view;
    }
    /**
     * Must run after onCreateView has bound the views. It only fills in the texts and wires the
     * two listeners, reading fields of detailBean directly.
     */
    private void init(){
        tvNo.setText(detailBean.vmrNum);
        tvHostPswd.setText(detailBean.hostPassword);
        tvGuestPswd.setText(detailBean.guestPassword);
        btFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popTo(MainFragment.class,false);
            }
        });
        tvInvite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareByWeChat(detailBean);
            }
        });
    }
}
