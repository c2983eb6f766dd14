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

/**
 * Shows how to join a meeting from a browser, using the model passed to newInstance.
 */
public class ConferenceWebFragment extends BaseChildFragment {
    private FragmentConferenceWebBinding dataBinding;

    public ConferenceOtherViewModel conferenceWebViewModel;

    /**
     * Static and shared by every instance; the latest newInstance call sets what onCreate reads.
     */
    private static ConferenceDetailEnterModel enterMeetingModel;

    /**
     * Must run before onCreate, which copies the static model into the view model.
     */
    public static ConferenceWebFragment newInstance(ConferenceDetailEnterModel tmpModel) {
        enterMeetingModel = tmpModel;
        return new ConferenceWebFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The view model survives rotation; addModel below sets its model only on first creation.
        conferenceWebViewModel = ViewModelProviders.of(this).get(ConferenceOtherViewModel.class);
        if (savedInstanceState == null) {
            conferenceWebViewModel.addModel(enterMeetingModel);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        dataBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_conference_web, container, false);
        dataBinding.setWebViewModel(conferenceWebViewModel);

        // Toolbar back and system back both pop this fragment.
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
        pop();
        return true;
    }
}
