/*
 * Defines the typed binding for the conference_detail_attend_item layout. It has two bindable
 * fields, which the concrete subclass fills through its abstract setters, and static factories
 * that inflate a new view or wrap an existing one. Every inflate overload ends in
 * ViewDataBinding.inflateInternal with R.layout.conference_detail_attend_item. The shorter
 * overloads pass DataBindingUtil's default component in place of an explicit one.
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

import com.norveto.alvitra.R;
import com.norveto.alvitra.ui.conference.detail.viewmodel.ConferenceDetailAttendViewModel;
import com.norveto.alvitra.ui.conference.detail.viewmodel.ConferenceDetailViewModel.InviteClickListener;

/**
 * Declares the variables of conference_detail_attend_item: the item view model and the
 * listener its invite and attend views call.
 */
public abstract class ConferenceDetailAttendItemBinding extends ViewDataBinding {

    /**
     * Read back by the getter and written by the subclass setter, which also marks the binding
     * dirty and asks for a rebind.
     */
    @Bindable
    protected ConferenceDetailAttendViewModel mConferenceDetailAttendViewModel;

    @Bindable
    protected InviteClickListener mInviteClickListener;

    /**
     * The local field count goes straight to ViewDataBinding; the concrete class passes 0 because
     * it observes no fields.
     */
    protected ConferenceDetailAttendItemBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    public abstract void setConferenceDetailAttendViewModel(@Nullable ConferenceDetailAttendViewModel conferenceDetailAttendViewModel);

    @Nullable
    public ConferenceDetailAttendViewModel getConferenceDetailAttendViewModel() {
        return mConferenceDetailAttendViewModel;
    }

    public abstract void setInviteClickListener(@Nullable InviteClickListener inviteClickListener);

    @Nullable
    public InviteClickListener getInviteClickListener() {
        return mInviteClickListener;
    }

    @NonNull
    public static ConferenceDetailAttendItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ConferenceDetailAttendItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ConferenceDetailAttendItemBinding>inflateInternal(inflater, R.layout.conference_detail_attend_item, root, attachToRoot, component);
    }
    @NonNull
    public static ConferenceDetailAttendItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ConferenceDetailAttendItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<ConferenceDetailAttendItemBinding>inflateInternal(inflater, R.layout.conference_detail_attend_item, null, false, component);
    }
    /**
     * Wraps a view already inflated from conference_detail_attend_item instead of inflating a new
     * one.
     */
    public static ConferenceDetailAttendItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ConferenceDetailAttendItemBinding bind(@NonNull View view, @Nullable Object component) {
        return (ConferenceDetailAttendItemBinding)bind(component, view, R.layout.conference_detail_attend_item);
    }
}
