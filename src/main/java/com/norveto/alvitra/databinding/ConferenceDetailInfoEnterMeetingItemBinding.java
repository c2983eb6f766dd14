/*
 * Declares the binding type for the enter-meeting item layout. It holds public final references to
 * its seventeen views and the protected view model field, and offers static inflate and bind
 * factories that build a binding for R.layout.conference_detail_info_enter_meeting_item. A
 * concrete subclass passes the views to the constructor and implements the setter that stores the
 * model and schedules view updates. The getter only returns what that setter stored.
 */
package com.norveto.alvitra.databinding;

import android.databinding.Bindable;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.norveto.alvitra.ui.conference.detail.viewmodel.ConferenceDetailEnterMeetingViewModel;

/**
 * Callers work with this abstract type, and instances come from the static factories because the
 * constructor is protected.
 */
public abstract class ConferenceDetailInfoEnterMeetingItemBinding extends ViewDataBinding {
    /**
     * Non-null view references, each assigned once in the constructor. Code may reach the views
     * through them, but text it writes into a bound view can be replaced on the next binding pass.
     */
    @NonNull
    public final android.widget.TextView otherEnterMeetingBrowserAddress;
    @NonNull
    public final android.widget.TextView otherEnterMeetingBrowserMeetingNo;
    @NonNull
    public final android.widget.TextView otherEnterMeetingBrowserMeetingPassword;
    @NonNull
    public final android.widget.TextView otherEnterMeetingBrowserTitle;
    @NonNull
    public final android.widget.TextView otherEnterMeetingHardwareAddress;
    @NonNull
    public final android.widget.TextView otherEnterMeetingHardwarePassword;
    @NonNull
    public final android.widget.TextView otherEnterMeetingHardwareTitle;
    @NonNull
    public final android.support.constraint.Guideline otherEnterMeetingLeft;
    @NonNull
    public final android.support.constraint.Guideline otherEnterMeetingMiddle;
    @NonNull
    public final android.widget.TextView otherEnterMeetingPhoneNoInner;
    @NonNull
    public final android.widget.TextView otherEnterMeetingPhoneNoOuter;
    @NonNull
    public final android.widget.TextView otherEnterMeetingPhoneTitle;
    @NonNull
    public final android.widget.TextView otherEnterMeetingPhoneVmr;
    @NonNull
    public final android.widget.TextView otherEnterMeetingPhoneVmrPassword;
    @NonNull
    public final android.widget.TextView otherEnterMeetingTitle;
    @NonNull
    public final android.view.View topDivider;
    @NonNull
    public final android.view.View viewOtherEnterMeetingDivider;
    @Bindable
    protected ConferenceDetailEnterMeetingViewModel mConferenceDetailEnterMeetingViewModel;

