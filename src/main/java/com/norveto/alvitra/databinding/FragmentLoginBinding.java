/*
 * Declares the typed view references of the login layout and the static ways to obtain them. The
 * inflate overloads produce a binding for R.layout.fragment_login, with or without a parent, while
 * bind wraps a view tree that already exists. The overloads without a component argument all pass
 * DataBindingUtil's default component to the deprecated overloads, which do the work. Subclasses
 * pass each view to the protected constructor, which stores it in a final field.
 */
package com.norveto.alvitra.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.norveto.alvitra.R;

/**
 * Subclasses must supply every view; the fields are final and marked non-null, so they are set
 * once, in the constructor.
 */
public abstract class FragmentLoginBinding extends ViewDataBinding {
    @NonNull
    public final ScrollView backView;
    @NonNull
    public final LinearLayout container;
    @NonNull
    public final RelativeLayout easyFlipView;
    @NonNull
    public final ScrollView frontView;
    @NonNull
    public final ConstraintLayout linearLayout2;
    @NonNull
    public final LinearLayoutCompat llLoginAgreement;
    @NonNull
    public final LinearLayout loginAccountInputlayout;
    @NonNull
    public final AutoCompleteTextView loginAccountnameEdittext;
    @NonNull
    public final LinearLayout loginAccountnameLayout;
    @NonNull
    public final CheckBox loginAgreement;
    @NonNull
    public final TextView loginCountryText;
    @NonNull
    public final TextView loginForget;
    @NonNull
    public final TextView loginForgetSms;
    @NonNull
    public final TextView loginGoAccountLogin;
    @NonNull
    public final TextView loginGoSmslogin;
    @NonNull
    public final EditText loginPasswordEdittext;
    @NonNull
    public final ToggleButton loginPasswordSeeToggleButton;
    @NonNull
    public final TextView loginSmsButton;
    @NonNull
    public final TextView loginSmsCountryText;
    @NonNull
    public final EditText loginSmsEdittext;
    @NonNull
    public final TextView loginSubmitButton;
    @NonNull
    public final AutoCompleteTextView phoneEdittext;
    @NonNull
    public final TextView textView10;
    /**
     * Unlike the other fields, toolbar holds the binding object of an included layout, not a View.
     * Its own views are reached through it.
     */
    @NonNull
    public final ToolbarBinding toolbar;
    @NonNull
    public final TextView tvLoginAgreement;
    @NonNull
    public final TextView tvSendSms;
    /**
     * _localFieldCount tells the base class how many observable fields the subclass may register.
     * The remaining arguments are assigned to the fields with the same names in the same order.
     */
    protected FragmentLoginBinding(Object _bindingComponent, View _root, int _localFieldCount, ScrollView backView,
        LinearLayout container, RelativeLayout easyFlipView, ScrollView frontView,
        ConstraintLayout linearLayout2, LinearLayoutCompat llLoginAgreement,
        LinearLayout loginAccountInputlayout, AutoCompleteTextView loginAccountnameEdittext,
        LinearLayout loginAccountnameLayout, CheckBox loginAgreement, TextView loginCountryText,
        TextView loginForget, TextView loginForgetSms, TextView loginGoAccountLogin,
        TextView loginGoSmslogin, EditText loginPasswordEdittext,
        ToggleButton loginPasswordSeeToggleButton, TextView loginSmsButton,
        TextView loginSmsCountryText, EditText loginSmsEdittext, TextView loginSubmitButton,
        AutoCompleteTextView phoneEdittext, TextView textView10, ToolbarBinding toolbar,
        TextView tvLoginAgreement, TextView tvSendSms) {
        super(_bindingComponent, _root, _localFieldCount);
        this.backView = backView;
        this.container = container;
        this.easyFlipView = easyFlipView;
        this.frontView = frontView;
        this.linearLayout2 = linearLayout2;
        this.llLoginAgreement = llLoginAgreement;
        this.loginAccountInputlayout = loginAccountInputlayout;
        this.loginAccountnameEdittext = loginAccountnameEdittext;
        this.loginAccountnameLayout = loginAccountnameLayout;
        this.loginAgreement = loginAgreement;
        this.loginCountryText = loginCountryText;
        this.loginForget = loginForget;
        this.loginForgetSms = loginForgetSms;
        this.loginGoAccountLogin = loginGoAccountLogin;
        this.loginGoSmslogin = loginGoSmslogin;
        this.loginPasswordEdittext = loginPasswordEdittext;
        this.loginPasswordSeeToggleButton = loginPasswordSeeToggleButton;
        this.loginSmsButton = loginSmsButton;
        this.loginSmsCountryText = loginSmsCountryText;
        this.loginSmsEdittext = loginSmsEdittext;
        this.loginSubmitButton = loginSubmitButton;
        this.phoneEdittext = phoneEdittext;
        this.textView10 = textView10;
        this.toolbar = toolbar;
        this.tvLoginAgreement = tvLoginAgreement;
        this.tvSendSms = tvSendSms;
    }

    @NonNull
    public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates to the four-argument overload, using the default component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The view is attached to root only when attachToRoot is true. A null root is allowed by
        // the annotation.
        return ViewDataBinding.<FragmentLoginBinding>inflateInternal(inflater, R.layout.fragment_login, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and without attaching, through the two-argument overload.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // Passing a null parent and false means the layout's root is returned unattached; the
        // caller must add it to a view hierarchy.
        return ViewDataBinding.<FragmentLoginBinding>inflateInternal(inflater, R.layout.fragment_login, null, false, component);
    }

    public static FragmentLoginBinding bind(@NonNull View view) {
        // view must be the root of a fragment_login layout; the cast in the deprecated overload
        // depends on the binding produced for that layout.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentLoginBinding bind(@NonNull View view, @Nullable Object component) {
        // The base bind call looks up the binding by layout id. The cast assumes it returns this
        // type for R.layout.fragment_login.
        return (FragmentLoginBinding)bind(component, view, R.layout.fragment_login);
    }
}
