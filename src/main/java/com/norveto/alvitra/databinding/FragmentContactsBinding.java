/*
 * Declares the views and the two bindable view-model variables for the fragment_contacts layout,
 * together with the static factories that inflate or bind it. Every factory ends in
 * ViewDataBinding's inflateInternal or bind with R.layout.fragment_contacts, so the object
 * returned is a concrete subclass that implements the two abstract setters. Each one-argument form
 * fills in DataBindingUtil's default component and delegates to its deprecated overload.
 */
package com.norveto.alvitra.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.ViewStubProxy;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.coorchice.library.SuperTextView;
import com.norveto.alvitra.R;
import com.norveto.alvitra.contacts.viewmodel.ContactsSelectedViewModel;
import com.norveto.alvitra.contacts.viewmodel.ContactsViewModel;

public abstract class FragmentContactsBinding extends ViewDataBinding {
  @NonNull
  public final Button buttonInvite;

  @NonNull
  public final TextView buttonSelected;

  @NonNull
  public final RelativeLayout layoutInvite;

  @NonNull
  public final RecyclerView rvContact;

  @NonNull
  public final SwipeRefreshLayout swiperefreshlayout;

  @NonNull
  public final TextView textCompany;

  @NonNull
  public final TextView textCount;

  @Nullable
  public final ToolbarBinding toolbar;

  @NonNull
  public final SuperTextView tvSearchKeyword;

  /**
   * A ViewStubProxy holds a stub that is inflated on demand; its inflated view or binding exists
   * only after inflation.
   */
  @Nullable
  public final ViewStubProxy viewstubSelect;

  @Nullable
  public final ViewStubProxy viewstubStart;

  @Bindable
  protected ContactsViewModel mContactsViewModel;

  @Bindable
  protected ContactsSelectedViewModel mContactsSelectedViewModel;

  /**
   * _localFieldCount tells the base class how many observable slots the subclass tracks. The view
   * arguments arrive already cast from the mapped slots.
   */
  protected FragmentContactsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button buttonInvite, TextView buttonSelected, RelativeLayout layoutInvite,
      RecyclerView rvContact, SwipeRefreshLayout swiperefreshlayout, TextView textCompany,
      TextView textCount, ToolbarBinding toolbar, SuperTextView tvSearchKeyword,
      ViewStubProxy viewstubSelect, ViewStubProxy viewstubStart) {
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonInvite = buttonInvite;
    this.buttonSelected = buttonSelected;
    this.layoutInvite = layoutInvite;
    this.rvContact = rvContact;
    this.swiperefreshlayout = swiperefreshlayout;
    this.textCompany = textCompany;
    this.textCount = textCount;
    this.toolbar = toolbar;
    this.tvSearchKeyword = tvSearchKeyword;
    this.viewstubSelect = viewstubSelect;
    this.viewstubStart = viewstubStart;
  }

  public abstract void setContactsViewModel(@Nullable ContactsViewModel contactsViewModel);

  @Nullable
  public ContactsViewModel getContactsViewModel() {
    return mContactsViewModel;
  }

  public abstract void setContactsSelectedViewModel(
      @Nullable ContactsSelectedViewModel contactsSelectedViewModel);

  @Nullable
  public ContactsSelectedViewModel getContactsSelectedViewModel() {
    return mContactsSelectedViewModel;
  }

  @NonNull
  public static FragmentContactsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot follows LayoutInflater: when true, the inflated root is added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentContactsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentContactsBinding>inflateInternal(inflater, R.layout.fragment_contacts, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentContactsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the caller must add the returned root view
    // itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentContactsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentContactsBinding>inflateInternal(inflater, R.layout.fragment_contacts, null, false, component);
  }

  /**
   * Wraps a view already inflated from fragment_contacts instead of inflating a new one.
   */
  public static FragmentContactsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentContactsBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells the binding runtime which layout's binding to create for this view.
    return (FragmentContactsBinding)bind(component, view, R.layout.fragment_contacts);
  }
}
