/*
 * Shows the attendee list of a conference being created, with sticky headers grouping rows by
 * attendee type and a management mode for selecting and deleting attendees. The caller's list of
 * item view models is held by reference, so the selection flags set here are written onto those
 * same objects, and onDestroy clears them again. The toolbar's right text switches management mode
 * on and off. The bottom bar's buttons reach this class through SelectManagerOnClickListener. The
 * adapter performs the deletion and reports progress, success and error codes through observable
 * fields that addListener watches.
 */
package com.norveto.alvitra.ui.conference.create;

import android.arch.lifecycle.ViewModelProviders;
import android.databinding.DataBindingUtil;
import android.databinding.Observable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alvitra.skeleton.util.MyUtil;
import com.gavin.com.library.StickyDecoration;
import com.gavin.com.library.listener.GroupListener;
import com.norveto.alvitra.R;
import com.norveto.alvitra.adapter.ConferenceAttendeeAdapter;
import com.norveto.alvitra.base.BaseChildFragment;
import com.norveto.alvitra.common.data.ToolbarModel;
import com.norveto.alvitra.databinding.FragmentConferenceAttendeeBinding;
import com.norveto.alvitra.databinding.ToolbarBinding;
import com.norveto.alvitra.event.AttendeeUpdateEvent;
import com.norveto.alvitra.ui.conference.create.viewmodel.ConferenceAttendeeItemViewModel;
import com.norveto.alvitra.ui.conference.create.viewmodel.ConferenceAttendeeViewModel;
import com.norveto.alvitra.util.ErrorcodeUtils;
import com.norveto.alvitra.view.CustomDialogManager;
import com.norveto.alvitra.view.ToastShowCentel;

import java.util.List;

import me.yokeyword.eventbusactivityscope.EventBusActivityScope;

public class ConferenceAttendeeFragment extends BaseChildFragment {

    private final static String TAG = ConferenceAttendeeFragment.class.getSimpleName();

    /**
     * 是否需要更新与会人员
     */
    private boolean shouldUpdateAttendee = false;
    /**
     * Read by both back paths, the toolbar arrow and the system back key, to decide whether to
     * hand a RESULT_OK fragment result to the previous fragment.
     */
    private boolean isDelectSuccess = false;
    /**
     * Handed to the adapter and also indexed by adapter position in getGroupName, so both the
     * group headers and the select-all loops depend on this list.
     */
    private List<ConferenceAttendeeItemViewModel> attendeeItemViewModels;
    private FragmentConferenceAttendeeBinding binding;
    private ConferenceAttendeeViewModel conferenceAttendeeViewModel;
    private ConferenceAttendeeAdapter adapter;

