/*
 * Defines the typed binding for conference_detail_info. It holds one bindable
 * ConferenceDetailViewModel, which the concrete subclass sets and binds. The static inflate and
 * bind overloads all resolve to R.layout.conference_detail_info, and the short forms pass
 * DataBindingUtil's default component.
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
import com.norveto.alvitra.ui.conference.detail.viewmodel.ConferenceDetailViewModel;

/**
 * Declares the conference view model of conference_detail_info, whose list (onItemBind,
 * headFooterItems) fills the layout's recycler view.
 */
public abstract class ConferenceDetailInfoBinding extends ViewDataBinding {

    /**
     * Read by the getter and written by the subclass setter, which then schedules a pass that
     * rebuilds the list adapter.
     */
    @Bindable
    protected ConferenceDetailViewModel mConferenceViewModel;

    /**
     * The local field count goes to ViewDataBinding; the subclass passes 1, for the observed item
     * list.
     */
    protected ConferenceDetailInfoBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    public abstract void setConferenceViewModel(@Nullable ConferenceDetailViewModel conferenceViewModel);

    @Nullable
    public ConferenceDetailViewModel getConferenceViewModel() {
        return mConferenceViewModel;
    }

    @NonNull
    public static ConferenceDetailInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ConferenceDetailInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ConferenceDetailInfoBinding>inflateInternal(inflater, R.layout.conference_detail_info, root, attachToRoot, component);
    }
    @NonNull
    public static ConferenceDetailInfoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ConferenceDetailInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<ConferenceDetailInfoBinding>inflateInternal(inflater, R.layout.conference_detail_info, null, false, component);
    }
    /**
     * Wraps a view already inflated from conference_detail_info instead of inflating a new one.
     */
    public static ConferenceDetailInfoBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ConferenceDetailInfoBinding bind(@NonNull View view, @Nullable Object component) {
        return (ConferenceDetailInfoBinding)bind(component, view, R.layout.conference_detail_info);
    }
}
