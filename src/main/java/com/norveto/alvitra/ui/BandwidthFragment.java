/*
 * Lets the user pick one of three bandwidth options (256, 576 or 1264) and keeps the choice under
 * the "bandwidth" key in SharedData. When the view is created, the stored value is read and a
 * click on the matching row is simulated. That means the same onClick path that saves a choice
 * also restores its check mark. Both back paths pop the fragment.
 */
package com.norveto.alvitra.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.norveto.alvitra.R;
import com.norveto.alvitra.base.BaseFragment;
import com.norveto.alvitra.util.SharedData;

/**
 * 带宽设置页面
 */

public class BandwidthFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Row containers; each row's id selects a branch in onClick.
     */
    private LinearLayout layout_1264, layout_576, layout_256;
    /**
     * Check-mark images; exactly one of them is left visible after any handled click.
     */
    private ImageView iv_1264, iv_576, iv_256;

    public static BandwidthFragment newInstance() {

        return new BandwidthFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_bandwidth, container, false);
        init(view);
        // Listeners must be attached before the callOnClick calls below, or the simulated clicks
        // would run no listener and no check mark would show.
        setListener();
        String bandwidth = SharedData.readString(_mActivity, "bandwidth");
        // A missing or empty stored value is treated as 576. On first launch the simulated click
        // then saves 576, as if the user had picked it.
        if (TextUtils.isEmpty(bandwidth)) bandwidth = "576";
        if (TextUtils.isEmpty(bandwidth)) {
            layout_256.callOnClick();
        } else {
            switch (bandwidth) {
                case "576":
                    layout_576.callOnClick();
                    break;
                case "1264":
                    layout_1264.callOnClick();
                    break;
                case "256":
                    layout_256.callOnClick();
                    break;
                // Any stored value other than the three known ones falls back to 256, and the
                // click overwrites the unknown value with it.
                default:
                    layout_256.callOnClick();
            }
        }

        return view;
    }

    @Override
    protected void init(View view) {
        // Toolbar back pops this fragment; the right text and right image callbacks do nothing.
        initToolbarNav(view.findViewById(com.alvitra.callcenter.R.id.toolbar), true, R.string.bandwidth_setting_title, 0, 0, new OnToolbarListener() {
            @Override
            public void onBack() {
                pop();
            }

            @Override
            public void onRightText() {
            }

            @Override
            public void onRightImg() {
            }
        });

        layout_256 = (LinearLayout) view.findViewById(R.id.layout_256);
        layout_576 = (LinearLayout) view.findViewById(R.id.layout_576);
        layout_1264 = (LinearLayout) view.findViewById(R.id.layout_1264);
        iv_256 = (ImageView) view.findViewById(R.id.iv_256);
        iv_576 = (ImageView) view.findViewById(R.id.iv_576);
        iv_1264 = (ImageView) view.findViewById(R.id.iv_1264);
    }

    private void setListener() {
        layout_256.setOnClickListener(this);
        layout_576.setOnClickListener(this);
        layout_1264.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.layout_256:
                // The value is saved on every click, including the simulated one from
                // onCreateView, so rewriting the stored value with itself is expected.
                SharedData.addString(_mActivity, "bandwidth", "256");
                iv_256.setVisibility(View.VISIBLE);
                iv_576.setVisibility(View.GONE);
                iv_1264.setVisibility(View.GONE);
                break;
            case R.id.layout_576:
                SharedData.addString(_mActivity, "bandwidth", "576");
                iv_256.setVisibility(View.GONE);
                iv_576.setVisibility(View.VISIBLE);
                iv_1264.setVisibility(View.GONE);
                break;
            case R.id.layout_1264:
                SharedData.addString(_mActivity, "bandwidth", "1264");
                iv_256.setVisibility(View.GONE);
                iv_576.setVisibility(View.GONE);
                iv_1264.setVisibility(View.VISIBLE);
                break;
            default:
        }
    }

    @Override
    public boolean onBackPressedSupport() {
        pop();
        return true;
    }
}
