/*
 * Declares the typed binding for the contact detail layout, with public final fields for its
 * views, all fixed at construction. These include a header image, name, department and position
 * text views, two ContactDetailItemLayoutBinding includes for email and phone, and the toolbar
 * include. mViewModel holds the ContactDetailViewModel, set through the abstract setViewModel. The
 * static inflate and bind overloads resolve to R.layout.fragment_contact_detail and cast the
 * result to this type.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norveto.alvitra.R;
import com.norveto.alvitra.contacts.viewmodel.ContactDetailViewModel;

public abstract class FragmentContactDetailBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivHeader;

  @NonNull
  public final ConstraintLayout layoutDesp;

  /**
   * layoutEmail and layoutPhone are separate instances of the same included binding type, so each
   * must be filled on its own.
   */
  @NonNull
  public final ContactDetailItemLayoutBinding layoutEmail;

  @NonNull
  public final ContactDetailItemLayoutBinding layoutPhone;

  @NonNull
  public final LinearLayout llFirst;

  @NonNull
  public final TextView textDep;

  @NonNull
  public final TextView textName;

  @NonNull
  public final TextView textPosition;

  @NonNull
  public final ToolbarBinding toolbar;

  @NonNull
  public final View viewDivider;

  @NonNull
  public final View viewLayoutDivider;

  /**
   * Bindable, so notifyPropertyChanged for the view model reaches observers; getViewModel returns
   * null until the setter runs.
   */
  @Bindable
  protected ContactDetailViewModel mViewModel;

  /**
   * Each view argument is stored as passed; _localFieldCount goes to the base class and sizes its
   * table of observed fields.
   */
  protected FragmentContactDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivHeader, ConstraintLayout layoutDesp, ContactDetailItemLayoutBinding layoutEmail,
      ContactDetailItemLayoutBinding layoutPhone, LinearLayout llFirst, TextView textDep,
      TextView textName, TextView textPosition, ToolbarBinding toolbar, View viewDivider,
      View viewLayoutDivider) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivHeader = ivHeader;
    this.layoutDesp = layoutDesp;
    this.layoutEmail = layoutEmail;
    this.layoutPhone = layoutPhone;
    this.llFirst = llFirst;
    this.textDep = textDep;
    this.textName = textName;
    this.textPosition = textPosition;
    this.toolbar = toolbar;
    this.viewDivider = viewDivider;
    this.viewLayoutDivider = viewLayoutDivider;
  }

  public abstract void setViewModel(@Nullable ContactDetailViewModel viewModel);

  @Nullable
  public ContactDetailViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentContactDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the app-wide default DataBindingComponent; when attachToRoot is true, the inflated view
    // is added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentContactDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentContactDetailBinding>inflateInternal(inflater, R.layout.fragment_contact_detail, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentContactDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentContactDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent and attachToRoot false, the view comes back unattached and gets no layout
    // params from a parent.
    return ViewDataBinding.<FragmentContactDetailBinding>inflateInternal(inflater, R.layout.fragment_contact_detail, null, false, component);
  }

  public static FragmentContactDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentContactDetailBinding bind(@NonNull View view, @Nullable Object component) {
    // view must be the root of a fragment_contact_detail layout for the lookup and the cast to
    // yield this type.
    return (FragmentContactDetailBinding)bind(component, view, R.layout.fragment_contact_detail);
  }
}
