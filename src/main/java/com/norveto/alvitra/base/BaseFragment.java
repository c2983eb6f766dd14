package com.norveto.alvitra.base;

import android.content.res.Configuration;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.transition.ChangeBounds;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

import com.norveto.alvitra.Bean.ConferenceDetailBean;
import com.norveto.alvitra.R;
import com.norveto.alvitra.util.ScreenUtil;
import com.norveto.alvitra.util.ShareUtil;
import com.norveto.alvitra.util.Utils;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

import me.yokeyword.fragmentation.ISupportFragment;
import me.yokeyword.fragmentation.SupportFragment;

/**
 * Base of the screens in the fragment stack: toolbar set-up, the narrow centred column of some
 * screens on a pad in landscape, full screen, and starts with shared elements.
 */
public class BaseFragment extends SupportFragment {

    /**
     * Clicks on the toolbar's back arrow, right text and right image.
     */
    public interface OnToolbarListener extends BaseActivity.OnToolbarListener {
    }

    /** Set in onCreate: on a pad in landscape the screen keeps a centred column of the width below. */
    protected boolean isHandlePadLandscapePortrait = false;
    /** Width in dp of that column. */
    protected int defaultPadLandscapeContainerWidth = 400;
    /** Text sizes (sp) of the screens on pads. */
    protected float x14Dimens = 14;
    protected float x16Dimens = 16;
    protected float x20Dimens = 20;

    private int systemUiVisibilityBeforeFullScreen;

    /**
     * Called by the screens with their root view once it is inflated.
     */
    protected void init(View root) {
        if (root == null || !isHandlePadLandscapePortrait || !Utils.isPad(_mActivity)
                || getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE) {
            return;
        }
        int side = (getResources().getDisplayMetrics().widthPixels - dp(defaultPadLandscapeContainerWidth)) / 2;
        if (side > 0) {
            root.setPadding(side, root.getPaddingTop(), side, root.getPaddingBottom());
        }
    }

    /**
     * For a toolbar whose data-binding model handles its content and clicks: keeps it below the
     * transparent status bar.
     */
    protected void initToolbarNav(View toolbar) {
        int statusBarHeight = ScreenUtil.getStatusBarHeight(_mActivity);
        ViewGroup.LayoutParams layoutParams = toolbar.getLayoutParams();
        if (layoutParams != null) {
            layoutParams.height = dp(40) + statusBarHeight;
            toolbar.setLayoutParams(layoutParams);
        }
        toolbar.setPadding(toolbar.getPaddingLeft(), statusBarHeight, toolbar.getPaddingRight(), toolbar.getPaddingBottom());
    }

    /**
     * Fills the included toolbar layout (0 = no title / right text / right image) and keeps it
     * below the status bar.
     */
    protected void initToolbarNav(View toolbar, boolean showBack, int titleRes, int rightTextRes, int rightImgRes, OnToolbarListener listener) {
        BaseActivity.setUpToolbar(toolbar, showBack, titleRes, rightTextRes, rightImgRes, listener);
        initToolbarNav(toolbar);
    }

    /**
     * Hides the status and navigation bars; resetFullScreen brings them back.
     */
    protected void requestFullScreen() {
        View decorView = _mActivity.getWindow().getDecorView();
        systemUiVisibilityBeforeFullScreen = decorView.getSystemUiVisibility();
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }

    protected void resetFullScreen() {
        _mActivity.getWindow().getDecorView().setSystemUiVisibility(systemUiVisibilityBeforeFullScreen);
    }

    /**
     * Starts {@code to} like start(), moving each view of {@code sharedViews} to the view of
     * {@code to} whose transition name is its key.
     */
    protected void startFragmentWithSharedElementTransition(ISupportFragment to, Map<String, View> sharedViews) {
        Fragment toFragment = (Fragment) to;
        toFragment.setSharedElementEnterTransition(new ChangeBounds());
        toFragment.setSharedElementReturnTransition(new ChangeBounds());
        String tag = toFragment.getClass().getName();
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        if (sharedViews != null) {
            for (Map.Entry<String, View> entry : sharedViews.entrySet()) {
                ft.addSharedElement(entry.getValue(), entry.getKey());
            }
        }
        Fragment top = this;
        for (Fragment fragment : getFragmentManager().getFragments()) {
            if (fragment.getId() == getId()) {
                top = fragment;
            }
        }
        ft.add(getId(), toFragment, tag).hide(top).addToBackStack(tag).commitAllowingStateLoss();
    }

    /**
     * Shares a conference's web link to WeChat, with its title and meeting number.
     */
    protected void shareByWeChat(ConferenceDetailBean bean) {
        ShareUtil.getInstance().shareWithLink(_mActivity, SHARE_MEDIA.WEIXIN, bean.title,
                getString(R.string.partic_invite_info_input_vmr, bean.vmrNum), bean.webUrl);
    }

    private int dp(float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }
}
