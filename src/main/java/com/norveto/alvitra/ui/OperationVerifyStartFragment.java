/*
 * First page of the contact verification flow. It shows a toolbar whose back action pops the page
 * and a button that starts OperationEmailFragment. OperationSelectionFragment later pops back to
 * that email page.
 */
package com.norveto.alvitra.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.norveto.alvitra.R;
import com.norveto.alvitra.base.BaseFragment;

public class OperationVerifyStartFragment extends BaseFragment {

    /**
     * Takes no inputs; the empty bundle only ensures getArguments is non-null.
     */
    public static OperationVerifyStartFragment newInstance() {
        Bundle args = new Bundle();
        OperationVerifyStartFragment fragment = new OperationVerifyStartFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_operation_verify_start, container, false);
        init(view);
        return view;
    }

    @Override
    protected void init(final View view) {
        super.init(view);
        BaseFragment.OnToolbarListener mOnToolbarListener = new BaseFragment.OnToolbarListener() {
            @Override
            public void onBack() {
                pop();
            }

            @Override
            public void onRightImg() {
            }

            @Override
            public void onRightText() {
            }
        };
        // Shares the title string used by the selection and result pages, so all steps of the flow
        // carry the same heading.
        initToolbarNav(view.findViewById(com.alvitra.callcenter.R.id.toolbar), true, R.string.operation_contact_verify_page_title, 0, 0, mOnToolbarListener);

        // Each tap starts a fresh OperationEmailFragment instance.
        Button startBtn = (Button) view.findViewById(R.id.btn_operation_mine_verify);
        startBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //跳转到邮箱验证页面
                OperationEmailFragment operationEmailFragment = OperationEmailFragment.newInstance();
                start(operationEmailFragment);
            }
        });
    }
}
