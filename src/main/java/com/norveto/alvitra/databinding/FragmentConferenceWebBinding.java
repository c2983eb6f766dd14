/*
 * Declares the typed binding for the conference web layout. Public final fields expose its views
 * and the included toolbar binding, all fixed at construction, and mWebViewModel holds the
 * ConferenceOtherViewModel. The static inflate and bind overloads all end in
 * ViewDataBinding.inflateInternal or bind with R.layout.fragment_conference_web, casting the
 * result to this type. A concrete subclass supplies setWebViewModel.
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
import android.widget.TextView;

import com.norveto.alvitra.R;
import com.norveto.alvitra.ui.conference.other.viewmodel.ConferenceOtherViewModel;

public abstract class FragmentConferenceWebBinding extends ViewDataBinding {
  @NonNull
  public final TextView otherEnterMeetingBrowserAddress;

  @NonNull
  public final TextView otherEnterMeetingBrowserMeetingNo;

  @NonNull
  public final TextView otherEnterMeetingBrowserMeetingPassword;

  @NonNull
  public final ToolbarBinding toolbar;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View viewDivider;

  /**
   * Bindable, so notifyPropertyChanged for webViewModel reaches observers. It is set only through
   * the abstract setter, and getWebViewModel returns null until one is set.
   */
  @Bindable
  protected ConferenceOtherViewModel mWebViewModel;

  /**
   * The view arguments are stored as given; _localFieldCount tells the base class how many
   * observed fields the subclass will register.
   */
  protected FragmentConferenceWebBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView otherEnterMeetingBrowserAddress, TextView otherEnterMeetingBrowserMeetingNo,
      TextView otherEnterMeetingBrowserMeetingPassword, ToolbarBinding toolbar, TextView tvTitle,
      View viewDivider) {
    super(_bindingComponent, _root, _localFieldCount);
    this.otherEnterMeetingBrowserAddress = otherEnterMeetingBrowserAddress;
    this.otherEnterMeetingBrowserMeetingNo = otherEnterMeetingBrowserMeetingNo;
    this.otherEnterMeetingBrowserMeetingPassword = otherEnterMeetingBrowserMeetingPassword;
    this.toolbar = toolbar;
    this.tvTitle = tvTitle;
    this.viewDivider = viewDivider;
  }

  public abstract void setWebViewModel(@Nullable ConferenceOtherViewModel webViewModel);

  @Nullable
  public ConferenceOtherViewModel getWebViewModel() {
    return mWebViewModel;
  }

  @NonNull
  public static FragmentConferenceWebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the app-wide default DataBindingComponent; when attachToRoot is true, the inflated view
    // is added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentConferenceWebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentConferenceWebBinding>inflateInternal(inflater, R.layout.fragment_conference_web, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentConferenceWebBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentConferenceWebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent and attachToRoot false, the view comes back unattached and gets no layout
    // params from a parent.
    return ViewDataBinding.<FragmentConferenceWebBinding>inflateInternal(inflater, R.layout.fragment_conference_web, null, false, component);
  }

  public static FragmentConferenceWebBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentConferenceWebBinding bind(@NonNull View view, @Nullable Object component) {
    // view must be the root of a fragment_conference_web layout for the lookup and the cast to
    // yield this type.
    return (FragmentConferenceWebBinding)bind(component, view, R.layout.fragment_conference_web);
  }
}
