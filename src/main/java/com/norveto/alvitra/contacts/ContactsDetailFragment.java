/*
 * Shows one contact's details: an avatar header, email and phone rows and a toolbar titled with
 * the name. The department id and contact id travel in the arguments bundle and are read in
 * onCreate. There the enter transition is also postponed, so the avatar arriving from the list
 * animates in. It is started on the header's first pre-draw, and a circular reveal runs on one
 * section as the transition begins. Tapping the avatar opens a full image view with its own
 * shared-element transition.
 */
package com.norveto.alvitra.contacts;

import android.arch.lifecycle.ViewModelProviders;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.transition.Transition;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.norveto.alvitra.R;
import com.norveto.alvitra.base.BaseFragment;
import com.norveto.alvitra.common.data.CommonRecyclerItemModel;
import com.norveto.alvitra.common.data.ToolbarModel;
import com.norveto.alvitra.contacts.viewmodel.ContactDetailViewModel;
import com.norveto.alvitra.databinding.FragmentContactDetailBinding;
import com.norveto.alvitra.ui.HeaderImageFragment;

import java.util.HashMap;
import java.util.Map;

public class ContactsDetailFragment extends BaseFragment {
    public CommonRecyclerItemModel emailItemModel;
    public CommonRecyclerItemModel companyItemModel;
    public CommonRecyclerItemModel phoneItemModel;
    private FragmentContactDetailBinding binding;
    private String depId;
    private String id;

    /**
     * The keys "depId" and "id" must match those read in onCreate; using arguments lets the values
     * survive fragment recreation.
     */
    public static ContactsDetailFragment newInstance(String depId, String id) {
        ContactsDetailFragment fragment = new ContactsDetailFragment();
        Bundle args = new Bundle();
        args.putString("depId", depId);
        args.putString("id", id);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            depId = args.getString("depId");
            id = args.getString("id");
        }

        // Must run in onCreate, before the view exists, so the enter transition is postponed in
        // time.
        initTransition();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedStateInstance) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_contact_detail, container, false);
        ContactDetailViewModel viewModel = ViewModelProviders.of(this).get(ContactDetailViewModel.class);
        // convertData fills detailModel from the two ids, and the item models below read it, so
        // this call must come first.
        viewModel.convertData(id, depId);
        binding.setViewModel(viewModel);

        emailItemModel = new CommonRecyclerItemModel(R.drawable.icon_email, getString(R.string.mine_title_email), viewModel.detailModel.getEmail(), false);
        binding.layoutEmail.setItem(emailItemModel);

        phoneItemModel = new CommonRecyclerItemModel(R.drawable.icon_phone, getString(R.string.mine_title_phone), viewModel.detailModel.getPhone(), false);
        binding.layoutPhone.setItem(phoneItemModel);


        binding.toolbar.setModel(new ToolbarModel(true, viewModel.detailModel.getName(), null, 0, false, false,
                new ToolbarModel.OnToolbarListener() {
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
                }));
        initToolbarNav(binding.toolbar.getRoot());


        binding.ivHeader.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The avatar is shared with HeaderImageFragment, keyed by the photo value.
                Map<String, View> transitionMap = new HashMap<>(2);
                transitionMap.put(viewModel.detailModel.getPhoto(), v);
                startFragmentWithSharedElementTransition(HeaderImageFragment.newInstance(getString(R.string.contact_select_img_title), viewModel.detailModel.getPhoto(), false),
                        transitionMap);
            }
        });
        // This equals the list's avatar name plus "_image" (depId_id_iv_image), which pairs it
        // with the avatar tapped in ContactsDepFragment.
        binding.ivHeader.setTransitionName(depId + "_" + id + "_iv_image");
        // The listener removes itself on the first pre-draw, so the postponed transition starts
        // once, after layout. Returning true lets that frame draw.
        binding.ivHeader.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // 监听到布局可以开始的时候，启动延迟的 transition
                binding.ivHeader.getViewTreeObserver().removeOnPreDrawListener(this);
                // Since we've delayed the transition, we can now start it...
                startPostponedEnterTransition();
                return true;
            }
        });

        return binding.getRoot();
    }


    private void initTransition() {
        postponeEnterTransition();
        // The reveal listener is attached only when an enter transition is set, and that
        // transition must be a Transition for the cast.
        if (getEnterTransition() != null)
            ((Transition) getEnterTransition()).addListener(new Transition.TransitionListener() {
                @Override
                public void onTransitionStart(Transition transition) {

                    // The reveal grows from llFirst's centre over 500 ms, from radius 0 to half
                    // its larger side. For example, a 400x200 view reveals from (200,100) out to
                    // radius 200.
                    ViewAnimationUtils.createCircularReveal(binding.llFirst, binding.llFirst.getWidth() / 2, binding.llFirst.getHeight() / 2, 0,
                                    Math.max(binding.llFirst.getWidth() / 2, binding.llFirst.getHeight() / 2))
                            .setDuration(500)
                            .start();
                }

                @Override
                public void onTransitionEnd(Transition transition) {
                    // The listener removes itself at the end, so later runs of the same transition
                    // object do not repeat the reveal.
                    transition.removeListener(this);
                }

                @Override
                public void onTransitionCancel(Transition transition) {

                }

                @Override
                public void onTransitionPause(Transition transition) {

                }

                @Override
                public void onTransitionResume(Transition transition) {

                }
            });
    }

}
