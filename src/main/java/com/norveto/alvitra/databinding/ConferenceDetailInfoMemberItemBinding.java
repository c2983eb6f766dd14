/*
 * Declares the holder for the conference_detail_info_member_item layout. It exposes the three
 * child views as final fields and two bindable variables, a member view model and a load-member
 * listener, with getters. Every inflate overload ends in ViewDataBinding.inflateInternal with that
 * layout, and bind wraps a view already inflated from it. The subclass below supplies the setters
 * and the actual view updates, so the getters only return what those setters last stored.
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
import android.widget.TextView;

import com.norveto.alvitra.R;
import com.norveto.alvitra.ui.conference.detail.viewmodel.ConferenceDetailMemberViewModel;
import com.norveto.alvitra.ui.conference.detail.viewmodel.ConferenceDetailViewModel;

/**
 * Both variables are null until their setters run, so code that reads them through the getters
 * must handle null.
 */
public abstract class ConferenceDetailInfoMemberItemBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivMemberNext;

  @NonNull
  public final TextView tvMemberTitle;

  @NonNull
  public final TextView tvMemberTotal;

  @Bindable
  protected ConferenceDetailViewModel.LoadMemberListener mLoadMemberListener;

  @Bindable
  protected ConferenceDetailMemberViewModel mConferenceDetailMemberViewModel;

  /**
   * The child views are stored once and never reassigned. _localFieldCount is how many observable
   * objects the subclass may watch at once; the implementation passes 2.
   */
  protected ConferenceDetailInfoMemberItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView ivMemberNext, TextView tvMemberTitle, TextView tvMemberTotal) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivMemberNext = ivMemberNext;
    this.tvMemberTitle = tvMemberTitle;
    this.tvMemberTotal = tvMemberTotal;
  }

  public abstract void setLoadMemberListener(
      @Nullable ConferenceDetailViewModel.LoadMemberListener loadMemberListener);

  @Nullable
  public ConferenceDetailViewModel.LoadMemberListener getLoadMemberListener() {
    return mLoadMemberListener;
  }

  public abstract void setConferenceDetailMemberViewModel(
      @Nullable ConferenceDetailMemberViewModel conferenceDetailMemberViewModel);

  @Nullable
  public ConferenceDetailMemberViewModel getConferenceDetailMemberViewModel() {
    return mConferenceDetailMemberViewModel;
  }

  /**
   * Delegates to the four-argument overload with DataBindingUtil's default component, so callers
   * need not supply one.
   */
  @NonNull
  public static ConferenceDetailInfoMemberItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * With attachToRoot false the parent only supplies layout parameters; the caller must add the
   * returned root itself.
   */
  @NonNull
  @Deprecated
  public static ConferenceDetailInfoMemberItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ConferenceDetailInfoMemberItemBinding>inflateInternal(inflater, R.layout.conference_detail_info_member_item, root, attachToRoot, component);
  }

  /**
   * Inflates without a parent, so the root is not attached and gets no layout parameters from a
   * parent.
   */
  @NonNull
  public static ConferenceDetailInfoMemberItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ConferenceDetailInfoMemberItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ConferenceDetailInfoMemberItemBinding>inflateInternal(inflater, R.layout.conference_detail_info_member_item, null, false, component);
  }

  /**
   * Works only on a view inflated from conference_detail_info_member_item; the one-argument form
   * passes the default component.
   */
  public static ConferenceDetailInfoMemberItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ConferenceDetailInfoMemberItemBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ConferenceDetailInfoMemberItemBinding)bind(component, view, R.layout.conference_detail_info_member_item);
  }
}
