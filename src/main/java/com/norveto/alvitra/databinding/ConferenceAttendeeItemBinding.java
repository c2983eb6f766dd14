/*
 * Declares the views and bindable values of the conference_attendee_item layout, plus static
 * factories that create a binding for it. Two image views and two text views are fixed at
 * construction. The attendee item view model and the click and delete listeners sit in protected
 * fields, which a concrete subclass assigns through the abstract setters. inflate builds the view
 * tree from R.layout.conference_attendee_item and bind wraps an existing one; each overload
 * without a component passes DataBindingUtil.getDefaultComponent().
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
import com.norveto.alvitra.contacts.viewmodel.ContactsSelectViewModel;
import com.norveto.alvitra.ui.conference.create.viewmodel.ConferenceAttendeeItemViewModel;

public abstract class ConferenceAttendeeItemBinding extends ViewDataBinding {
  public final ImageView ivAttendeeDeleteIcon;

  public final ImageView ivAttendeeIcon;

  public final TextView tvAttendeeName;

  public final TextView tvAttendeePosition;

  /**
   * The implementation reads this when a delete-icon click arrives, not at bind time, so replacing
   * it affects the next click.
   */
  @Bindable
  protected ContactsSelectViewModel.OnItemDeleteListener mContactsSelectItemViewModelDeleteClickListener;

  @Bindable
  protected ContactsSelectViewModel.OnItemClickListener mContactsSelectItemViewModelClickListener;

  /**
   * Also the argument passed to both listeners when a click arrives.
   */
  @Bindable
  protected ConferenceAttendeeItemViewModel mConferenceAttendeeItemViewModel;

  /**
   * _localFieldCount is the number of observable slots the subclass uses. The four views are
   * stored once and are final.
   */
  protected ConferenceAttendeeItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView ivAttendeeDeleteIcon, ImageView ivAttendeeIcon,
      TextView tvAttendeeName, TextView tvAttendeePosition) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivAttendeeDeleteIcon = ivAttendeeDeleteIcon;
    this.ivAttendeeIcon = ivAttendeeIcon;
    this.tvAttendeeName = tvAttendeeName;
    this.tvAttendeePosition = tvAttendeePosition;
  }

  public abstract void setContactsSelectItemViewModelDeleteClickListener(
      ContactsSelectViewModel.OnItemDeleteListener contactsSelectItemViewModelDeleteClickListener);

  /**
   * Returns whatever the subclass setter last stored, possibly null.
   */
  public ContactsSelectViewModel.OnItemDeleteListener getContactsSelectItemViewModelDeleteClickListener() {
    return mContactsSelectItemViewModelDeleteClickListener;
  }

  public abstract void setContactsSelectItemViewModelClickListener(
      ContactsSelectViewModel.OnItemClickListener contactsSelectItemViewModelClickListener);

  public ContactsSelectViewModel.OnItemClickListener getContactsSelectItemViewModelClickListener() {
    return mContactsSelectItemViewModelClickListener;
  }

  public abstract void setConferenceAttendeeItemViewModel(
      ConferenceAttendeeItemViewModel conferenceAttendeeItemViewModel);

  public ConferenceAttendeeItemViewModel getConferenceAttendeeItemViewModel() {
    return mConferenceAttendeeItemViewModel;
  }

  /**
   * With attachToRoot true, the inflated view is added to root.
   */
  public static ConferenceAttendeeItemBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ConferenceAttendeeItemBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    return (ConferenceAttendeeItemBinding)inflateInternal(inflater, R.layout.conference_attendee_item, root, attachToRoot, component);
  }

  /**
   * Passes a null parent and attachToRoot false, so the inflated view is attached to nothing.
   */
  public static ConferenceAttendeeItemBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ConferenceAttendeeItemBinding inflate(LayoutInflater inflater,
      Object component) {
    return (ConferenceAttendeeItemBinding)inflateInternal(inflater, R.layout.conference_attendee_item, null, false, component);
  }

  /**
   * Wraps a view already inflated from conference_attendee_item and casts the result to this
   * abstract type.
   */
  public static ConferenceAttendeeItemBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ConferenceAttendeeItemBinding bind(View view, Object component) {
    return (ConferenceAttendeeItemBinding)bind(component, view, R.layout.conference_attendee_item);
  }
}
