/*
 * Declares the binding contract for the conference_detail_title_item layout. It holds typed final
 * references to the layout's views, two bindable variables (an info view model and a QR code click
 * listener) and static factories that inflate or bind that layout. The constructor only stores the
 * views a subclass passes in. The abstract setters leave storing a variable and scheduling a
 * rebind to the subclass, while the getters read the protected fields directly. Every factory ends
 * in ViewDataBinding.inflateInternal or bind with the same layout id, and the overloads without a
 * component supply DataBindingUtil.getDefaultComponent().
 */
package com.norveto.alvitra.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.constraint.ConstraintLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.norveto.alvitra.R;
import com.norveto.alvitra.ui.conference.detail.viewmodel.ConferenceDetailInfoViewModel;
import com.norveto.alvitra.ui.conference.detail.viewmodel.ConferenceDetailViewModel;

public abstract class ConferenceDetailTitleItemBinding extends ViewDataBinding {
  /**
   * The conferenceDetailInfoViewModel.
   */
  @Bindable
  protected ConferenceDetailInfoViewModel mConferenceDetailInfoViewModel;

  /**
   * The qrCodeClickListener.
   */
  @Bindable
  protected ConferenceDetailViewModel.QRCodeClickListener mQrCodeClickListener;
  /**
   * Each view reference is final and assigned exactly once in the constructor, so a binding
   * instance stays tied to the views it was built with.
   */
  public final ConstraintLayout clConferenceInfo;

  public final ConstraintLayout clDuration;

  public final ImageView ivQrCode;

  public final TextView tvConferenceInfoContentGuestPwd;

  public final TextView tvConferenceInfoContentHostPwd;

  public final TextView tvConferenceInfoContentInvite;

  public final TextView tvConferenceInfoContentVmr;

  public final TextView tvConferenceInfoTitle;

  public final TextView tvConferenceInfoTitleGuestPwd;

  public final TextView tvConferenceInfoTitleHostPwd;

  public final TextView tvConferenceInfoTitleInvite;

  public final TextView tvConferenceInfoTitleVmr;

  public final TextView tvDuration;

  public final TextView tvEndDate;

  public final TextView tvEndTime;

  public final TextView tvStartDate;

  public final TextView tvStartTime;

  public final TextView tvStatus;

  public final View viewTitileDivider;

  /**
   * Constructor.
   * @param _bindingComponent bindingComponent of data binding.
   */
  protected ConferenceDetailTitleItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount,ConstraintLayout clConferenceInfo,
      ConstraintLayout clDuration,ImageView ivQrCode,TextView tvConferenceInfoContentGuestPwd,
      TextView tvConferenceInfoContentHostPwd,TextView tvConferenceInfoContentInvite,
      TextView tvConferenceInfoContentVmr,TextView tvConferenceInfoTitle,
      TextView tvConferenceInfoTitleGuestPwd,TextView tvConferenceInfoTitleHostPwd,
      TextView tvConferenceInfoTitleInvite,TextView tvConferenceInfoTitleVmr,TextView tvDuration,
      TextView tvEndDate,TextView tvEndTime,TextView tvStartDate,TextView tvStartTime,
      TextView tvStatus,View viewTitileDivider) {
    // _localFieldCount sizes the superclass's table of observed objects; the subclass passes 1,
    // for its single watched info model.
    super(_bindingComponent, _root, _localFieldCount);
    this.clConferenceInfo = clConferenceInfo;
    this.clDuration = clDuration;
    this.ivQrCode = ivQrCode;
    this.tvConferenceInfoContentGuestPwd = tvConferenceInfoContentGuestPwd;
    this.tvConferenceInfoContentHostPwd = tvConferenceInfoContentHostPwd;
    this.tvConferenceInfoContentInvite = tvConferenceInfoContentInvite;
    this.tvConferenceInfoContentVmr = tvConferenceInfoContentVmr;
    this.tvConferenceInfoTitle = tvConferenceInfoTitle;
    this.tvConferenceInfoTitleGuestPwd = tvConferenceInfoTitleGuestPwd;
    this.tvConferenceInfoTitleHostPwd = tvConferenceInfoTitleHostPwd;
    this.tvConferenceInfoTitleInvite = tvConferenceInfoTitleInvite;
    this.tvConferenceInfoTitleVmr = tvConferenceInfoTitleVmr;
    this.tvDuration = tvDuration;
    this.tvEndDate = tvEndDate;
    this.tvEndTime = tvEndTime;
    this.tvStartDate = tvStartDate;
    this.tvStartTime = tvStartTime;
    this.tvStatus = tvStatus;
    this.viewTitileDivider = viewTitileDivider;
  }

  public abstract void setConferenceDetailInfoViewModel(
      ConferenceDetailInfoViewModel conferenceDetailInfoViewModel);

  /**
   * Plain field read with no rebind or notification, so it reflects the last value given to the
   * setter, or null.
   */
  public ConferenceDetailViewModel.QRCodeClickListener getQrCodeClickListener() {
    return mQrCodeClickListener;
  }

  public abstract void setQrCodeClickListener(
      ConferenceDetailViewModel.QRCodeClickListener qrCodeClickListener);

  /**
   * Returns the stored view model without touching the views; it may be null before the first set.
   */
  public ConferenceDetailInfoViewModel getConferenceDetailInfoViewModel() {
    return mConferenceDetailInfoViewModel;
  }

  public static ConferenceDetailTitleItemBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    // attachToRoot keeps its LayoutInflater meaning: true adds the inflated view to root, false
    // uses root only to build layout params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /** Creates a new instance as well as inflating it.
   * @deprecated use {@link #inflate(LayoutInflater, ViewGroup, boolean)}
   */
  @Deprecated
  public static ConferenceDetailTitleItemBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    // The cast is needed because inflateInternal is declared to return a general binding; the
    // layout id fixes which binding is built.
    return (ConferenceDetailTitleItemBinding)ViewDataBinding.<ConferenceDetailTitleItemBinding>inflateInternal(inflater, R.layout.conference_detail_title_item, root, attachToRoot, component);
  }

  public static ConferenceDetailTitleItemBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /** Creates a new instance as well as inflating it.
   * @deprecated use {@link #inflate(LayoutInflater)}
   */
  @Deprecated
  public static ConferenceDetailTitleItemBinding inflate(LayoutInflater inflater,
      Object component) {
    // A null parent and false mean the view is inflated detached, without parent layout params.
    return (ConferenceDetailTitleItemBinding)ViewDataBinding.<ConferenceDetailTitleItemBinding>inflateInternal(inflater, R.layout.conference_detail_title_item, null, false, component);
  }

  public static ConferenceDetailTitleItemBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #bind(View)}
   */
  @Deprecated
  public static ConferenceDetailTitleItemBinding bind(View view,
      Object component) {
    // Wraps an already inflated view; the cast relies on that view having come from
    // conference_detail_title_item.
    return (ConferenceDetailTitleItemBinding)bind(component, view, R.layout.conference_detail_title_item);
  }
}
