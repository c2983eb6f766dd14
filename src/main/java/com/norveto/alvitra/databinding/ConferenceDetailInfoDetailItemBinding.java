/*
 * Defines the typed binding for conference_detail_info_detail_item. It holds one bindable
 * ConferenceDetailInfoViewModel and a public final field for each view with an id, so callers
 * reach the views without lookups. The constructor takes every view from the concrete subclass and
 * stores it once. The static inflate and bind overloads resolve to
 * R.layout.conference_detail_info_detail_item, and the short forms use DataBindingUtil's default
 * component.
 */
package com.norveto.alvitra.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.Guideline;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norveto.alvitra.R;
import com.norveto.alvitra.ui.conference.detail.viewmodel.ConferenceDetailInfoViewModel;

/**
 * Declares the views and the info view model of conference_detail_info_detail_item.
 */
public abstract class ConferenceDetailInfoDetailItemBinding extends ViewDataBinding {

    /**
     * Returned by the getter; only the subclass's implementation of the abstract setter assigns
     * it.
     */
    @Bindable
    protected ConferenceDetailInfoViewModel mConferenceDetailInfoViewModel;

    /**
     * Views arrive in the alphabetical order of their field names, matching the field list below.
     * A subclass must keep this order, because the many TextView parameters share one type and a
     * swapped pair would still compile.
     */
    protected ConferenceDetailInfoDetailItemBinding(Object _bindingComponent, View _root, int _localFieldCount, ConstraintLayout clConferenceInfo, ConstraintLayout clConferenceInfoDetail, Guideline glConferenceInfoDetailGuide1, Guideline glConferenceInfoGuide1, TextView tvConferenceInfoContentDate, TextView tvConferenceInfoContentGuestPwd, TextView tvConferenceInfoContentHostPwd, TextView tvConferenceInfoContentHour, TextView tvConferenceInfoContentInvite, TextView tvConferenceInfoContentTotalHour, TextView tvConferenceInfoContentVmr, TextView tvConferenceInfoDetailContent, TextView tvConferenceInfoDetailTitle, TextView tvConferenceInfoTitle, TextView tvConferenceInfoTitleGuestPwd, TextView tvConferenceInfoTitleHostPwd, TextView tvConferenceInfoTitleInvite, TextView tvConferenceInfoTitleTime, TextView tvConferenceInfoTitleVmr, View viewTitileDivider) {
        // Each view is stored once; the fields are final and cannot be reassigned after
        // construction.
        super(_bindingComponent, _root, _localFieldCount);
        this.clConferenceInfo = clConferenceInfo;
        this.clConferenceInfoDetail = clConferenceInfoDetail;
        this.glConferenceInfoDetailGuide1 = glConferenceInfoDetailGuide1;
        this.glConferenceInfoGuide1 = glConferenceInfoGuide1;
        this.tvConferenceInfoContentDate = tvConferenceInfoContentDate;
        this.tvConferenceInfoContentGuestPwd = tvConferenceInfoContentGuestPwd;
        this.tvConferenceInfoContentHostPwd = tvConferenceInfoContentHostPwd;
        this.tvConferenceInfoContentHour = tvConferenceInfoContentHour;
        this.tvConferenceInfoContentInvite = tvConferenceInfoContentInvite;
        this.tvConferenceInfoContentTotalHour = tvConferenceInfoContentTotalHour;
        this.tvConferenceInfoContentVmr = tvConferenceInfoContentVmr;
        this.tvConferenceInfoDetailContent = tvConferenceInfoDetailContent;
        this.tvConferenceInfoDetailTitle = tvConferenceInfoDetailTitle;
        this.tvConferenceInfoTitle = tvConferenceInfoTitle;
        this.tvConferenceInfoTitleGuestPwd = tvConferenceInfoTitleGuestPwd;
        this.tvConferenceInfoTitleHostPwd = tvConferenceInfoTitleHostPwd;
        this.tvConferenceInfoTitleInvite = tvConferenceInfoTitleInvite;
        this.tvConferenceInfoTitleTime = tvConferenceInfoTitleTime;
        this.tvConferenceInfoTitleVmr = tvConferenceInfoTitleVmr;
        this.viewTitileDivider = viewTitileDivider;
    }

    public abstract void setConferenceDetailInfoViewModel(@Nullable ConferenceDetailInfoViewModel conferenceDetailInfoViewModel);

    @Nullable
    public ConferenceDetailInfoViewModel getConferenceDetailInfoViewModel() {
        return mConferenceDetailInfoViewModel;
    }

    @NonNull
    public static ConferenceDetailInfoDetailItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ConferenceDetailInfoDetailItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The deprecated overloads take an explicit binding component; the others pass
        // DataBindingUtil's default.
        return ViewDataBinding.<ConferenceDetailInfoDetailItemBinding>inflateInternal(inflater, R.layout.conference_detail_info_detail_item, root, attachToRoot, component);
    }
    @NonNull
    public static ConferenceDetailInfoDetailItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ConferenceDetailInfoDetailItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<ConferenceDetailInfoDetailItemBinding>inflateInternal(inflater, R.layout.conference_detail_info_detail_item, null, false, component);
    }
    /**
     * Wraps a view already inflated from this layout instead of inflating a new one.
     */
    public static ConferenceDetailInfoDetailItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ConferenceDetailInfoDetailItemBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast matches the layout id given here, so pass only views inflated from that layout.
        return (ConferenceDetailInfoDetailItemBinding)bind(component, view, R.layout.conference_detail_info_detail_item);
    }
    // views
    @NonNull
    public final ConstraintLayout clConferenceInfo;
    @NonNull
    public final ConstraintLayout clConferenceInfoDetail;
    /**
     * Guidelines hold layout positions only and show no content.
     */
    @NonNull
    public final Guideline glConferenceInfoDetailGuide1;
    @NonNull
    public final Guideline glConferenceInfoGuide1;
    @NonNull
    public final TextView tvConferenceInfoContentDate;
    @NonNull
    public final TextView tvConferenceInfoContentGuestPwd;
    @NonNull
    public final TextView tvConferenceInfoContentHostPwd;
    @NonNull
    public final TextView tvConferenceInfoContentHour;
    @NonNull
    public final TextView tvConferenceInfoContentInvite;
    @NonNull
    public final TextView tvConferenceInfoContentTotalHour;
    @NonNull
    public final TextView tvConferenceInfoContentVmr;
    @NonNull
    public final TextView tvConferenceInfoDetailContent;
    @NonNull
    public final TextView tvConferenceInfoDetailTitle;
    @NonNull
    public final TextView tvConferenceInfoTitle;
    @NonNull
    public final TextView tvConferenceInfoTitleGuestPwd;
    @NonNull
    public final TextView tvConferenceInfoTitleHostPwd;
    @NonNull
    public final TextView tvConferenceInfoTitleInvite;
    @NonNull
    public final TextView tvConferenceInfoTitleTime;
    @NonNull
    public final TextView tvConferenceInfoTitleVmr;
    /**
     * The field name follows the view's layout id, so it cannot be renamed apart from that id.
     */
    @NonNull
    public final View viewTitileDivider;
}
