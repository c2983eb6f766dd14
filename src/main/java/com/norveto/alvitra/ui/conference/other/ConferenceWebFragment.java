/*
 * Binds a meeting's join details to the fragment_conference_web layout under a toolbar whose back
 * arrow closes the fragment. It follows the same pattern as ConferenceClientFragment but uses its
 * own layout and title. newInstance stores a ConferenceDetailEnterModel in the arguments, onCreate
 * moves it into a ConferenceOtherViewModel scoped to this fragment, and onCreateView sets that
 * view model on the binding as webViewModel. Both back presses and the toolbar arrow call pop.
 */
package com.norveto.alvitra.ui.conference.other;

import android.arch.lifecycle.ViewModelProviders;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.norveto.alvitra.R;
import com.norveto.alvitra.base.BaseChildFragment;
import com.norveto.alvitra.common.data.ToolbarModel;
import com.norveto.alvitra.databinding.FragmentConferenceWebBinding;
import com.norveto.alvitra.ui.conference.detail.data.ConferenceDetailEnterModel;
import com.norveto.alvitra.ui.conference.other.viewmodel.ConferenceOtherViewModel;

public class ConferenceWebFragment extends BaseChildFragment {
    private FragmentConferenceWebBinding dataBinding;

    public ConferenceOtherViewModel conferenceWebViewModel;

    /**
     * The model is kept in the arguments bundle, which onCreate copies into the view model.
     */
    public static ConferenceWebFragment newInstance(ConferenceDetailEnterModel tmpModel) {
        Bundle args = new Bundle();
        // Only Serializable values fit here; onCreate casts the entry under this same key back to
        // ConferenceDetailEnterModel.
        args.putSerializable("enterMeetingModel", tmpModel);
        ConferenceWebFragment fragment = new ConferenceWebFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The view model survives rotation; addModel below sets its model only while it has none:
        // on first creation or after the process was restored.
        conferenceWebViewModel = ViewModelProviders.of(this).get(ConferenceOtherViewModel.class);
        if (conferenceWebViewModel.enterMeetingModel == null) {
            // getArguments is non-null only when the fragment came from newInstance, so the
            // fragment must be created through it.
            conferenceWebViewModel.addModel((ConferenceDetailEnterModel) getArguments().getSerializable("enterMeetingModel"));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        dataBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_conference_web, container, false);
        dataBinding.setWebViewModel(conferenceWebViewModel);

        // The title comes from a string resource, and the right-image and right-text callbacks
        // below do nothing.
        ToolbarModel toolbarModel = new ToolbarModel(true, getString(R.string.conference_detail_info_other_enter_browser), null, 0,
                false, false, new ToolbarModel.OnToolbarListener() {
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
        });
        dataBinding.toolbar.setModel(toolbarModel);
        initToolbarNav(dataBinding.toolbar.getRoot());
        return dataBinding.getRoot();
    }

    @Override
    public boolean onBackPressedSupport() {
        // Returning true after pop reports this back press as handled.
        pop();
        return true;
    }
}
