/*
 * Gives typed access to the views of the fragment_operation_verify_result layout: a finish button
 * and the included toolbar's binding. Both are final fields set once by the protected constructor.
 * The static inflate and bind methods give this layout's id to ViewDataBinding, which returns the
 * concrete binding. The shorter overloads use DataBindingUtil's default component.
 */
package com.norveto.alvitra.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.norveto.alvitra.R;

public abstract class FragmentOperationVerifyResultBinding extends android.databinding.ViewDataBinding {
  @NonNull
  public final Button btnOperationVerifyResultFinish;

  @NonNull
  public final com.norveto.alvitra.databinding.ToolbarBinding toolbar;

  /**
   * _localFieldCount sets how many observed fields ViewDataBinding tracks for the subclass.
   */
  protected FragmentOperationVerifyResultBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button btnOperationVerifyResultFinish,
      com.norveto.alvitra.databinding.ToolbarBinding toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnOperationVerifyResultFinish = btnOperationVerifyResultFinish;
    this.toolbar = toolbar;
  }

  @NonNull
  public static FragmentOperationVerifyResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentOperationVerifyResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is false, root only supplies layout parameters and the view stays
    // detached.
    return ViewDataBinding.<FragmentOperationVerifyResultBinding>inflateInternal(inflater, R.layout.fragment_operation_verify_result, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentOperationVerifyResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentOperationVerifyResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and false return a detached view with no parent layout parameters.
    return ViewDataBinding.<FragmentOperationVerifyResultBinding>inflateInternal(inflater, R.layout.fragment_operation_verify_result, null, false, component);
  }

  public static FragmentOperationVerifyResultBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentOperationVerifyResultBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast to this type requires that the view was inflated from
    // fragment_operation_verify_result.
    return (FragmentOperationVerifyResultBinding)bind(component, view, R.layout.fragment_operation_verify_result);
  }
}
