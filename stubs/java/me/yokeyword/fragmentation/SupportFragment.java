// Stand-in for me.yokeyword.fragmentation.SupportFragment (Fragmentation library, not served here):
// a fragment that lives in a stack of fragments over the support FragmentManager, with start / pop
// navigation, results between fragments, visibility callbacks and back-press handling.
package me.yokeyword.fragmentation;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import me.yokeyword.fragmentation.anim.FragmentAnimator;

public class SupportFragment extends Fragment implements ISupportFragment {

    protected FragmentActivity _mActivity;

    private int mResultCode = RESULT_CANCELED;
    private Bundle mResultBundle;
    private boolean mResumedSupport;
    private boolean mSupportVisible;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        _mActivity = (FragmentActivity) context;
    }

    @Override
    public void onResume() {
        super.onResume();
        mResumedSupport = true;
        updateSupportVisible();
    }

    @Override
    public void onPause() {
        super.onPause();
        mResumedSupport = false;
        updateSupportVisible();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        updateSupportVisible();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        updateSupportVisible();
    }

    /**
     * A fragment popped off the stack hands its result to the fragment that started it for one.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        Fragment target = getTargetFragment();
        if (isRemoving() && target instanceof ISupportFragment && target.isAdded() && !target.isRemoving()) {
            ((ISupportFragment) target).onFragmentResult(getTargetRequestCode(), mResultCode, mResultBundle);
        }
    }

    private void updateSupportVisible() {
        Fragment parent = getParentFragment();
        boolean visible = mResumedSupport && !isHidden() && getUserVisibleHint() && (parent == null
                || (parent instanceof SupportFragment ? ((SupportFragment) parent).mSupportVisible : !parent.isHidden()));
        if (visible == mSupportVisible) {
            return;
        }
        mSupportVisible = visible;
        if (visible) {
            onSupportVisible();
        } else {
            onSupportInvisible();
        }
        if (isAdded()) {
            for (Fragment child : getChildFragmentManager().getFragments()) {
                if (child instanceof SupportFragment) {
                    ((SupportFragment) child).updateSupportVisible();
                }
            }
        }
    }

    /**
     * Called when the fragment becomes visible to the user: resumed, shown, and its parent visible.
     */
    public void onSupportVisible() {
    }

    public void onSupportInvisible() {
    }

    public final boolean isSupportVisible() {
        return mSupportVisible;
    }

    /**
     * Back pressed while this fragment is on top; true consumes it.
     */
    @Override
    public boolean onBackPressedSupport() {
        return false;
    }

    /**
     * The animations of this fragment's start; null takes the activity's.
     */
    @Override
    public FragmentAnimator onCreateFragmentAnimator() {
        return null;
    }

    /**
     * Called with new arguments when a single-instance fragment is started again; this stack starts
     * every fragment as a new instance.
     */
    public void onNewBundle(Bundle args) {
    }

    public void start(ISupportFragment toFragment) {
        SupportHelper.add(getFragmentManager(), getId(), topOfContainer(), toFragment, _mActivity, true);
    }

    /**
     * Starts {@code toFragment}; when it is popped, {@link #onFragmentResult} receives
     * {@code requestCode} with what it passed to {@link #setFragmentResult} (RESULT_CANCELED and
     * null if nothing).
     */
    public void startForResult(ISupportFragment toFragment, int requestCode) {
        ((Fragment) toFragment).setTargetFragment(this, requestCode);
        start(toFragment);
    }

    /**
     * Starts {@code toFragment} in place of this fragment, which leaves the stack.
     */
    public void startWithPop(ISupportFragment toFragment) {
        FragmentManager fm = getFragmentManager();
        Fragment below = SupportHelper.below(fm, this);
        fm.popBackStack();
        SupportHelper.add(fm, getId(), below, toFragment, _mActivity, true);
    }

    /**
     * Pops the stack down to the last {@code targetFragmentClass} (that one too when
     * {@code includeTargetFragment}), then starts {@code toFragment}.
     */
    public void startWithPopTo(ISupportFragment toFragment, Class<?> targetFragmentClass, boolean includeTargetFragment) {
        FragmentManager fm = getFragmentManager();
        Fragment target = SupportHelper.lastOf(fm, targetFragmentClass);
        Fragment top = target == null ? topOfContainer() : includeTargetFragment ? SupportHelper.below(fm, target) : target;
        SupportHelper.popTo(fm, targetFragmentClass, includeTargetFragment);
        SupportHelper.add(fm, getId(), top, toFragment, _mActivity, true);
    }

    public void pop() {
        getFragmentManager().popBackStack();
    }

    public void popTo(Class<?> targetFragmentClass, boolean includeTargetFragment) {
        SupportHelper.popTo(getFragmentManager(), targetFragmentClass, includeTargetFragment);
    }

    @Override
    public void setFragmentResult(int resultCode, Bundle bundle) {
        mResultCode = resultCode;
        mResultBundle = bundle;
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
    }

    public <T extends ISupportFragment> T findFragment(Class<T> fragmentClass) {
        return SupportHelper.findFragment(getFragmentManager(), fragmentClass);
    }

    public <T extends ISupportFragment> T findChildFragment(Class<T> fragmentClass) {
        return SupportHelper.findFragment(getChildFragmentManager(), fragmentClass);
    }

    /**
     * Adds several child roots (e.g. tabs) to {@code containerId}, showing the one at
     * {@code showPosition}; none goes on the back stack.
     */
    public void loadMultipleRootFragment(int containerId, int showPosition, ISupportFragment... toFragments) {
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        for (int i = 0; i < toFragments.length; i++) {
            Fragment fragment = (Fragment) toFragments[i];
            ft.add(containerId, fragment, fragment.getClass().getName());
            if (i != showPosition) {
                ft.hide(fragment);
            }
        }
        ft.commitAllowingStateLoss();
    }

    /**
     * Shows one child root and hides another.
     */
    public void showHideFragment(ISupportFragment showFragment, ISupportFragment hideFragment) {
        FragmentTransaction ft = getChildFragmentManager().beginTransaction().show((Fragment) showFragment);
        if (hideFragment != null && hideFragment != showFragment) {
            ft.hide((Fragment) hideFragment);
        }
        ft.commitAllowingStateLoss();
    }

    public void hideSoftInput() {
        View view = _mActivity == null ? null : _mActivity.getWindow().getDecorView();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) _mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Runs {@code runnable} on the main thread.
     */
    public void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    private Fragment topOfContainer() {
        Fragment top = this;
        for (Fragment fragment : getFragmentManager().getFragments()) {
            if (fragment.getId() == getId()) {
                top = fragment;
            }
        }
        return top;
    }
}
