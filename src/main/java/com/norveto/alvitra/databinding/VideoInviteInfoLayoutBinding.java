/*
 * Declares the binding for the video_invite_info_layout layout: fourteen view references (twelve
 * TextViews and two Guidelines) and a bindable ConferenceDetailEnterMeetingViewModel. The concrete
 * setter is left to a subclass. The static inflate and bind overloads all end in
 * ViewDataBinding.inflateInternal or bind with R.layout.video_invite_info_layout. The overloads
 * without a component argument supply DataBindingUtil.getDefaultComponent(), so callers get
 * instances from these factories.
 */
package com.norveto.alvitra.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.Guideline;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norveto.alvitra.R;
import com.norveto.alvitra.ui.conference.detail.viewmodel.ConferenceDetailEnterMeetingViewModel;

public abstract class VideoInviteInfoLayoutBinding extends ViewDataBinding {
  @NonNull
  public final TextView otherEnterMeetingBrowserAddress;

  @NonNull
  public final TextView otherEnterMeetingBrowserMeetingNo;

  @NonNull
  public final TextView otherEnterMeetingBrowserTitle;

  @NonNull
  public final TextView otherEnterMeetingHardwareAddress;

  @NonNull
  public final TextView otherEnterMeetingHardwareTitle;

  @NonNull
  public final Guideline otherEnterMeetingLeft;

  @NonNull
  public final TextView otherEnterMeetingPhoneNoInner;

  @NonNull
  public final TextView otherEnterMeetingPhoneNoInnerTitle;

  @NonNull
  public final TextView otherEnterMeetingPhoneNoOuter;

  @NonNull
  public final TextView otherEnterMeetingPhoneNoOuterTitle;

  @NonNull
  public final TextView otherEnterMeetingPhoneTitle;

  @NonNull
  public final TextView otherEnterMeetingPhoneVmr;

  @NonNull
  public final Guideline otherEnterMeetingRight;

  @NonNull
  public final TextView otherEnterMeetingTitle;

  /**
   * Holds whatever the subclass setter stores; the getter returns it unchanged, and it is null
   * until set.
   */
  @Bindable
  protected ConferenceDetailEnterMeetingViewModel mConferenceDetailEnterMeetingViewModel;

  /**
   * Stores each view exactly as passed, so a subclass must supply them in this parameter order;
   * _localFieldCount is the number of observables that subclass will track.
   */
  protected VideoInviteInfoLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView otherEnterMeetingBrowserAddress, TextView otherEnterMeetingBrowserMeetingNo,
      TextView otherEnterMeetingBrowserTitle, TextView otherEnterMeetingHardwareAddress,
      TextView otherEnterMeetingHardwareTitle, Guideline otherEnterMeetingLeft,
      TextView otherEnterMeetingPhoneNoInner, TextView otherEnterMeetingPhoneNoInnerTitle,
      TextView otherEnterMeetingPhoneNoOuter, TextView otherEnterMeetingPhoneNoOuterTitle,
      TextView otherEnterMeetingPhoneTitle, TextView otherEnterMeetingPhoneVmr,
      Guideline otherEnterMeetingRight, TextView otherEnterMeetingTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.otherEnterMeetingBrowserAddress = otherEnterMeetingBrowserAddress;
    this.otherEnterMeetingBrowserMeetingNo = otherEnterMeetingBrowserMeetingNo;
    this.otherEnterMeetingBrowserTitle = otherEnterMeetingBrowserTitle;
    this.otherEnterMeetingHardwareAddress = otherEnterMeetingHardwareAddress;
    this.otherEnterMeetingHardwareTitle = otherEnterMeetingHardwareTitle;
    this.otherEnterMeetingLeft = otherEnterMeetingLeft;
    this.otherEnterMeetingPhoneNoInner = otherEnterMeetingPhoneNoInner;
    this.otherEnterMeetingPhoneNoInnerTitle = otherEnterMeetingPhoneNoInnerTitle;
    this.otherEnterMeetingPhoneNoOuter = otherEnterMeetingPhoneNoOuter;
    this.otherEnterMeetingPhoneNoOuterTitle = otherEnterMeetingPhoneNoOuterTitle;
    this.otherEnterMeetingPhoneTitle = otherEnterMeetingPhoneTitle;
    this.otherEnterMeetingPhoneVmr = otherEnterMeetingPhoneVmr;
    this.otherEnterMeetingRight = otherEnterMeetingRight;
    this.otherEnterMeetingTitle = otherEnterMeetingTitle;
  }

  /**
   * The implementing subclass decides whether setting this value updates any view.
   */
  public abstract void setConferenceDetailEnterMeetingViewModel(
      @Nullable ConferenceDetailEnterMeetingViewModel conferenceDetailEnterMeetingViewModel);

  @Nullable
  public ConferenceDetailEnterMeetingViewModel getConferenceDetailEnterMeetingViewModel() {
    return mConferenceDetailEnterMeetingViewModel;
  }

  /**
   * Inflates under root and attaches only when attachToRoot is true; root may be null.
   */
  @NonNull
  public static VideoInviteInfoLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Same inflation with an explicit binding component; the typed inflateInternal call returns this
   * binding type without a cast.
   */
  @NonNull
  @Deprecated
  public static VideoInviteInfoLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<VideoInviteInfoLayoutBinding>inflateInternal(inflater, R.layout.video_invite_info_layout, root, attachToRoot, component);
  }

  @NonNull
  public static VideoInviteInfoLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with no parent and never attaches, so the result must be added to a parent by the
   * caller.
   */
  @NonNull
  @Deprecated
  public static VideoInviteInfoLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<VideoInviteInfoLayoutBinding>inflateInternal(inflater, R.layout.video_invite_info_layout, null, false, component);
  }

  /**
   * Binds an already inflated view of this layout, using the default component.
   */
  public static VideoInviteInfoLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The result is cast to this type, so view must be the root of an inflated
   * video_invite_info_layout.
   */
  @Deprecated
  public static VideoInviteInfoLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    return (VideoInviteInfoLayoutBinding)bind(component, view, R.layout.video_invite_info_layout);
  }
}
