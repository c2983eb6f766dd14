/*
 * A bottom dialog offering share choices: image share, whiteboard share (currently hidden) and
 * cancel. addChildView inflates the dialog_share layout, and initChildView wires the click
 * handlers inside the container frame. Each share button passes its CallEnums share type to the
 * registered listener, if one is set, and then dismisses the dialog. show resizes the window to
 * the shorter side of the screen.
 */
package com.norveto.alvitra.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.alvitra.callcenter.common.CallEnums;
import com.norveto.alvitra.R;
import com.norveto.alvitra.util.ScreenUtil;

/**
 * 描述：分享 ---- 图片分享 ，白板分享
 */

public class ConferenceShareDialog extends BaseBottomDialog {

    private OnConferenceShareListener onConferenceShareListener;
    private Context context;
    private boolean isP2PMode;

    public ConferenceShareDialog(Context context, boolean isP2PMode) {
        super(context);
        this.context = context;
        this.isP2PMode = isP2PMode;
    }

    @Override
    public View addChildView() {
        return LayoutInflater.from(context).inflate(R.layout.dialog_share, null);
    }

    @Override
    public CharSequence setTitle() {
        // An empty title, since the layout carries its own content.
        return "";
    }


    @Override
    public void show() {
        super.show();
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // Width is the smaller screen dimension, so in landscape the dialog is only as wide as the
        // screen height. The width and height are applied after super.show().
        params.width = Math.min(ScreenUtil.getScreenWidth(context),ScreenUtil.getScreenHeight(context));
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(params);
    }

    @Override
    public void setTitleLayout() {

    }

    @Override
    public void initChildView() {
        // The inflated views are looked up inside the FrameLayout that has the design library's
        // container id.
        FrameLayout flContainer = (FrameLayout) findViewById(android.support.design.R.id.container);
        View containerView = flContainer.findViewById(R.id.tv_share_img);
        //图片分享
        containerView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                if (onConferenceShareListener != null) {
                    onConferenceShareListener.onShareClick(CallEnums.ConferenceShareType.CONFERENCE_SHARE_TYPE_IMAGE_SDK);
                }
                dismiss();
            }
        });

        // Hidden, but its click listener is still attached and would fire if the view were made
        // visible again.
        View tv_share_wb = flContainer.findViewById(R.id.tv_share_wb);
        //暂时隐藏白板功能
        tv_share_wb.setVisibility(View.GONE);

        tv_share_wb.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                if (onConferenceShareListener != null) {
                    onConferenceShareListener.onShareClick(CallEnums.ConferenceShareType.CONFERENCE_SHARE_TYPE_BLANK_WHITE_BOARD);
                }
                dismiss();
            }
        });

        flContainer.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

    }

    /**
     * When no listener is set, either share button only dismisses the dialog.
     */
    public void setConferenceShareListener(OnConferenceShareListener onConferenceShareListener) {
        this.onConferenceShareListener = onConferenceShareListener;
    }

    public interface OnConferenceShareListener {
        void onShareClick(CallEnums.ConferenceShareType shareType);
    }
}
