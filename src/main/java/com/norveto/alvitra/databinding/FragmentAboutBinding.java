/*
 * Defines the typed binding for fragment_about. It holds the included toolbar's binding and each
 * view with an id as public final fields, set once by the constructor from a subclass. There is no
 * variable setter, and the static inflate and bind overloads resolve to R.layout.fragment_about,
 * the short forms with DataBindingUtil's default component.
 */
package com.norveto.alvitra.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norveto.alvitra.R;

/**
 * Declares the views of fragment_about. No variables: only the toolbar include is bound.
 */
public abstract class FragmentAboutBinding extends ViewDataBinding {

    /**
     * Views arrive in the alphabetical order of their field names. A subclass must keep that
     * order, because the TextView parameters share one type and a swap would still compile.
     */
    protected FragmentAboutBinding(Object _bindingComponent, View _root, int _localFieldCount, ToolbarBinding toolbar, TextView tvAboutCopyright, TextView tvAboutOwner, TextView tvAboutPrivacyPolicy, TextView tvAboutRecordNum, TextView tvAboutTerm, TextView tvAboutVersion, TextView tvAboutVersionCheck, View view7, View view8) {
        super(_bindingComponent, _root, _localFieldCount);
        // The toolbar field is marked @Nullable, so callers should check it before reaching its
        // views.
        this.toolbar = toolbar;
        this.tvAboutCopyright = tvAboutCopyright;
        this.tvAboutOwner = tvAboutOwner;
        this.tvAboutPrivacyPolicy = tvAboutPrivacyPolicy;
        this.tvAboutRecordNum = tvAboutRecordNum;
        this.tvAboutTerm = tvAboutTerm;
        this.tvAboutVersion = tvAboutVersion;
        this.tvAboutVersionCheck = tvAboutVersionCheck;
        this.view7 = view7;
        this.view8 = view8;
    }

    @NonNull
    public static FragmentAboutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Inflates under root, attaching only when attachToRoot is true.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentAboutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<FragmentAboutBinding>inflateInternal(inflater, R.layout.fragment_about, root, attachToRoot, component);
    }
    @NonNull
    public static FragmentAboutBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and no attach, so the caller must add the returned root view
        // itself.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentAboutBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<FragmentAboutBinding>inflateInternal(inflater, R.layout.fragment_about, null, false, component);
    }
    public static FragmentAboutBinding bind(@NonNull View view) {
        // Wraps a view already inflated from fragment_about instead of inflating a new one.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FragmentAboutBinding bind(@NonNull View view, @Nullable Object component) {
        return (FragmentAboutBinding)bind(component, view, R.layout.fragment_about);
    }
    // views
    @Nullable
    public final ToolbarBinding toolbar;
    @NonNull
    public final TextView tvAboutCopyright;
    @NonNull
    public final TextView tvAboutOwner;
    @NonNull
    public final TextView tvAboutPrivacyPolicy;
    @NonNull
    public final TextView tvAboutRecordNum;
    @NonNull
    public final TextView tvAboutTerm;
    @NonNull
    public final TextView tvAboutVersion;
    @NonNull
    public final TextView tvAboutVersionCheck;
    @NonNull
    public final View view7;
    @NonNull
    public final View view8;
}
