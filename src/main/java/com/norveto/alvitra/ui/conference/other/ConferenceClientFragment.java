/*
 * Shows a meeting's join details in the fragment_conference_client layout, under a toolbar whose
 * back arrow pops this fragment. newInstance places a ConferenceDetailEnterModel in the arguments
 * bundle, onCreate moves it into a ConferenceOtherViewModel, and onCreateView binds that view
 * model to the layout; the fragment lifecycle runs onCreateView after onCreate. The view model
 * comes from ViewModelProviders.of(this), so it is scoped to this fragment and is not shared with
 * ConferenceWebFragment.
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
import com.norveto.alvitra.databinding.FragmentConferenceClientBinding;
import com.norveto.alvitra.ui.conference.detail.data.ConferenceDetailEnterModel;
import com.norveto.alvitra.ui.conference.other.viewmodel.ConferenceOtherViewModel;

public class ConferenceClientFragment extends BaseChildFragment {

    private FragmentConferenceClientBinding dataBinding;

    public ConferenceOtherViewModel conferenceOhterViewModel;

    /**
     * The model is kept in the arguments bundle, which onCreate reads.
     */
    public static ConferenceClientFragment newInstance(ConferenceDetailEnterModel tmpModel) {
        Bundle args = new Bundle();
        // putSerializable needs the model to be Serializable, and onCreate reads it back under
        // this same key.
        args.putSerializable("enterMeetingModel", tmpModel);
        ConferenceClientFragment fragment = new ConferenceClientFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The view model outlives rotation, so the model is only handed to it when it has none:
        // on the first onCreate or after the process was restored.
        conferenceOhterViewModel = ViewModelProviders.of(this).get(ConferenceOtherViewModel.class);
        if (conferenceOhterViewModel.enterMeetingModel == null) {
            // Arguments exist only when the fragment was built through newInstance; any other
            // construction leaves getArguments null here.
            conferenceOhterViewModel.addModel((ConferenceDetailEnterModel) getArguments().getSerializable("enterMeetingModel"));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        dataBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_conference_client, container, false);
        dataBinding.setOtherViewModel(conferenceOhterViewModel);

        // The right-image and right-text callbacks are empty, so only the back arrow does anything
        // on this toolbar.
        ToolbarModel toolbarModel = new ToolbarModel(true, getString(R.string.conference_detail_info_other_enter_hardware), null, 0,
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
        // A hardware back press pops the fragment just as the toolbar arrow does, and returning
        // true reports the press as handled.
        pop();
        return true;
    }
}
