/*
 * Declares the view references and two bindable variables for the conference-attendee layout, plus
 * static inflate and bind factories tied to R.layout.fragment_conference_attendee. The variables,
 * a select-manager click listener and a ConferenceAttendeeViewModel, sit in protected fields that
 * plain getters read. Their setters are abstract, so a concrete subclass decides how storing a
 * value leads to a rebind. Factories without an explicit component use
 * DataBindingUtil.getDefaultComponent().
 */
package com.norveto.alvitra.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.norveto.alvitra.R;
import com.norveto.alvitra.ui.conference.create.ConferenceAttendeeFragment;
import com.norveto.alvitra.ui.conference.create.viewmodel.ConferenceAttendeeViewModel;
import com.norveto.alvitra.view.MyRecyclerView;

public abstract class FragmentConferenceAttendeeBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imageSelect;

  @NonNull
  public final RelativeLayout rlManagement;

  @NonNull
  public final MyRecyclerView rvConferenceAttendee;

  @NonNull
  public final ToolbarBinding toolbar;

  @Bindable
  protected ConferenceAttendeeFragment.SelectManagerOnClickListener mSelectManageOnclick;

  @Bindable
  protected ConferenceAttendeeViewModel mConferenceAttendeeViewModel;

  protected FragmentConferenceAttendeeBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView imageSelect, RelativeLayout rlManagement,
      MyRecyclerView rvConferenceAttendee, ToolbarBinding toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageSelect = imageSelect;
    this.rlManagement = rlManagement;
    this.rvConferenceAttendee = rvConferenceAttendee;
    this.toolbar = toolbar;
  }

  @Nullable
  public ConferenceAttendeeFragment.SelectManagerOnClickListener getSelectManageOnclick() {
    // Returns the last stored listener, or null until a setter has run.
    return mSelectManageOnclick;
  }

  public abstract void setSelectManageOnclick(@Nullable ConferenceAttendeeFragment.SelectManagerOnClickListener selectManageOnclick);

  @Nullable
  public ConferenceAttendeeViewModel getConferenceAttendeeViewModel() {
    // Returns the last stored view model, or null until a setter has run.
    return mConferenceAttendeeViewModel;
  }

  public abstract void setConferenceAttendeeViewModel(@Nullable ConferenceAttendeeViewModel conferenceAttendeeViewModel);

  @NonNull
  public static FragmentConferenceAttendeeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The parent supplies layout params, and attachToRoot decides whether the new view is added to
    // it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentConferenceAttendeeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentConferenceAttendeeBinding>inflateInternal(inflater, R.layout.fragment_conference_attendee, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentConferenceAttendeeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentConferenceAttendeeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attaching, so the caller must add the returned root view to a hierarchy.
    return ViewDataBinding.<FragmentConferenceAttendeeBinding>inflateInternal(inflater, R.layout.fragment_conference_attendee, null, false, component);
  }

  @NonNull
  public static FragmentConferenceAttendeeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentConferenceAttendeeBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Asks the base bind for this layout id and casts the result to this type.
    return (FragmentConferenceAttendeeBinding)bind(component, view, R.layout.fragment_conference_attendee);
  }
}
