/*
 * Holds typed references to the views of the fragment_history layout and offers static factories
 * that either inflate that layout or attach to a view tree that is already inflated. The inflate
 * and bind overloads that take no component read DataBindingUtil.getDefaultComponent() and forward
 * to the overloads that take one. Those pass R.layout.fragment_history to
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind. The protected constructor lets the
 * superclass record the component, root and local field count, then stores the view references, so
 * a subclass must locate every view before it calls it.
 */
package com.norveto.alvitra.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.TextView;

import com.norveto.alvitra.R;
import com.norveto.alvitra.view.EmptyRecyclerView;

/**
 * Declares the views of fragment_history: the call history list with its empty text, the
 * meeting number input and join button (inside clConferenceCall) and the toolbar include.
 */
public abstract class FragmentHistoryBinding extends ViewDataBinding {

    /**
     * _localFieldCount is the number of observable slots the subclass will track; the view
     * arguments are stored as given, with no checks.
     */
    protected FragmentHistoryBinding(Object _bindingComponent, View _root, int _localFieldCount, ConstraintLayout clConferenceCall, Button mainConnectTwo, AutoCompleteTextView mainVmrNum, EmptyRecyclerView recyclerHistory, ToolbarBinding toolbar, TextView tvNoRecord) {
        super(_bindingComponent, _root, _localFieldCount);
        this.clConferenceCall = clConferenceCall;
        this.mainConnectTwo = mainConnectTwo;
        this.mainVmrNum = mainVmrNum;
        this.recyclerHistory = recyclerHistory;
        this.toolbar = toolbar;
        this.tvNoRecord = tvNoRecord;
    }

    @NonNull
    public static FragmentHistoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // A caller that never picks a component still gets whatever default was set on
        // DataBindingUtil, which may be null.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentHistoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // attachToRoot decides whether the inflated tree is added to root; with false, root only
        // supplies layout parameters for the new root view.
        return ViewDataBinding.<FragmentHistoryBinding>inflateInternal(inflater, R.layout.fragment_history, root, attachToRoot, component);
    }
    @NonNull
    public static FragmentHistoryBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentHistoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // There is no parent and no attaching, so the inflated root gets no layout parameters from
        // a container.
        return ViewDataBinding.<FragmentHistoryBinding>inflateInternal(inflater, R.layout.fragment_history, null, false, component);
    }
    public static FragmentHistoryBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FragmentHistoryBinding bind(@NonNull View view, @Nullable Object component) {
        // The layout id is passed along so the lookup matches the view against fragment_history,
        // and the result is cast to this type.
        return (FragmentHistoryBinding)bind(component, view, R.layout.fragment_history);
    }
    // views
    @NonNull
    public final ConstraintLayout clConferenceCall;
    @NonNull
    public final Button mainConnectTwo;
    @NonNull
    public final AutoCompleteTextView mainVmrNum;
    @NonNull
    public final EmptyRecyclerView recyclerHistory;
    @Nullable
    public final ToolbarBinding toolbar;
    @NonNull
    public final TextView tvNoRecord;
}
