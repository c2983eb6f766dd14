// Stand-in for me.yokeyword.fragmentation.SupportHelper (Fragmentation library, not served here):
// the fragment stack's look-ups and transactions over the support FragmentManager. Each fragment
// is added with its class name as tag and back-stack name.
package me.yokeyword.fragmentation;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import java.util.List;

import me.yokeyword.fragmentation.anim.FragmentAnimator;

public class SupportHelper {

    private SupportHelper() {
    }

    /**
     * The last fragment of the stack in this manager, or null when it holds none.
     */
    public static ISupportFragment getTopFragment(FragmentManager fragmentManager) {
        if (fragmentManager == null) {
            return null;
        }
        List<Fragment> fragments = fragmentManager.getFragments();
        for (int i = fragments.size() - 1; i >= 0; i--) {
            if (fragments.get(i) instanceof ISupportFragment) {
                return (ISupportFragment) fragments.get(i);
            }
        }
        return null;
    }

    static <T extends ISupportFragment> T findFragment(FragmentManager fragmentManager, Class<T> fragmentClass) {
        return fragmentClass.cast(fragmentManager.findFragmentByTag(fragmentClass.getName()));
    }

    /**
     * The fragment shown below {@code fragment} in the same container, or null at the bottom.
     */
    static Fragment below(FragmentManager fragmentManager, Fragment fragment) {
        List<Fragment> fragments = fragmentManager.getFragments();
        for (int i = fragments.indexOf(fragment) - 1; i >= 0; i--) {
            if (fragments.get(i).getId() == fragment.getId()) {
                return fragments.get(i);
            }
        }
        return null;
    }

    /**
     * The last fragment of this class in the manager, or null.
     */
    static Fragment lastOf(FragmentManager fragmentManager, Class<?> fragmentClass) {
        List<Fragment> fragments = fragmentManager.getFragments();
        for (int i = fragments.size() - 1; i >= 0; i--) {
            if (fragments.get(i).getClass() == fragmentClass) {
                return fragments.get(i);
            }
        }
        return null;
    }

    /**
     * Adds {@code to} on top of the stack in {@code containerId}, hiding {@code hide}, as one
     * back-stack entry: popping it removes {@code to} and shows {@code hide} again.
     */
    static void add(FragmentManager fragmentManager, int containerId, Fragment hide, ISupportFragment to,
                    Activity activity, boolean animate) {
        Fragment toFragment = (Fragment) to;
        String tag = toFragment.getClass().getName();
        FragmentTransaction ft = fragmentManager.beginTransaction();
        FragmentAnimator animator = to.onCreateFragmentAnimator();
        if (animator == null && activity instanceof SupportActivity) {
            animator = ((SupportActivity) activity).onCreateFragmentAnimator();
        }
        if (animate && animator != null) {
            ft.setCustomAnimations(animator.enter, animator.exit, animator.popEnter, animator.popExit);
        }
        ft.add(containerId, toFragment, tag);
        if (hide != null) {
            ft.hide(hide);
        }
        ft.addToBackStack(tag);
        ft.commitAllowingStateLoss();
    }

    static void popTo(FragmentManager fragmentManager, Class<?> targetFragmentClass, boolean includeTargetFragment) {
        fragmentManager.popBackStack(targetFragmentClass.getName(),
                includeTargetFragment ? FragmentManager.POP_BACK_STACK_INCLUSIVE : 0);
    }

    /**
     * Hands a back press to the visible top fragment, its own children first. True when one of
     * them consumed it.
     */
    static boolean dispatchBackPressed(FragmentManager fragmentManager) {
        List<Fragment> fragments = fragmentManager.getFragments();
        for (int i = fragments.size() - 1; i >= 0; i--) {
            Fragment fragment = fragments.get(i);
            if (fragment instanceof ISupportFragment && fragment.isResumed() && !fragment.isHidden()
                    && fragment.getUserVisibleHint()) {
                return dispatchBackPressed(fragment.getChildFragmentManager())
                        || ((ISupportFragment) fragment).onBackPressedSupport();
            }
        }
        return false;
    }
}