    /**
     * The list travels in a field while the arguments Bundle stays empty, so the fragment only
     * receives its data when it is built through this factory.
     */
    public static ConferenceAttendeeFragment newInstance(@NonNull List<ConferenceAttendeeItemViewModel> attendeeItemViewModels) {
        Bundle args = new Bundle();
        ConferenceAttendeeFragment fragment = new ConferenceAttendeeFragment();
        fragment.setArguments(args);
        fragment.attendeeItemViewModels = attendeeItemViewModels;
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Scoped to this fragment, it holds the select-all icon and the bottom-bar flag that the
        // layout binds to.
        conferenceAttendeeViewModel = ViewModelProviders.of(this).get(ConferenceAttendeeViewModel.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_conference_attendee, container, false);
        binding.setLifecycleOwner(this);
        binding.setConferenceAttendeeViewModel(conferenceAttendeeViewModel);
        binding.setSelectManageOnclick(new SelectManagerOnClickListener() {
            @Override
            public void onSelectAllClick() {
                // selectAllRes holds a drawable id that doubles as the select-all state. When it
                // already shows the selected icon, a tap clears every item and the header icon.
                // Otherwise the tap marks every item and the header as selected. Each item's
                // selectRes uses the same two drawables.
                if (conferenceAttendeeViewModel.selectAllRes.get() == R.drawable.icon_item_selected) {
                    for (ConferenceAttendeeItemViewModel attendeeItemViewModel : attendeeItemViewModels) {
                        attendeeItemViewModel.attendeeModel.selectRes.set(R.drawable.icon_item_select_none);
                    }
                    if (adapter != null) {
                        // The adapter is refreshed after the items change so that visible rows
                        // redraw with their new icons.
                        adapter.refreshData(attendeeItemViewModels);
                    }
                    conferenceAttendeeViewModel.selectAllRes.set(R.drawable.icon_item_select_none);
                } else {
                    for (ConferenceAttendeeItemViewModel attendeeItemViewModel : attendeeItemViewModels) {
                        attendeeItemViewModel.attendeeModel.selectRes.set(R.drawable.icon_item_selected);
                    }
                    if (adapter != null) {
                        adapter.refreshData(attendeeItemViewModels);
                    }
                    conferenceAttendeeViewModel.selectAllRes.set(R.drawable.icon_item_selected);
                }
            }

            @Override
            public void onDelectClick() {
                // When the adapter reports no selected member, a hint is shown and the
                // confirmation dialog never opens.
                if (adapter != null && !adapter.isHaveSelectMember()) {
                    ToastShowCentel.show(_mActivity,getString(R.string.select_tips));
                    return;
                }
                String messageStr = getString(R.string.delect_tips);
                // When every member is selected, the dialog uses a different confirmation text
                // that warns about removing them all.
                if (adapter.isSelectAll()) {
                    messageStr = getString(R.string.delect_all_tips);
                }
                new CustomDialogManager(_mActivity).show(messageStr, null, true, true,
                        null, null, false, new CustomDialogManager.CustomeDialogListener() {
                            @Override
                            public void onShow() {
                            }

                            @Override
                            public boolean onCheckOkResult() {
                                return true;
                            }

                            @Override
                            public void onClickOk() {
                                // Deletion starts only after OK is pressed. Its outcome does not
                                // come back here but through the adapter's observable fields
                                // watched in addListener.
                                adapter.deleteMember();
                            }

                            @Override
                            public void onClickCancel() {
                            }

                            @Override
                            public void onBackKeyDown() {

                            }

                            @Override
                            public void onCancel() {
                            }
                        });
            }
        });
        ToolbarBinding toolbarBinding = binding.toolbar;
        // The fifth argument is true only when the attendee list is non-null and holds at least
        // one item.
        ToolbarModel toolbarModel = new ToolbarModel(true, getString(R.string.appointment_attendee_title),
                getString(R.string.management),
                0, attendeeItemViewModels != null && attendeeItemViewModels.size() != 0, false, new ToolbarModel.OnToolbarListener() {
            @Override
            public void onBack() {
                // This mirrors onBackPressedSupport, and the two must be kept in step. The
                // fragment result is set before pop so that it is already in place when this
                // fragment leaves.
                if (shouldUpdateAttendee) {
                    EventBusActivityScope.getDefault(_mActivity).post(new AttendeeUpdateEvent());
                }
                if(isDelectSuccess){
                    setFragmentResult(RESULT_OK, new Bundle());
                }
                pop();
            }

            @Override
            public void onRightText() {
                boolean shouldShow;
                // Toggles management mode. Showing the bottom bar reserves a 50 dp bottom margin
                // under the list, and hiding it sets the margin back to 0. shouldShow records the
                // new state so the items and the adapter can follow it.
                if (conferenceAttendeeViewModel.isShowBottom.get()) {
                    shouldShow = false;
                    conferenceAttendeeViewModel.isShowBottom.set(false);
                    ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) binding.rvConferenceAttendee.getLayoutParams();
                    layoutParams.bottomMargin = MyUtil.dip2px(_mActivity, 0);
                    binding.rvConferenceAttendee.setLayoutParams(layoutParams);
                } else {
                    conferenceAttendeeViewModel.isShowBottom.set(true);
                    shouldShow = true;
                    ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) binding.rvConferenceAttendee.getLayoutParams();
                    layoutParams.bottomMargin = MyUtil.dip2px(_mActivity, 50);
                    binding.rvConferenceAttendee.setLayoutParams(layoutParams);
                }
                // Each item's checkbox visibility and the adapter's item enabling follow the mode.
                // The items' selectRes values are left unchanged, so leaving management mode and
                // entering it again shows the earlier selection.
                if (adapter != null) {
                    for (int i = 0; i < attendeeItemViewModels.size(); i++) {
                        attendeeItemViewModels.get(i).attendeeModel.isShowSelect.set(shouldShow);
                    }
                    adapter.setItemEnable(shouldShow);
                    adapter.refreshData(attendeeItemViewModels);
                }
            }

            @Override
            public void onRightImg() {

            }
        });
        toolbarBinding.setModel(toolbarModel);

        initRecycler();
        initToolbarNav(binding.toolbar.getRoot());
        binding.executePendingBindings();
        init(binding.getRoot());
        return binding.getRoot();
    }


    /**
     * This relies on the adapter already existing, since it registers callbacks on the adapter's
     * observable fields. initRecycler calls it right after constructing the adapter.
     */
    private void addListener() {
        // After each item tap the adapter reports whether all items are now selected, and the
        // header's select-all icon is set to match.
        adapter.setMyOnItemClickListener((models, isAll) -> {
            if (isAll) {
                conferenceAttendeeViewModel.selectAllRes.set(R.drawable.icon_item_selected);
            } else {
                conferenceAttendeeViewModel.selectAllRes.set(R.drawable.icon_item_select_none);
            }
        });
        // The progress dialog follows the adapter's loading flag: it opens when the flag turns
        // true and closes when it turns false.
        adapter.showLoadingDialog.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                if (adapter.showLoadingDialog.get()) {
                    com.norveto.alvitra.util.MyUtil.getInstance().startProgressDialog(_mActivity, "");
                } else {
                    com.norveto.alvitra.util.MyUtil.getInstance().stopProgressDialog(_mActivity);
                }
            }
        });
        adapter.deleteMemberSuccess.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                if (adapter.deleteMemberSuccess.get()) {
                    ToastShowCentel.show(_mActivity, getString(R.string.delect_success));
                    // If the deletion emptied the list, management mode is left, the 0 dp margin
                    // is restored, and the toolbar's right text is hidden because there is nothing
                    // left to manage.
                    if (adapter.getCurrentData().size() == 0) {
                        //说明都删除了
                        conferenceAttendeeViewModel.isShowBottom.set(false);
                        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) binding.rvConferenceAttendee.getLayoutParams();
                        layoutParams.bottomMargin = MyUtil.dip2px(_mActivity, 0);
                        binding.rvConferenceAttendee.setLayoutParams(layoutParams);
                        binding.toolbar.getModel().setShowRightText(false);
                    }
                    // A delete has happened, so going back must report RESULT_OK. It stays set even
                    // if a later request fails.
                    isDelectSuccess = true;
                    // Resetting the flag lets the next successful delete change the value again
                    // and fire this callback. The reset also notifies this callback, and the get()
                    // check above ignores that call.
                    adapter.deleteMemberSuccess.set(false);
                }

            }
        });

        adapter.requestErrorCodeResult.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                String errorCode = adapter.requestErrorCodeResult.get();
                // A null or empty code is ignored. Any other code is turned into a message through
                // ErrorcodeUtils and shown as a toast.
                if (!TextUtils.isEmpty(errorCode)) {
                    ToastShowCentel.show(_mActivity, ErrorcodeUtils.getErrorMsg(_mActivity, errorCode));
                }
            }
        });
    }


    private void initRecycler() {
        // Type 0 maps to the terminal group, 1 to contacts and 2 to third-party. Any other type,
        // and an empty or null list, fall back to the contact group name. For example, types [0,
        // 0, 1, 2] give the names terminal, terminal, contact and third-party, so the first two
        // rows fall under one header.
        StickyDecoration.Builder builder = StickyDecoration.Builder.init(new GroupListener() {
            @Override
            public String getGroupName(int position) {
                //获取组名，用于判断是否是同一组
                String groupName = _mActivity.getString(R.string.group_name_contact);
                if (attendeeItemViewModels != null && attendeeItemViewModels.size() > 0) {
                    int type = attendeeItemViewModels.get(position).attendeeModel.type;
                    if (type == 0) {
                        groupName = _mActivity.getString(R.string.group_name_terminal);
                    } else if (type == 1) {
                        groupName = _mActivity.getString(R.string.group_name_contact);
                    } else if (type == 2) {
                        groupName = _mActivity.getString(R.string.group_name_third);
                    }

                }
                return groupName;
            }
        }).setGroupBackground(_mActivity.getResources().getColor(R.color.color_F9F9F9))
                .setGroupHeight(MyUtil.dip2px(_mActivity, 25))
                .setGroupTextColor(_mActivity.getResources().getColor(R.color.color_ACACAC))
                .setGroupTextSize(MyUtil.sp2px(_mActivity, 12))
                .setTextSideMargin(MyUtil.dip2px(_mActivity, 17));

        // The adapter has to exist before addListener runs. The decoration is built from the
        // builder configured above and attached to the RecyclerView before the adapter is set.
        adapter = new ConferenceAttendeeAdapter(_mActivity, attendeeItemViewModels);
        addListener();
        LinearLayoutManager layoutManager = new LinearLayoutManager(_mActivity, LinearLayoutManager.VERTICAL, false);
        StickyDecoration itemDecoration = builder.build();
        binding.rvConferenceAttendee.setLayoutManager(layoutManager);
        binding.rvConferenceAttendee.addItemDecoration(itemDecoration);
        binding.rvConferenceAttendee.setAdapter(adapter);
    }


    @Override
    public boolean onBackPressedSupport() {
        // Same leaving logic as the toolbar's onBack. Here the result of the superclass is
        // returned instead of calling pop directly.
        if (shouldUpdateAttendee) {
            EventBusActivityScope.getDefault(_mActivity).post(new AttendeeUpdateEvent());
        }
        if(isDelectSuccess){
            setFragmentResult(RESULT_OK, new Bundle());
        }
        return super.onBackPressedSupport();
    }

    /**
     * Implemented inline in onCreateView and passed to the layout through data binding, which
     * invokes it from the bottom bar's select-all and delete buttons.
     */
    public interface SelectManagerOnClickListener {
        void onSelectAllClick();

        void onDelectClick();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Because the items belong to the caller's list, their checkboxes are hidden and their
        // selection is cleared here. The caller therefore gets its attendees back without any
        // leftover management state.
        if (attendeeItemViewModels != null && attendeeItemViewModels.size() > 0) {
            for (int i = 0; i < attendeeItemViewModels.size(); i++) {
                ConferenceAttendeeItemViewModel conferenceAttendeeItemViewModel = attendeeItemViewModels.get(i);
                conferenceAttendeeItemViewModel.attendeeModel.isShowSelect.set(false);
                conferenceAttendeeItemViewModel.attendeeModel.selectRes.set(R.drawable.icon_item_select_none);
            }
        }
    }
}
