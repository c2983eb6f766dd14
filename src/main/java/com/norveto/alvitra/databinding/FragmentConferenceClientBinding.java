/*
 * Declares the binding type for the fragment_conference_client layout. The constructor sets each
 * typed view reference once, including the nested toolbar binding, and exposes it as a public
 * final field; mOtherViewModel holds the bindable ConferenceOtherViewModel. Subclasses implement
 * setOtherViewModel. Every static inflate and bind overload ends in ViewDataBinding with
 * R.layout.fragment_conference_client, and the forms without a component pass
 * DataBindingUtil.getDefaultComponent().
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
import android.widget.TextView;

import com.norveto.alvitra.R;
import com.norveto.alvitra.ui.conference.other.viewmodel.ConferenceOtherViewModel;

public abstract class FragmentConferenceClientBinding extends ViewDataBinding {

    @NonNull
    public final TextView otherEnterMeetingBrowserMeeting;

    @NonNull
    public final TextView otherEnterMeetingBrowserMeetingNo;

    @NonNull
    public final TextView otherEnterMeetingBrowserMeetingPassword;

    @NonNull
    public final TextView otherEnterMeetingBrowserMeetingPasswordNo;

    /**
     * The included toolbar layout's own binding rather than a plain view, so its views are reached
     * through it.
     */
    @NonNull
    public final ToolbarBinding toolbar;

    @NonNull
    public final TextView tvMeetingAddress;

    @NonNull
    public final TextView tvMeetingNumber;

    @NonNull
    public final TextView tvTips3;

    @NonNull
    public final TextView tvTips4;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final TextView tvTitle2;

    @NonNull
    public final TextView tvTitle3;

    @NonNull
    public final View viewDivider;

    @NonNull
    public final View viewDivider2;

    /**
     * getOtherViewModel returns this field, which the subclass setter writes; it is null until a
     * model is set.
     */
    @Bindable
    protected ConferenceOtherViewModel mOtherViewModel;

    /**
     * _localFieldCount is the number of observable slots the base class tracks. The view arguments
     * are stored as given, in parameter order.
     */
    protected FragmentConferenceClientBinding(Object _bindingComponent, View _root, int _localFieldCount,
        TextView otherEnterMeetingBrowserMeeting, TextView otherEnterMeetingBrowserMeetingNo,
        TextView otherEnterMeetingBrowserMeetingPassword,
        TextView otherEnterMeetingBrowserMeetingPasswordNo, ToolbarBinding toolbar, TextView tvMeetingAddress,
        TextView tvMeetingNumber, TextView tvTips3, TextView tvTips4, TextView tvTitle, TextView tvTitle2,
        TextView tvTitle3, View viewDivider, View viewDivider2) {
        super(_bindingComponent, _root, _localFieldCount);
        this.otherEnterMeetingBrowserMeeting = otherEnterMeetingBrowserMeeting;
        this.otherEnterMeetingBrowserMeetingNo = otherEnterMeetingBrowserMeetingNo;
        this.otherEnterMeetingBrowserMeetingPassword = otherEnterMeetingBrowserMeetingPassword;
        this.otherEnterMeetingBrowserMeetingPasswordNo = otherEnterMeetingBrowserMeetingPasswordNo;
        this.toolbar = toolbar;
        this.tvMeetingAddress = tvMeetingAddress;
        this.tvMeetingNumber = tvMeetingNumber;
        this.tvTips3 = tvTips3;
        this.tvTips4 = tvTips4;
        this.tvTitle = tvTitle;
        this.tvTitle2 = tvTitle2;
        this.tvTitle3 = tvTitle3;
        this.viewDivider = viewDivider;
        this.viewDivider2 = viewDivider2;
    }

    public abstract void setOtherViewModel(@Nullable ConferenceOtherViewModel otherViewModel);

    @Nullable
    public ConferenceOtherViewModel getOtherViewModel() {
        return mOtherViewModel;
    }

    /**
     * When attachToRoot is false, root only supplies layout parameters and the inflated view is
     * not added to it.
     */
    @NonNull
    public static FragmentConferenceClientBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * This method receives DataBindingComponent instance as type Object instead of
     * type DataBindingComponent.
     */
    @Deprecated
    @NonNull
    public static FragmentConferenceClientBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<FragmentConferenceClientBinding>inflateInternal(inflater, R.layout.fragment_conference_client, root, attachToRoot, component);
    }

    /**
     * Inflates with no parent, like inflate(inflater, null, false).
     */
    @NonNull
    public static FragmentConferenceClientBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * This method receives DataBindingComponent instance as type Object instead of
     * type DataBindingComponent.
     */
    @Deprecated
    @NonNull
    public static FragmentConferenceClientBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        return ViewDataBinding.<FragmentConferenceClientBinding>inflateInternal(inflater, R.layout.fragment_conference_client, null, false, component);
    }

    /**
     * Binds an already inflated view of this layout instead of inflating a new one. The result is
     * cast to this type, so the view must come from fragment_conference_client.
     */
    @NonNull
    public static FragmentConferenceClientBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * This method receives DataBindingComponent instance as type Object instead of
     * type DataBindingComponent.
     */
    @Deprecated
    @NonNull
    public static FragmentConferenceClientBinding bind(@NonNull View view,
        @Nullable Object component) {
        return (FragmentConferenceClientBinding)bind(component, view, R.layout.fragment_conference_client);
    }
}
