package com.norveto.alvitra.ui.conference.detail.viewmodel;

import android.arch.lifecycle.ViewModel;

import com.norveto.alvitra.ui.conference.detail.data.ConferenceDetailInfoModel;

/**
 * Wraps the info model of the detail page's title item.
 */
public class ConferenceDetailInfoViewModel extends ViewModel {

    public ConferenceDetailInfoModel infoBean;

    public ConferenceDetailInfoViewModel(ConferenceDetailInfoModel tmpInfoBean) {
        infoBean = tmpInfoBean;
    }
}