    /**
     * Stores the views in parameter order. A subclass must pass them in exactly this order,
     * because most of them are TextViews and a swap would still compile yet put texts into the
     * wrong view. _localFieldCount sizes the base class's table of observed fields.
     */
    protected ConferenceDetailInfoEnterMeetingItemBinding(Object _bindingComponent, android.view.View _root, int _localFieldCount
        , android.widget.TextView otherEnterMeetingBrowserAddress
        , android.widget.TextView otherEnterMeetingBrowserMeetingNo
        , android.widget.TextView otherEnterMeetingBrowserMeetingPassword
        , android.widget.TextView otherEnterMeetingBrowserTitle
        , android.widget.TextView otherEnterMeetingHardwareAddress
        , android.widget.TextView otherEnterMeetingHardwarePassword
        , android.widget.TextView otherEnterMeetingHardwareTitle
        , android.support.constraint.Guideline otherEnterMeetingLeft
        , android.support.constraint.Guideline otherEnterMeetingMiddle
        , android.widget.TextView otherEnterMeetingPhoneNoInner
        , android.widget.TextView otherEnterMeetingPhoneNoOuter
        , android.widget.TextView otherEnterMeetingPhoneTitle
        , android.widget.TextView otherEnterMeetingPhoneVmr
        , android.widget.TextView otherEnterMeetingPhoneVmrPassword
        , android.widget.TextView otherEnterMeetingTitle
        , android.view.View topDivider
        , android.view.View viewOtherEnterMeetingDivider
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.otherEnterMeetingBrowserAddress = otherEnterMeetingBrowserAddress;
        this.otherEnterMeetingBrowserMeetingNo = otherEnterMeetingBrowserMeetingNo;
        this.otherEnterMeetingBrowserMeetingPassword = otherEnterMeetingBrowserMeetingPassword;
        this.otherEnterMeetingBrowserTitle = otherEnterMeetingBrowserTitle;
        this.otherEnterMeetingHardwareAddress = otherEnterMeetingHardwareAddress;
        this.otherEnterMeetingHardwarePassword = otherEnterMeetingHardwarePassword;
        this.otherEnterMeetingHardwareTitle = otherEnterMeetingHardwareTitle;
        this.otherEnterMeetingLeft = otherEnterMeetingLeft;
        this.otherEnterMeetingMiddle = otherEnterMeetingMiddle;
        this.otherEnterMeetingPhoneNoInner = otherEnterMeetingPhoneNoInner;
        this.otherEnterMeetingPhoneNoOuter = otherEnterMeetingPhoneNoOuter;
        this.otherEnterMeetingPhoneTitle = otherEnterMeetingPhoneTitle;
        this.otherEnterMeetingPhoneVmr = otherEnterMeetingPhoneVmr;
        this.otherEnterMeetingPhoneVmrPassword = otherEnterMeetingPhoneVmrPassword;
        this.otherEnterMeetingTitle = otherEnterMeetingTitle;
        this.topDivider = topDivider;
        this.viewOtherEnterMeetingDivider = viewOtherEnterMeetingDivider;
    }
    /**
     * The subclass stores the model here and requests a rebind, so the views change on the next
     * pass, not during this call.
     */
    public abstract void setConferenceDetailEnterMeetingViewModel(@Nullable ConferenceDetailEnterMeetingViewModel conferenceDetailEnterMeetingViewModel);
    @Nullable
    public ConferenceDetailEnterMeetingViewModel getConferenceDetailEnterMeetingViewModel() {
        return mConferenceDetailEnterMeetingViewModel;
    }
    @NonNull
    public static ConferenceDetailInfoEnterMeetingItemBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ConferenceDetailInfoEnterMeetingItemBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // inflateInternal inflates the layout resource and returns the binding made for it, which
        // is cast to this type.
        return (ConferenceDetailInfoEnterMeetingItemBinding) ViewDataBinding.inflateInternal(inflater, com.norveto.alvitra.R.layout.conference_detail_info_enter_meeting_item, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ConferenceDetailInfoEnterMeetingItemBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        // Inflates with no parent and no attachment, so layout parameters that depend on a parent
        // are not applied.
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ConferenceDetailInfoEnterMeetingItemBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable Object bindingComponent) {
        return (ConferenceDetailInfoEnterMeetingItemBinding) ViewDataBinding.inflateInternal(inflater, com.norveto.alvitra.R.layout.conference_detail_info_enter_meeting_item, null, false, bindingComponent);
    }
    @NonNull
    public static ConferenceDetailInfoEnterMeetingItemBinding bind(@NonNull android.view.View view) {
        // Binds a view that was already inflated from this layout, using the default component.
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ConferenceDetailInfoEnterMeetingItemBinding bind(@NonNull android.view.View view, @Nullable Object bindingComponent) {
        // The layout id tells the base class which binding to build for the view.
        return (ConferenceDetailInfoEnterMeetingItemBinding)bind(bindingComponent, view, com.norveto.alvitra.R.layout.conference_detail_info_enter_meeting_item);
    }
}
