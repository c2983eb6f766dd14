/*
 * Concrete binding for video_invite_info_layout that finds its views through a resource-id table
 * and observes no data. mapBindings fills fifteen slots, with the root at 0 and the fourteen
 * id-mapped views at 1 to 14. The constructor hands these to the superclass in its parameter
 * order. The view model passed to setVariable or the setter is only stored; executeBindings reads
 * nothing and just clears the dirty flags, so binding passes leave the views as inflated.
 */
package com.norveto.alvitra.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.Guideline;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import com.norveto.alvitra.BR;
import com.norveto.alvitra.R;
import com.norveto.alvitra.ui.conference.detail.viewmodel.ConferenceDetailEnterMeetingViewModel;

public class VideoInviteInfoLayoutBindingImpl extends VideoInviteInfoLayoutBinding  {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // Each R.id is mapped to its slot in the bindings array, and the constructor's casts depend on
    // these indexes; for example, slot 3 is the browser address text and slot 13 the left
    // guideline.
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.other_enter_meeting_title, 1);
    sViewsWithIds.put(R.id.other_enter_meeting_browser_title, 2);
    sViewsWithIds.put(R.id.other_enter_meeting_browser_address, 3);
    sViewsWithIds.put(R.id.other_enter_meeting_browser_meeting_no, 4);
    sViewsWithIds.put(R.id.other_enter_meeting_hardware_title, 5);
    sViewsWithIds.put(R.id.other_enter_meeting_hardware_address, 6);
    sViewsWithIds.put(R.id.other_enter_meeting_phone_title, 7);
    sViewsWithIds.put(R.id.other_enter_meeting_phone_no_inner_title, 8);
    sViewsWithIds.put(R.id.other_enter_meeting_phone_no_inner, 9);
    sViewsWithIds.put(R.id.other_enter_meeting_phone_no_outer_title, 10);
    sViewsWithIds.put(R.id.other_enter_meeting_phone_no_outer, 11);
    sViewsWithIds.put(R.id.other_enter_meeting_phone_vmr, 12);
    sViewsWithIds.put(R.id.other_enter_meeting_left, 13);
    sViewsWithIds.put(R.id.other_enter_meeting_right, 14);
  }

  // views
  @NonNull
  private final ConstraintLayout mboundView0;

  public VideoInviteInfoLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 15 slots are the root plus the fourteen ids in sViewsWithIds.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
  }
  private VideoInviteInfoLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // No local fields are observed, which is why onFieldChange has nothing to handle.
    super(bindingComponent, root, 0
        , (TextView) bindings[3]
        , (TextView) bindings[4]
        , (TextView) bindings[2]
        , (TextView) bindings[6]
        , (TextView) bindings[5]
        , (Guideline) bindings[13]
        , (TextView) bindings[9]
        , (TextView) bindings[8]
        , (TextView) bindings[11]
        , (TextView) bindings[10]
        , (TextView) bindings[7]
        , (TextView) bindings[12]
        , (Guideline) bindings[14]
        , (TextView) bindings[1]
        );
    this.mboundView0 = (ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    // Sets bit 0x2 and schedules a pass, which here only clears the flags again.
    invalidateAll();
  }

  /**
   * Bit 0x2 marks a full refresh; only hasPendingBindings observes it before executeBindings
   * zeroes it.
   */
  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Only the conferenceDetailEnterMeetingViewModel variable is accepted; other ids return false.
    if (BR.conferenceDetailEnterMeetingViewModel == variableId) {
      setConferenceDetailEnterMeetingViewModel((ConferenceDetailEnterMeetingViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  /**
   * Stores the reference only; no dirty bit is set, and executeBindings does not read it.
   */
  @Override
  public void setConferenceDetailEnterMeetingViewModel(@Nullable ConferenceDetailEnterMeetingViewModel ConferenceDetailEnterMeetingViewModel) {
    this.mConferenceDetailEnterMeetingViewModel = ConferenceDetailEnterMeetingViewModel;
  }

  /**
   * No observables are registered, so no field change is reported as needing a rebind.
   */
  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
