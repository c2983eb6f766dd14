/*
 * Binding for the appointment_content_item_layout layout that exposes one ImageView and two
 * TextViews, plus a bindable item of type CommonRecyclerItemModel. The item is held in mItem and
 * read through getItem. Only a subclass can write it, through setItem, which is also expected to
 * refresh the views. The static inflate and bind overloads create a binding from the layout
 * resource or from an existing view, and the shorter ones add DataBindingUtil's default component.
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
import com.norveto.alvitra.common.data.CommonRecyclerItemModel;

public abstract class AppointmentContentItemLayoutBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivRight;

  @NonNull
  public final TextView tvDesp;

  @NonNull
  public final TextView tvTitle;

  @Bindable
  protected CommonRecyclerItemModel mItem;

  /**
   * The views arrive already located and are stored in alphabetical argument order: icon,
   * description, title.
   */
  protected AppointmentContentItemLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView ivRight, TextView tvDesp, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivRight = ivRight;
    this.tvDesp = tvDesp;
    this.tvTitle = tvTitle;
  }

  /**
   * Abstract so that the concrete class can both store the item and schedule a rebind; null is
   * accepted.
   */
  public abstract void setItem(@Nullable CommonRecyclerItemModel item);

  @Nullable
  public CommonRecyclerItemModel getItem() {
    return mItem;
  }

  @NonNull
  public static AppointmentContentItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AppointmentContentItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<AppointmentContentItemLayoutBinding>inflateInternal(inflater, R.layout.appointment_content_item_layout, root, attachToRoot, component);
  }

  @NonNull
  public static AppointmentContentItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AppointmentContentItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root with attachToRoot false leaves the new row unattached.
    return ViewDataBinding.<AppointmentContentItemLayoutBinding>inflateInternal(inflater, R.layout.appointment_content_item_layout, null, false, component);
  }

  @NonNull
  public static AppointmentContentItemLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AppointmentContentItemLayoutBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The inherited bind returns a base ViewDataBinding for the view under
    // R.layout.appointment_content_item_layout, and the cast narrows it.
    return (AppointmentContentItemLayoutBinding)bind(component, view, R.layout.appointment_content_item_layout);
  }
}
