/*
 * Declares the typed view handles of the welcome layout, two bindable variables (a click listener
 * and a WelcomeViewModel), and static factories that inflate or bind R.layout.fragment_welcome.
 * The overloads without a component fill in DataBindingUtil's default component and delegate to
 * versions that call inflateInternal or the inherited bind. The variable setters are abstract, so
 * a concrete subclass decides how the values reach the views. The getters here return the stored
 * fields, which are null until set.
 */
package com.norveto.alvitra.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.databinding.Bindable;
import android.databinding.ViewDataBinding;
import android.support.design.widget.TabLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norveto.alvitra.ui.welcome.WelcomeViewModel;

public abstract class FragmentWelcomeBinding extends ViewDataBinding {
    /**
     * Each view field is final and non-null, and is assigned once in the constructor.
     */
    @NonNull
    public final android.widget.Button btJoin;
    @NonNull
    public final android.widget.Button btLogin;
    @NonNull
    public final android.support.constraint.ConstraintLayout container;
    @NonNull
    public final android.support.constraint.Guideline guidelineHCenter;
    @NonNull
    public final android.support.constraint.Guideline guidelineHTop;
    @NonNull
    public final android.widget.ImageView ivSetting;
    @NonNull
    public final TabLayout llWelcomeIndex;
    @NonNull
    public final TextView tvVersion;
    @NonNull
    public final android.support.v4.view.ViewPager vpWelcomePage;
    @NonNull
    public final TextView welcomeSubTitle;
    @NonNull
    public final TextView welcomeTitle;
    @Bindable
    protected android.view.View.OnClickListener mClickListener;
    /**
     * Holds the view model passed to setViewModel, or null before that call.
     */
    @Bindable
    protected WelcomeViewModel mViewModel;
    /**
     * _localFieldCount is the number of observables the subclass watches; the views arrive already
     * resolved by the subclass.
     */
    protected FragmentWelcomeBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.Button btJoin
        , android.widget.Button btLogin
        , android.support.constraint.ConstraintLayout container
        , android.support.constraint.Guideline guidelineHCenter
        , android.support.constraint.Guideline guidelineHTop
        , android.widget.ImageView ivSetting
        , TabLayout llWelcomeIndex
        , TextView tvVersion
        , android.support.v4.view.ViewPager vpWelcomePage
        , TextView welcomeSubTitle
        , TextView welcomeTitle
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btJoin = btJoin;
        this.btLogin = btLogin;
        this.container = container;
        this.guidelineHCenter = guidelineHCenter;
        this.guidelineHTop = guidelineHTop;
        this.ivSetting = ivSetting;
        this.llWelcomeIndex = llWelcomeIndex;
        this.tvVersion = tvVersion;
        this.vpWelcomePage = vpWelcomePage;
        this.welcomeSubTitle = welcomeSubTitle;
        this.welcomeTitle = welcomeTitle;
    }
    //getters
    public WelcomeViewModel getViewModel() {
        // Returns whatever setViewModel last stored, with no copy.
        return mViewModel;
    }
    public android.view.View.OnClickListener getClickListener() {
        // Null until setClickListener has been called.
        return mClickListener;
    }
    //variable setters
    public abstract void setClickListener(@Nullable android.view.View.OnClickListener clickListener);
    /**
     * Abstract: the layout-specific subclass stores the value and controls how it reaches the
     * views.
     */
    public abstract void setViewModel(@Nullable WelcomeViewModel viewModel);
    @NonNull
    public static FragmentWelcomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default component, so callers need not supply one.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Deprecated overload that takes an explicit component; the non-deprecated overloads pass
     * DataBindingUtil's default.
     */
    @Deprecated
    @NonNull
    public static FragmentWelcomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates the layout and returns the binding created for its root; with
        // attachToRoot true, the root is added to the given parent.
        return ViewDataBinding.<FragmentWelcomeBinding>inflateInternal(inflater, com.norveto.alvitra.R.layout.fragment_welcome, root, attachToRoot, component);
    }
    @NonNull
    public static FragmentWelcomeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static FragmentWelcomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent and attachToRoot false, so the root view comes back unattached.
        return ViewDataBinding.<FragmentWelcomeBinding>inflateInternal(inflater, com.norveto.alvitra.R.layout.fragment_welcome, null, false, component);
    }
    public static FragmentWelcomeBinding bind(@NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FragmentWelcomeBinding bind(@NonNull View view, @Nullable Object component) {
        // Binds a view tree that was already inflated; the cast relies on the view coming from
        // fragment_welcome.
        return (FragmentWelcomeBinding)bind(component, view, com.norveto.alvitra.R.layout.fragment_welcome);
    }
}
