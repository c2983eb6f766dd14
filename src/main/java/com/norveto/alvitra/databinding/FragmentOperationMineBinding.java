/*
 * Gives typed access to the views of the fragment_operation_mine layout: a verify button, a list
 * RecyclerView, the included toolbar's own binding and a title TextView. Each is a final field set
 * once by the protected constructor. The static inflate and bind methods pass this layout's id to
 * ViewDataBinding, which builds and returns the concrete binding. The overloads without a
 * component argument forward DataBindingUtil's default component.
 */
package com.norveto.alvitra.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.norveto.alvitra.R;

public abstract class FragmentOperationMineBinding extends android.databinding.ViewDataBinding {
  @NonNull
  public final Button btnOperationMineVerify;

  @NonNull
  public final RecyclerView rvOperationMineList;

  @NonNull
  public final com.norveto.alvitra.databinding.ToolbarBinding toolbar;

  @NonNull
  public final TextView tvOperationMineTitle;

  /**
   * _localFieldCount goes straight to ViewDataBinding, which sizes its table of observed fields
   * from it. Callers pass the views already cast to the field types.
   */
  protected FragmentOperationMineBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnOperationMineVerify, RecyclerView rvOperationMineList,
      com.norveto.alvitra.databinding.ToolbarBinding toolbar, TextView tvOperationMineTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnOperationMineVerify = btnOperationMineVerify;
    this.rvOperationMineList = rvOperationMineList;
    this.toolbar = toolbar;
    this.tvOperationMineTitle = tvOperationMineTitle;
  }

  @NonNull
  public static FragmentOperationMineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Keeps the caller's root and attach flag and adds only the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentOperationMineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is false, root only supplies layout parameters and the inflated view is
    // returned unattached.
    return ViewDataBinding.<FragmentOperationMineBinding>inflateInternal(inflater, R.layout.fragment_operation_mine, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentOperationMineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentOperationMineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with false inflates a detached view that gets no layout parameters from a
    // parent.
    return ViewDataBinding.<FragmentOperationMineBinding>inflateInternal(inflater, R.layout.fragment_operation_mine, null, false, component);
  }

  public static FragmentOperationMineBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentOperationMineBinding bind(@NonNull View view, @Nullable Object component) {
    // The result is cast to this type, so the view must come from fragment_operation_mine.
    return (FragmentOperationMineBinding)bind(component, view, R.layout.fragment_operation_mine);
  }
}
