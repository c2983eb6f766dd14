/*
 * Binds the views of the activity_main_model layout to typed fields so callers can reach them
 * without lookups. Each field is final and set once by the protected constructor, which a concrete
 * subclass calls with views it has already located, so the field list and the constructor's
 * argument order must stay in step with that subclass. The static inflate overloads create a
 * binding by inflating the layout resource, and the bind overloads attach one to a view that is
 * already inflated. The shorter overloads only add the library's default binding component and
 * forward to the longer ones.
 */
package com.norveto.alvitra.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norveto.alvitra.R;

/**
 * Abstract: instances come from the static inflate and bind methods below, which return a concrete
 * subclass for R.layout.activity_main_model.
 */
public abstract class ActivityMainModelBinding extends ViewDataBinding {
  @NonNull
  public final TextView displaySelfSetting;

  @NonNull
  public final TextView displaySelfTitle;

  @NonNull
  public final LinearLayout fixedLayout;

  @NonNull
  public final RelativeLayout layoutInterval;

  @NonNull
  public final LinearLayout layoutMainSecondRow;

  @NonNull
  public final LinearLayout layoutParallelSecondRow;

  @NonNull
  public final RelativeLayout layoutPolling;

  @NonNull
  public final TextView mainLayoutSetting;

  @NonNull
  public final TextView mainLayoutTitle;

  /**
   * This binding sets no adapter or items on any of its RecyclerView fields, so callers must
   * supply them.
   */
  @NonNull
  public final RecyclerView mainMemeberFixList;

  @NonNull
  public final RelativeLayout mainMemeberPollingLayout;

  @NonNull
  public final RelativeLayout mainMemeberPollingLayoutSecond;

  @NonNull
  public final RecyclerView mainMemeberPollingList;

  @NonNull
  public final RecyclerView mainMemeberPollingListSecond;

  @NonNull
  public final TextView mainOtherMeetingSetting;

  @NonNull
  public final TextView mainOtherMeetingTitle;

  @NonNull
  public final TextView mainPollingIntervalSetting;

  @NonNull
  public final TextView mainPollingIntervalTitle;

  @NonNull
  public final TextView mainPollingSetting;

  @NonNull
  public final TextView mainPollingTitle;

  @NonNull
  public final TextView mainScreenSetting;

  @NonNull
  public final TextView mainScreenTitle;

  @NonNull
  public final LinearLayout mainView;

  /**
   * mainViewFirst through mainViewFourth, like the parallelView set further down, are typed as
   * plain View, so callers must cast them before using any subclass behaviour.
   */
  @NonNull
  public final View mainViewFirst;

  @NonNull
  public final View mainViewFourth;

  @NonNull
  public final View mainViewSecond;

  @NonNull
  public final View mainViewThird;

  @NonNull
  public final RecyclerView parallelMemeberList;

  @NonNull
  public final LinearLayout parallelView;

  @NonNull
  public final View parallelViewFirst;

  @NonNull
  public final View parallelViewFourth;

  @NonNull
  public final View parallelViewSecond;

  @NonNull
  public final View parallelViewThird;

  @Nullable
  public final ToolbarBinding toolbar;

  @NonNull
  public final TextView tvMainTitle;

  @NonNull
  public final TextView tvParallelTitle;

  @NonNull
  public final TextView tvPollingTip;

