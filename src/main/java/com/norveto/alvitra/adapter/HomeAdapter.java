/*
 * Renders the home screen's action grid: each HomeAction in the given list becomes one cell, in
 * list order, and convert sets its title from getTitle. Only the title is bound here, so clicks
 * and icons are not set in this class.
 */
package com.norveto.alvitra.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norveto.alvitra.R;

import java.util.List;

/**
 * The action grid of the home screen: one cell per action, titled after it.
 */
public class HomeAdapter extends BaseQuickAdapter<HomeAdapter.HomeAction, BaseViewHolder> {

    public enum HomeAction {
        HOME_ACTION_MEETING,
        HOME_ACTION_APPOINTMENT,
        HOME_ACTION_CONTROL,
        HOME_ACTION_TRANSLATE
    }

    public HomeAdapter(List<HomeAction> data) {
        super(R.layout.recycler_item_home_action, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeAction item) {
        // Passes a string resource id; setText resolves it to the localised title.
        helper.setText(R.id.tv_action_title, getTitle(item));
    }

    /**
     * Any value without its own case, including a newly added enum constant, falls through to the
     * conference title.
     */
    private static int getTitle(HomeAction action) {
        switch (action) {
            case HOME_ACTION_APPOINTMENT:
                return R.string.appointment_title;
            case HOME_ACTION_CONTROL:
                return R.string.home_title_control;
            case HOME_ACTION_TRANSLATE:
                return R.string.translate_title;
            case HOME_ACTION_MEETING:
            default:
                return R.string.home_title_conference;
        }
    }
}
