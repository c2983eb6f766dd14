/*
 * Declares the binding for the welcome_item layout, exposing its icon ImageView and a bindable
 * WelcomeItemViewModel whose setter a subclass supplies. The inflate and bind factories resolve to
 * R.layout.welcome_item and use DataBindingUtil.getDefaultComponent() when no component is passed.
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

import com.norveto.alvitra.R;
import com.norveto.alvitra.ui.welcome.WelcomeItemViewModel;

public abstract class WelcomeItemBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivWelcomeIcon;

  /**
   * getItem returns this as stored; it is null until setItem is called.
   */
  @Bindable
  protected WelcomeItemViewModel mItem;

  protected WelcomeItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivWelcomeIcon) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivWelcomeIcon = ivWelcomeIcon;
  }

  public abstract void setItem(@Nullable WelcomeItemViewModel item);

  @Nullable
  public WelcomeItemViewModel getItem() {
    return mItem;
  }

  @NonNull
  public static WelcomeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static WelcomeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<WelcomeItemBinding>inflateInternal(inflater, R.layout.welcome_item, root, attachToRoot, component);
  }

  @NonNull
  public static WelcomeItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with no parent and never attaches the result.
   */
  @NonNull
  @Deprecated
  public static WelcomeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<WelcomeItemBinding>inflateInternal(inflater, R.layout.welcome_item, null, false, component);
  }

  public static WelcomeItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The cast holds only if view is the root of an inflated welcome_item.
   */
  @Deprecated
  public static WelcomeItemBinding bind(@NonNull View view, @Nullable Object component) {
    return (WelcomeItemBinding)bind(component, view, R.layout.welcome_item);
  }
}
