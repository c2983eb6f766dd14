/*
 * Declares the binding contract for the contact_dep_recycler_item layout. It holds five final view
 * references, two bindable variables (a department item view model and a contacts listener) and
 * static factories that inflate or bind that layout. The constructor stores the views it is
 * handed; storing a variable and scheduling a rebind is left to the abstract setters. The getters
 * return the protected fields, which stay null until they are set. The overloads without a
 * component pass DataBindingUtil.getDefaultComponent() to the deprecated overloads, which build
 * the binding.
 */
package com.norveto.alvitra.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.norveto.alvitra.R;
import com.norveto.alvitra.contacts.viewmodel.ContactsDepItemViewModel;
import com.norveto.alvitra.contacts.viewmodel.ContactsViewModel;

public abstract class ContactDepRecyclerItemBinding extends ViewDataBinding {
  /**
   * The depItemViewModel.
   */
  @Bindable
  protected ContactsDepItemViewModel mDepItemViewModel;

  /**
   * The onContactsListener.
   */
  @Bindable
  protected ContactsViewModel.OnContactsListener mOnContactsListener;
  /**
   * Each view reference is final and set once by the constructor from the views a subclass
   * resolves.
   */
  public final ImageView imageRight;

  public final ImageView imageSelect;

  public final TextView textDesp;

  public final TextView textName;

  public final View viewBottomDivider;

  /**
   * Constructor.
   * @param _bindingComponent bindingComponent of data binding.
   */
  protected ContactDepRecyclerItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount,ImageView imageRight,ImageView imageSelect,TextView textDesp,
      TextView textName,View viewBottomDivider) {
    // _localFieldCount is passed straight through to size the superclass's table of observed
    // objects.
    super(_bindingComponent, _root, _localFieldCount);
    this.imageRight = imageRight;
    this.imageSelect = imageSelect;
    this.textDesp = textDesp;
    this.textName = textName;
    this.viewBottomDivider = viewBottomDivider;
  }

  public abstract void setDepItemViewModel(ContactsDepItemViewModel depItemViewModel);

  /**
   * Direct field read with no side effects; null before setDepItemViewModel stores a value.
   */
  public ContactsDepItemViewModel getDepItemViewModel() {
    return mDepItemViewModel;
  }

  /**
   * Returns the stored listener unchanged, or null if none was set.
   */
  public ContactsViewModel.OnContactsListener getOnContactsListener() {
    return mOnContactsListener;
  }

  public abstract void setOnContactsListener(
      ContactsViewModel.OnContactsListener onContactsListener);

  public static ContactDepRecyclerItemBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    // attachToRoot follows LayoutInflater: true adds the view to root, false only borrows root's
    // layout params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /** Creates a new instance as well as inflating it.
   * @deprecated use {@link #inflate(LayoutInflater, ViewGroup, boolean)}
   */
  @Deprecated
  public static ContactDepRecyclerItemBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    return (ContactDepRecyclerItemBinding)ViewDataBinding.<ContactDepRecyclerItemBinding>inflateInternal(inflater, R.layout.contact_dep_recycler_item, root, attachToRoot, component);
  }

  public static ContactDepRecyclerItemBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /** Creates a new instance as well as inflating it.
   * @deprecated use {@link #inflate(LayoutInflater)}
   */
  @Deprecated
  public static ContactDepRecyclerItemBinding inflate(LayoutInflater inflater,
      Object component) {
    // Inflates detached: there is no parent and no attachment, so the caller must add the view
    // itself.
    return (ContactDepRecyclerItemBinding)ViewDataBinding.<ContactDepRecyclerItemBinding>inflateInternal(inflater, R.layout.contact_dep_recycler_item, null, false, component);
  }

  public static ContactDepRecyclerItemBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #bind(View)}
   */
  @Deprecated
  public static ContactDepRecyclerItemBinding bind(View view,
      Object component) {
    // Wraps an existing view; the cast assumes that view was inflated from
    // contact_dep_recycler_item.
    return (ContactDepRecyclerItemBinding)bind(component, view, R.layout.contact_dep_recycler_item);
  }
}
