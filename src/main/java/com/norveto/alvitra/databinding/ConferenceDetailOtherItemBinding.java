/*
 * Declares the holder for the conference_detail_other_item layout. It exposes three clickable
 * ConstraintLayout rows and a title TextView as final fields, plus two bindable variables: an
 * enter-meeting view model and a click listener for the rows. The inflate overloads all reach
 * ViewDataBinding.inflateInternal with this layout, either under a parent or standalone, and bind
 * wraps a view already inflated from it. The subclass below sets the variables and decides what
 * the views show.
 */
package com.norveto.alvitra.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norveto.alvitra.R;
import com.norveto.alvitra.ui.conference.detail.viewmodel.ConferenceDetailEnterMeetingViewModel;
import com.norveto.alvitra.ui.conference.detail.viewmodel.ConferenceDetailViewModel;

/**
 * Both variables stay null until the subclass setters store them; the getters return whatever was
 * stored last.
 */
public abstract class ConferenceDetailOtherItemBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout clEnterClient;

  @NonNull
  public final ConstraintLayout clEnterPhone;

  @NonNull
  public final ConstraintLayout clEnterWeb;

  @NonNull
  public final TextView tvTitle;

  @Bindable
  protected ConferenceDetailViewModel.OtherItemClicklistener mOtherItemClicklistener;

  @Bindable
  protected ConferenceDetailEnterMeetingViewModel mConferenceDetailEnterMeetingViewModel;

  /**
   * The views are assigned once here. _localFieldCount tells the base class how many observables
   * it may watch; the implementation passes 0.
   */
  protected ConferenceDetailOtherItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout clEnterClient, ConstraintLayout clEnterPhone,
      ConstraintLayout clEnterWeb, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clEnterClient = clEnterClient;
    this.clEnterPhone = clEnterPhone;
    this.clEnterWeb = clEnterWeb;
    this.tvTitle = tvTitle;
  }

  /**
   * Implementations store the value in mOtherItemClicklistener, which the click handling reads
   * when a row is tapped.
   */
  public abstract void setOtherItemClicklistener(
      @Nullable ConferenceDetailViewModel.OtherItemClicklistener otherItemClicklistener);

  @Nullable
  public ConferenceDetailViewModel.OtherItemClicklistener getOtherItemClicklistener() {
    return mOtherItemClicklistener;
  }

  /**
   * The view model's enter bean decides whether the whole row is shown.
   */
  public abstract void setConferenceDetailEnterMeetingViewModel(
      @Nullable ConferenceDetailEnterMeetingViewModel conferenceDetailEnterMeetingViewModel);

  @Nullable
  public ConferenceDetailEnterMeetingViewModel getConferenceDetailEnterMeetingViewModel() {
    return mConferenceDetailEnterMeetingViewModel;
  }

  /**
   * Delegates with DataBindingUtil's default component, so callers need not pass one.
   */
  @NonNull
  public static ConferenceDetailOtherItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * With attachToRoot false the parent only supplies layout parameters; the caller adds the
   * returned root itself.
   */
  @NonNull
  @Deprecated
  public static ConferenceDetailOtherItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ConferenceDetailOtherItemBinding>inflateInternal(inflater, R.layout.conference_detail_other_item, root, attachToRoot, component);
  }

  @NonNull
  public static ConferenceDetailOtherItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates without a parent, so the root is not attached and gets no layout parameters from a
   * parent.
   */
  @NonNull
  @Deprecated
  public static ConferenceDetailOtherItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ConferenceDetailOtherItemBinding>inflateInternal(inflater, R.layout.conference_detail_other_item, null, false, component);
  }

  public static ConferenceDetailOtherItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Takes an explicit binding component; the one-argument bind passes the default one.
   */
  @Deprecated
  public static ConferenceDetailOtherItemBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ConferenceDetailOtherItemBinding)bind(component, view, R.layout.conference_detail_other_item);
  }
}