  /**
   * Takes the binding component, the root view and the count of observed local fields for the base
   * class, then one argument per field in alphabetical field order. Each view is stored as given,
   * so a subclass that passes them in the wrong order binds fields to the wrong views.
   */
  protected ActivityMainModelBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView displaySelfSetting, TextView displaySelfTitle, LinearLayout fixedLayout,
      RelativeLayout layoutInterval, LinearLayout layoutMainSecondRow,
      LinearLayout layoutParallelSecondRow, RelativeLayout layoutPolling, TextView mainLayoutSetting,
      TextView mainLayoutTitle, RecyclerView mainMemeberFixList,
      RelativeLayout mainMemeberPollingLayout, RelativeLayout mainMemeberPollingLayoutSecond,
      RecyclerView mainMemeberPollingList, RecyclerView mainMemeberPollingListSecond,
      TextView mainOtherMeetingSetting, TextView mainOtherMeetingTitle,
      TextView mainPollingIntervalSetting, TextView mainPollingIntervalTitle,
      TextView mainPollingSetting, TextView mainPollingTitle, TextView mainScreenSetting,
      TextView mainScreenTitle, LinearLayout mainView, View mainViewFirst, View mainViewFourth,
      View mainViewSecond, View mainViewThird, RecyclerView parallelMemeberList,
      LinearLayout parallelView, View parallelViewFirst, View parallelViewFourth,
      View parallelViewSecond, View parallelViewThird, ToolbarBinding toolbar, TextView tvMainTitle,
      TextView tvParallelTitle, TextView tvPollingTip) {
    // The base class must be set up before any field is assigned; _localFieldCount sizes its table
    // of observed objects.
    super(_bindingComponent, _root, _localFieldCount);
    this.displaySelfSetting = displaySelfSetting;
    this.displaySelfTitle = displaySelfTitle;
    this.fixedLayout = fixedLayout;
    this.layoutInterval = layoutInterval;
    this.layoutMainSecondRow = layoutMainSecondRow;
    this.layoutParallelSecondRow = layoutParallelSecondRow;
    this.layoutPolling = layoutPolling;
    this.mainLayoutSetting = mainLayoutSetting;
    this.mainLayoutTitle = mainLayoutTitle;
    this.mainMemeberFixList = mainMemeberFixList;
    this.mainMemeberPollingLayout = mainMemeberPollingLayout;
    this.mainMemeberPollingLayoutSecond = mainMemeberPollingLayoutSecond;
    this.mainMemeberPollingList = mainMemeberPollingList;
    this.mainMemeberPollingListSecond = mainMemeberPollingListSecond;
    this.mainOtherMeetingSetting = mainOtherMeetingSetting;
    this.mainOtherMeetingTitle = mainOtherMeetingTitle;
    this.mainPollingIntervalSetting = mainPollingIntervalSetting;
    this.mainPollingIntervalTitle = mainPollingIntervalTitle;
    this.mainPollingSetting = mainPollingSetting;
    this.mainPollingTitle = mainPollingTitle;
    this.mainScreenSetting = mainScreenSetting;
    this.mainScreenTitle = mainScreenTitle;
    this.mainView = mainView;
    this.mainViewFirst = mainViewFirst;
    this.mainViewFourth = mainViewFourth;
    this.mainViewSecond = mainViewSecond;
    this.mainViewThird = mainViewThird;
    this.parallelMemeberList = parallelMemeberList;
    this.parallelView = parallelView;
    this.parallelViewFirst = parallelViewFirst;
    this.parallelViewFourth = parallelViewFourth;
    this.parallelViewSecond = parallelViewSecond;
    this.parallelViewThird = parallelViewThird;
    this.toolbar = toolbar;
    this.tvMainTitle = tvMainTitle;
    this.tvParallelTitle = tvParallelTitle;
    this.tvPollingTip = tvPollingTip;
  }

  /**
   * Preferred entry when inflating into a parent: root and attachToRoot behave as in
   * LayoutInflater.inflate, and DataBindingUtil supplies the default component.
   */
  @NonNull
  public static ActivityMainModelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Deprecated overload that takes an explicit component; inflateInternal inflates
   * R.layout.activity_main_model and returns its binding, typed by the generic argument.
   */
  @Deprecated
  @NonNull
  public static ActivityMainModelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityMainModelBinding>inflateInternal(inflater, R.layout.activity_main_model, root, attachToRoot, component);
  }

  /**
   * Inflates without a parent by forwarding to the overload below with the default component.
   */
  @NonNull
  public static ActivityMainModelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityMainModelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root with attachToRoot false leaves the inflated root detached, with no layout params
    // taken from a parent.
    return ViewDataBinding.<ActivityMainModelBinding>inflateInternal(inflater, R.layout.activity_main_model, null, false, component);
  }

  /**
   * Use this when the activity_main_model view tree already exists; it creates the binding over
   * that tree instead of inflating a new one.
   */
  @NonNull
  public static ActivityMainModelBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityMainModelBinding bind(@NonNull View view, @Nullable Object component) {
    // The inherited static bind looks up the binding for the view under
    // R.layout.activity_main_model, and the cast narrows its ViewDataBinding result to this type.
    return (ActivityMainModelBinding)bind(component, view, R.layout.activity_main_model);
  }
}
