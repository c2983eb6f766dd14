package com.norveto.alvitra.base;

import android.view.View;

/**
 * Base of the panels and sub-screens (in-call side panels, attendee and contact pickers): the
 * services of BaseFragment, and requireView.
 */
public class BaseChildFragment extends BaseFragment {

    /**
     * The fragment's view; throws when it has none (before onCreateView or after onDestroyView).
     */
    public final View requireView() {
        View view = getView();
        if (view == null) {
            throw new IllegalStateException("Fragment " + this + " has no view.");
        }
        return view;
    }
}
