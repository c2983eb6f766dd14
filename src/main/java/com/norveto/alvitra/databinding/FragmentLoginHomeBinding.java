/*
 * Declares the typed view references of the login home layout and the static ways to obtain them:
 * inflate builds a binding for R.layout.fragment_login_home, and bind wraps an existing view tree
 * of that layout. The overloads without a component pass DataBindingUtil's default component to
 * the deprecated overloads, which call the base class. The protected constructor stores each view
 * passed by a subclass in a final field.
 */
package com.norveto.alvitra.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norveto.alvitra.R;

/**
 * Every field is final and non-null, assigned once in the constructor, so subclasses must pass
 * every view.
 */
public abstract class FragmentLoginHomeBinding extends ViewDataBinding {
    @NonNull
    public final ImageView actionDeviceList;
    @NonNull
    public final ImageView actionMore;
    @NonNull
    public final ConstraintLayout container;
    @NonNull
    public final ImageView qrScan;
    @NonNull
    public final RecyclerView recyclerApointment;
    @NonNull
    public final RecyclerView rvActionList;
    @NonNull
    public final SwipeRefreshLayout swiperefreshlayout;
    @NonNull
    public final TextView title;
    /**
     * Here toolbar is a plain LinearLayout in this layout, not an included binding.
     */
    @NonNull
    public final LinearLayout toolbar;
    @NonNull
    public final TextView tvNoAppointment;
    @NonNull
    public final TextView tvTitleApointment;
    /**
     * _localFieldCount is passed unchanged to the base class; each later argument is stored in the
     * field with the same name.
     */
    protected FragmentLoginHomeBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ImageView actionDeviceList, ImageView actionMore, ConstraintLayout container,
        ImageView qrScan, RecyclerView recyclerApointment, RecyclerView rvActionList,
        SwipeRefreshLayout swiperefreshlayout, TextView title, LinearLayout toolbar,
        TextView tvNoAppointment, TextView tvTitleApointment) {
        super(_bindingComponent, _root, _localFieldCount);
        this.actionDeviceList = actionDeviceList;
        this.actionMore = actionMore;
        this.container = container;
        this.qrScan = qrScan;
        this.recyclerApointment = recyclerApointment;
        this.rvActionList = rvActionList;
        this.swiperefreshlayout = swiperefreshlayout;
        this.title = title;
        this.toolbar = toolbar;
        this.tvNoAppointment = tvNoAppointment;
        this.tvTitleApointment = tvTitleApointment;
    }

    @NonNull
    public static FragmentLoginHomeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // The parent may be null; the view is attached to it only when attachToRoot is true.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentLoginHomeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<FragmentLoginHomeBinding>inflateInternal(inflater, R.layout.fragment_login_home, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentLoginHomeBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent and unattached; the caller must add the returned root to a
        // hierarchy.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentLoginHomeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        return ViewDataBinding.<FragmentLoginHomeBinding>inflateInternal(inflater, R.layout.fragment_login_home, null, false, component);
    }

    public static FragmentLoginHomeBinding bind(@NonNull View view) {
        // view must be the root of a fragment_login_home layout, since the deprecated overload
        // casts the binding found for that layout id.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentLoginHomeBinding bind(@NonNull View view, @Nullable Object component) {
        return (FragmentLoginHomeBinding)bind(component, view, R.layout.fragment_login_home);
    }
}
