// Stand-in for me.yokeyword.fragmentation.SupportActivity (Fragmentation library, not served here):
// an AppCompatActivity hosting one stack of SupportFragments; back presses go to the top fragment
// first, then to onBackPressedSupport.
package me.yokeyword.fragmentation;

import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;

import me.yokeyword.fragmentation.anim.FragmentAnimator;

public class SupportActivity extends AppCompatActivity {

    /**
     * Puts the first fragment of the stack into {@code containerId} (it counts as a back-stack entry).
     */
    public void loadRootFragment(int containerId, ISupportFragment toFragment) {
        SupportHelper.add(getSupportFragmentManager(), containerId, null, toFragment, this, false);
    }

    /**
     * Starts {@code toFragment} on top of the stack's top fragment.
     */
    public void start(ISupportFragment toFragment) {
        ((SupportFragment) SupportHelper.getTopFragment(getSupportFragmentManager())).start(toFragment);
    }

    public void pop() {
        getSupportFragmentManager().popBackStack();
    }

    public <T extends ISupportFragment> T findFragment(Class<T> fragmentClass) {
        return SupportHelper.findFragment(getSupportFragmentManager(), fragmentClass);
    }

    /**
     * The default animations of the fragments started in this activity.
     */
    public FragmentAnimator onCreateFragmentAnimator() {
        return new FragmentAnimator();
    }

    @Override
    public void onBackPressed() {
        if (!SupportHelper.dispatchBackPressed(getSupportFragmentManager())) {
            onBackPressedSupport();
        }
    }

    /**
     * Back pressed and no fragment consumed it: pops the stack, or finishes at its last fragment.
     */
    public void onBackPressedSupport() {
        if (getSupportFragmentManager().getBackStackEntryCount() > 1) {
            pop();
        } else {
            ActivityCompat.finishAfterTransition(this);
        }
    }
}
