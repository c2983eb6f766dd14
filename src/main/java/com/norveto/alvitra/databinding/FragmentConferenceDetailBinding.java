/*
 * Declares the binding type for the fragment_conference_detail layout. It holds the nested
 * ConferenceDetailInfoBinding, the toolbar binding and the conferenceDetailStatusCancel view, all
 * fixed at construction, plus the bindable ConferenceDetailViewModel. setConferenceViewModel is
 * left to subclasses. The static inflate and bind overloads resolve
 * R.layout.fragment_conference_detail through ViewDataBinding and use
 * DataBindingUtil.getDefaultComponent() when no component is given.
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

public abstract class FragmentConferenceDetailBinding extends ViewDataBinding {

    /**
     * A nested binding for an included layout, so its views are reached through it rather than
     * directly.
     */
    @NonNull
    public final ConferenceDetailInfoBinding conferenceDetailInfo;

    /**
     * Typed as a plain View, so only View methods are available without a cast.
     */
    @NonNull
    public final View conferenceDetailStatusCancel;

    @NonNull
    public final ToolbarBinding toolbar;

    /**
     * getConferenceViewModel returns this field; it is null until a subclass setter stores a
     * model.
     */
    @Bindable
    protected ConferenceDetailViewModel mConferenceViewModel;

    protected FragmentConferenceDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ConferenceDetailInfoBinding conferenceDetailInfo, View conferenceDetailStatusCancel,
        ToolbarBinding toolbar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.conferenceDetailInfo = conferenceDetailInfo;
        this.conferenceDetailStatusCancel = conferenceDetailStatusCancel;
        this.toolbar = toolbar;
    }

    public abstract void setConferenceViewModel(@Nullable ConferenceDetailViewModel conferenceViewModel);

    @Nullable
    public ConferenceDetailViewModel getConferenceViewModel() {
        return mConferenceViewModel;
    }

    /**
     * attachToRoot decides whether the inflated view is added to root, or root only supplies
     * layout parameters.
     */
    @NonNull
    public static FragmentConferenceDetailBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * This method receives DataBindingComponent instance as type Object instead of
     * type DataBindingComponent.
     */
    @Deprecated
    @NonNull
    public static FragmentConferenceDetailBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<FragmentConferenceDetailBinding>inflateInternal(inflater, R.layout.fragment_conference_detail, root, attachToRoot, component);
    }

    /**
     * Inflates with no parent, the same as passing null and false.
     */
    @NonNull
    public static FragmentConferenceDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * This method receives DataBindingComponent instance as type Object instead of
     * type DataBindingComponent.
     */
    @Deprecated
    @NonNull
    public static FragmentConferenceDetailBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        return ViewDataBinding.<FragmentConferenceDetailBinding>inflateInternal(inflater, R.layout.fragment_conference_detail, null, false, component);
    }

    /**
     * Binds an existing view inflated from fragment_conference_detail instead of inflating a new
     * one.
     */
    @NonNull
    public static FragmentConferenceDetailBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * This method receives DataBindingComponent instance as type Object instead of
     * type DataBindingComponent.
     */
    @Deprecated
    @NonNull
    public static FragmentConferenceDetailBinding bind(@NonNull View view,
        @Nullable Object component) {
        return (FragmentConferenceDetailBinding)bind(component, view, R.layout.fragment_conference_detail);
    }
}
