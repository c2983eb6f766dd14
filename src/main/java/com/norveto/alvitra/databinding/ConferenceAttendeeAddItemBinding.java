/*
 * Binding for the conference_attendee_add_item layout that exposes an icon ImageView and a name
 * TextView and holds one bindable ConferenceAttendeeAddItemModel. The model lives in
 * mAttendeeAddItemModel and is read through the getter; only a subclass can write it, through the
 * abstract setter. The inflate overloads build the binding from
 * R.layout.conference_attendee_add_item, and the bind overloads wrap a view that already has that
 * layout. The overloads without a component forward with DataBindingUtil's default.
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
import com.norveto.alvitra.common.data.ConferenceAttendeeAddItemModel;

public abstract class ConferenceAttendeeAddItemBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivAttendeeAddIcon;

  @NonNull
  public final TextView tvAttendeeAddName;

  @Bindable
  protected ConferenceAttendeeAddItemModel mAttendeeAddItemModel;

  /**
   * The views arrive already located and are stored in alphabetical argument order: icon, then
   * name.
   */
  protected ConferenceAttendeeAddItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView ivAttendeeAddIcon, TextView tvAttendeeAddName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivAttendeeAddIcon = ivAttendeeAddIcon;
    this.tvAttendeeAddName = tvAttendeeAddName;
  }

  /**
   * Abstract, so applying the model to the icon and name is left to the concrete subclass; null is
   * allowed.
   */
  public abstract void setAttendeeAddItemModel(
      @Nullable ConferenceAttendeeAddItemModel attendeeAddItemModel);

  @Nullable
  public ConferenceAttendeeAddItemModel getAttendeeAddItemModel() {
    return mAttendeeAddItemModel;
  }

  @NonNull
  public static ConferenceAttendeeAddItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ConferenceAttendeeAddItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ConferenceAttendeeAddItemBinding>inflateInternal(inflater, R.layout.conference_attendee_add_item, root, attachToRoot, component);
  }

  @NonNull
  public static ConferenceAttendeeAddItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ConferenceAttendeeAddItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root with attachToRoot false gives a detached view.
    return ViewDataBinding.<ConferenceAttendeeAddItemBinding>inflateInternal(inflater, R.layout.conference_attendee_add_item, null, false, component);
  }

  @NonNull
  public static ConferenceAttendeeAddItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ConferenceAttendeeAddItemBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast narrows the base bind result; the non-deprecated bind(View) covers the default
    // component.
    return (ConferenceAttendeeAddItemBinding)bind(component, view, R.layout.conference_attendee_add_item);
  }
}
