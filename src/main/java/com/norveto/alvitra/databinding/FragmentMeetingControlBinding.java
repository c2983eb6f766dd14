/*
 * Declares the typed view fields and the static factories for the fragment_meeting_control layout.
 * The data binding runtime builds the concrete binding and passes the looked-up views into the
 * protected constructor. Every inflate or bind overload without a component argument fills in
 * DataBindingUtil.getDefaultComponent(). It then forwards to the deprecated overload that takes
 * one, which hands the layout id to ViewDataBinding.
 */
package com.norveto.alvitra.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;

import com.norveto.alvitra.R;

/**
 * Declares the views of fragment_meeting_control: the meeting number and password inputs,
 * the join button and the toolbar include.
 */
public abstract class FragmentMeetingControlBinding extends ViewDataBinding {

    /**
     * Stores the views the subclass pulled out of the inflated tree, already cast.
     * _localFieldCount is the number of observable slots the subclass may register, and it goes
     * unchanged to ViewDataBinding.
     */
    protected FragmentMeetingControlBinding(Object _bindingComponent, View _root, int _localFieldCount, Button mainConnectTwo, AutoCompleteTextView mainVmrNum, EditText mainVmrNumPwd, ToolbarBinding toolbar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.mainConnectTwo = mainConnectTwo;
        this.mainVmrNum = mainVmrNum;
        this.mainVmrNumPwd = mainVmrNumPwd;
        this.toolbar = toolbar;
    }

    @NonNull
    public static FragmentMeetingControlBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentMeetingControlBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflates R.layout.fragment_meeting_control under root, and adds the view to root only
        // when attachToRoot is true.
        return ViewDataBinding.<FragmentMeetingControlBinding>inflateInternal(inflater, R.layout.fragment_meeting_control, root, attachToRoot, component);
    }
    @NonNull
    public static FragmentMeetingControlBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentMeetingControlBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Passes a null parent and attachToRoot false, so the returned root view is not attached
        // anywhere.
        return ViewDataBinding.<FragmentMeetingControlBinding>inflateInternal(inflater, R.layout.fragment_meeting_control, null, false, component);
    }
    public static FragmentMeetingControlBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FragmentMeetingControlBinding bind(@NonNull View view, @Nullable Object component) {
        // The view must be the root of an inflated fragment_meeting_control, and the result of the
        // generic bind is cast to this type.
        return (FragmentMeetingControlBinding)bind(component, view, R.layout.fragment_meeting_control);
    }
    // views
    @NonNull
    public final Button mainConnectTwo;
    @NonNull
    public final AutoCompleteTextView mainVmrNum;
    @NonNull
    public final EditText mainVmrNumPwd;
    /**
     * Holds the binding of the included toolbar layout, not a view; its own fields give the
     * toolbar's views.
     */
    @Nullable
    public final ToolbarBinding toolbar;
}
