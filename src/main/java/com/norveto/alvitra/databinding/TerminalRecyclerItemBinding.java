/*
 * Declares the views and bindable variables of a terminal row and the static factories that create
 * it from R.layout.terminal_recycler_item. The inflate and bind variants use DataBindingUtil's
 * default component unless one is passed, and all of them end in ViewDataBinding's inflateInternal
 * or bind with that layout id. TerminalRecyclerItemBindingImpl supplies the setters, which store
 * the variables and mark views for rebinding.
 */
package com.norveto.alvitra.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.norveto.alvitra.R;

public abstract class TerminalRecyclerItemBinding extends android.databinding.ViewDataBinding {
  public final android.widget.ImageView imageSelect;
  public final android.widget.TextView textName;
  public final android.widget.TextView textNumber;
  public final android.view.View viewBottomDivider;
  /**
   * Set through the abstract setters and returned as stored by the getters.
   */
  @Bindable
  protected com.norveto.alvitra.contacts.viewmodel.ContactsTerminalItemViewModel mTerminalItemViewModel;
  @Bindable
  protected com.norveto.alvitra.contacts.viewmodel.ContactsViewModel.OnContactsListener mOnContactsListener;
  /**
   * _localFieldCount tells ViewDataBinding how many observable objects the subclass can register.
   */
  protected TerminalRecyclerItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, android.widget.ImageView imageSelect, android.widget.TextView textName,
      android.widget.TextView textNumber, android.view.View viewBottomDivider) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageSelect = imageSelect;
    this.textName = textName;
    this.textNumber = textNumber;
    this.viewBottomDivider = viewBottomDivider;
  }
  public abstract void setTerminalItemViewModel(com.norveto.alvitra.contacts.viewmodel.ContactsTerminalItemViewModel TerminalItemViewModel);
  public com.norveto.alvitra.contacts.viewmodel.ContactsTerminalItemViewModel getTerminalItemViewModel() {
    return mTerminalItemViewModel;
  }
  public abstract void setOnContactsListener(com.norveto.alvitra.contacts.viewmodel.ContactsViewModel.OnContactsListener OnContactsListener);
  public com.norveto.alvitra.contacts.viewmodel.ContactsViewModel.OnContactsListener getOnContactsListener() {
    return mOnContactsListener;
  }
  /**
   * attachToRoot follows LayoutInflater: when true the new row is added to root.
   */
  public static TerminalRecyclerItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
  @Deprecated
  public static TerminalRecyclerItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
    return (TerminalRecyclerItemBinding)ViewDataBinding.inflateInternal(inflater, R.layout.terminal_recycler_item, root, attachToRoot, component);
  }
  public static TerminalRecyclerItemBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }
  @Deprecated
  public static TerminalRecyclerItemBinding inflate(LayoutInflater inflater, Object component) {
    // Inflates with no parent and without attaching, so the caller must add the returned root view
    // itself.
    return (TerminalRecyclerItemBinding)ViewDataBinding.inflateInternal(inflater, R.layout.terminal_recycler_item, null, false, component);
  }
  public static TerminalRecyclerItemBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }
  @Deprecated
  public static TerminalRecyclerItemBinding bind(View view, Object component) {
    // Binds a view already inflated from terminal_recycler_item, passing that layout id to the
    // lookup.
    return (TerminalRecyclerItemBinding)bind(component, view, R.layout.terminal_recycler_item);
  }
}
