/*
 * Final page of the verification flow. It opens with an empty argument bundle and offers a single
 * finish button that pops the stack back to MainFragment. The system back key is swallowed by
 * onBackPressedSupport. Leaving the page therefore works only through the finish button or the
 * toolbar listener.
 */
package com.norveto.alvitra.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.norveto.alvitra.R;
import com.norveto.alvitra.base.BaseFragment;

/**
 * 验证成功以后会跳转到的页面
 * 用户点击完成按钮后回到首页
 */
public class OperationVerifyResultFragment extends BaseFragment {

    /**
     * The bundle is empty, but setting it keeps getArguments non-null for code that reads it.
     */
    public static OperationVerifyResultFragment newInstance() {
        Bundle args = new Bundle();
        OperationVerifyResultFragment fragment = new OperationVerifyResultFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_operation_verify_result, container, false);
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
        // Unlike the neighbouring pages, this one passes false as the second toolbar argument. Its
        // onBack still pops if the toolbar calls it.
        initToolbarNav(view.findViewById(com.alvitra.callcenter.R.id.toolbar), false, R.string.operation_contact_verify_page_title, 0, 0, mOnToolbarListener);

        // This button is the page's way forward. popTo with false leaves MainFragment itself on
        // the stack.
        Button finishBtn = (Button) view.findViewById(R.id.btn_operation_verify_result_finish);
        finishBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //回到首页
                popTo(MainFragment.class, false);
            }
        });
    }

    @Override
    public boolean onBackPressedSupport() {
        //此页面禁止返回，只能点击完成或者关闭
        return true;
    }
}
