/*
 * Declares the typed views of fragment_webview and the static factories the data binding runtime
 * uses to build its concrete binding. No variables are declared, so the class only carries view
 * references: the web view, a progress bar, an error group with its image, a frame for full-screen
 * video and the included toolbar's binding. Overloads without a component fill in
 * DataBindingUtil.getDefaultComponent() and forward to the deprecated ones, which pass
 * R.layout.fragment_webview to ViewDataBinding.
 */
package com.norveto.alvitra.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.norveto.alvitra.R;

/**
 * Declares the views of fragment_webview: the web view, its progress and error views, the
 * full-screen video container and the toolbar include.
 */
public abstract class FragmentWebviewBinding extends ViewDataBinding {

    /**
     * Views arrive already cast from the subclass's bindings array. The parameters are ordered
     * alphabetically by field name.
     */
    protected FragmentWebviewBinding(Object _bindingComponent, View _root, int _localFieldCount, FrameLayout fullVideo, ImageView imageError, LinearLayout llError, ProgressBar progressBar, ToolbarBinding toolbar, WebView webview) {
        super(_bindingComponent, _root, _localFieldCount);
        this.fullVideo = fullVideo;
        this.imageError = imageError;
        this.llError = llError;
        this.progressBar = progressBar;
        this.toolbar = toolbar;
        this.webview = webview;
    }

    @NonNull
    public static FragmentWebviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentWebviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflates R.layout.fragment_webview under root, and attaches it only when attachToRoot is
        // true.
        return ViewDataBinding.<FragmentWebviewBinding>inflateInternal(inflater, R.layout.fragment_webview, root, attachToRoot, component);
    }
    @NonNull
    public static FragmentWebviewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentWebviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // No parent is given, so the returned root is not attached anywhere.
        return ViewDataBinding.<FragmentWebviewBinding>inflateInternal(inflater, R.layout.fragment_webview, null, false, component);
    }
    public static FragmentWebviewBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FragmentWebviewBinding bind(@NonNull View view, @Nullable Object component) {
        // The view must be a root inflated from fragment_webview, and the generic result is cast
        // to this type.
        return (FragmentWebviewBinding)bind(component, view, R.layout.fragment_webview);
    }
    // views
    @NonNull
    public final FrameLayout fullVideo;
    @NonNull
    public final ImageView imageError;
    @NonNull
    public final LinearLayout llError;
    @NonNull
    public final ProgressBar progressBar;
    /**
     * Holds the toolbar's binding, not a view; its fields hold the toolbar's icons and texts.
     */
    @Nullable
    public final ToolbarBinding toolbar;
    @NonNull
    public final WebView webview;
}
