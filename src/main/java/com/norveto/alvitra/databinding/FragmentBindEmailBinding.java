/*
 * Declares the typed view references for the fragment_bind_email layout and the static factories
 * that produce them. inflate builds the layout and bind wraps a view already inflated from it.
 * Both pass through a component argument that defaults to DataBindingUtil.getDefaultComponent().
 * The protected constructor receives views that a subclass has already located, and it stores each
 * one exactly once in a final field.
 */
package com.norveto.alvitra.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.norveto.alvitra.R;

public abstract class FragmentBindEmailBinding extends ViewDataBinding {
  @NonNull
  public final EditText bindEmailEdittext;

  @NonNull
  public final Button btBind;

  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final ConstraintLayout layoutBind;

  @NonNull
  public final ConstraintLayout layoutVerify;

  /**
   * This is a binding for the included toolbar layout rather than a view; its root view is reached
   * through getRoot().
   */
  @NonNull
  public final ToolbarBinding toolbar;

  @NonNull
  public final TextView tvSendVerify;

  @NonNull
  public final EditText verifyEdittext;

  @NonNull
  public final View view6;

  protected FragmentBindEmailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText bindEmailEdittext, Button btBind, ConstraintLayout constraintLayout,
      ConstraintLayout layoutBind, ConstraintLayout layoutVerify, ToolbarBinding toolbar,
      TextView tvSendVerify, EditText verifyEdittext, View view6) {
    // _localFieldCount sizes the base class's table of observed fields.
    super(_bindingComponent, _root, _localFieldCount);
    this.bindEmailEdittext = bindEmailEdittext;
    this.btBind = btBind;
    this.constraintLayout = constraintLayout;
    this.layoutBind = layoutBind;
    this.layoutVerify = layoutVerify;
    this.toolbar = toolbar;
    this.tvSendVerify = tvSendVerify;
    this.verifyEdittext = verifyEdittext;
    this.view6 = view6;
  }

  @NonNull
  public static FragmentBindEmailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The parent supplies layout params, and attachToRoot decides whether the new view is added to
    // it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentBindEmailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The overloads that take a component are deprecated; the others fill it in with the default
    // component.
    return ViewDataBinding.<FragmentBindEmailBinding>inflateInternal(inflater, R.layout.fragment_bind_email, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentBindEmailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentBindEmailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attaching, so the caller must add the returned root view to a hierarchy
    // itself.
    return ViewDataBinding.<FragmentBindEmailBinding>inflateInternal(inflater, R.layout.fragment_bind_email, null, false, component);
  }

  @NonNull
  public static FragmentBindEmailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentBindEmailBinding bind(@NonNull View view, @Nullable Object component) {
    // Asks the base bind for this layout id and casts the result to this type.
    return (FragmentBindEmailBinding)bind(component, view, R.layout.fragment_bind_email);
  }
}
