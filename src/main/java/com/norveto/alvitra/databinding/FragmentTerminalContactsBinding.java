/*
 * Gives typed access to the views of the fragment_terminal_contacts layout: an invite button
 * inside its own RelativeLayout, two RecyclerViews, a company TextView and the included toolbar's
 * binding. It also declares two bindable view-model slots, a contact-list model and a
 * selected-contacts model, with abstract setters and plain getters. The static inflate and bind
 * methods pass this layout's id to ViewDataBinding, which returns the concrete binding. The
 * overloads without a component argument use DataBindingUtil's default component.
 */
package com.norveto.alvitra.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norveto.alvitra.R;
import com.norveto.alvitra.contacts.viewmodel.ContactsSelectedViewModel;
import com.norveto.alvitra.contacts.viewmodel.ContactsTerminalListViewModel;

public abstract class FragmentTerminalContactsBinding extends android.databinding.ViewDataBinding {
  @NonNull
  public final Button buttonInvite;

  @NonNull
  public final RelativeLayout layoutInvite;

  /**
   * rvContact and rvContactSelect are separate lists; the field names alone don't say which items
   * each one shows.
   */
  @NonNull
  public final RecyclerView rvContact;

  @NonNull
  public final RecyclerView rvContactSelect;

  @NonNull
  public final TextView textCompany;

  @NonNull
  public final com.norveto.alvitra.databinding.ToolbarBinding toolbar;

  @Bindable
  protected ContactsTerminalListViewModel mViewModel;

  @Bindable
  protected ContactsSelectedViewModel mContactsSelectedViewModel;

  /**
   * _localFieldCount sizes ViewDataBinding's table of observed fields; the view arguments arrive
   * already cast, and the view models are not set here.
   */
  protected FragmentTerminalContactsBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button buttonInvite, RelativeLayout layoutInvite,
      RecyclerView rvContact, RecyclerView rvContactSelect, TextView textCompany,
      com.norveto.alvitra.databinding.ToolbarBinding toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonInvite = buttonInvite;
    this.layoutInvite = layoutInvite;
    this.rvContact = rvContact;
    this.rvContactSelect = rvContactSelect;
    this.textCompany = textCompany;
    this.toolbar = toolbar;
  }

  /**
   * The setter is abstract, so this class only declares it; the protected field is assigned by a
   * subclass.
   */
  public abstract void setViewModel(@Nullable ContactsTerminalListViewModel viewModel);

  @Nullable
  public ContactsTerminalListViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Same pattern as setViewModel: declared here, with the storing left to a subclass.
   */
  public abstract void setContactsSelectedViewModel(
      @Nullable ContactsSelectedViewModel contactsSelectedViewModel);

  @Nullable
  public ContactsSelectedViewModel getContactsSelectedViewModel() {
    return mContactsSelectedViewModel;
  }

  @NonNull
  public static FragmentTerminalContactsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Keeps the caller's root and attach flag and adds only the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentTerminalContactsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is false, root only lends layout parameters and the view is returned
    // unattached.
    return ViewDataBinding.<FragmentTerminalContactsBinding>inflateInternal(inflater, R.layout.fragment_terminal_contacts, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentTerminalContactsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentTerminalContactsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and false inflate a detached view that has no parent layout parameters.
    return ViewDataBinding.<FragmentTerminalContactsBinding>inflateInternal(inflater, R.layout.fragment_terminal_contacts, null, false, component);
  }

  public static FragmentTerminalContactsBinding bind(@NonNull View view) {
    // Wraps an existing view, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentTerminalContactsBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The result is cast to this type, so the view must have been inflated from
    // fragment_terminal_contacts.
    return (FragmentTerminalContactsBinding)bind(component, view, R.layout.fragment_terminal_contacts);
  }
}
