/*
 * Wraps one ConferenceDetailEnterModel, which holds the data for joining a meeting, either by
 * building it from four strings or by adopting a model the caller already has; getEnterBean and
 * setEnterBean read and replace it.
 */
package com.norveto.alvitra.ui.conference.detail.viewmodel;

import android.arch.lifecycle.ViewModel;

import com.norveto.alvitra.ui.conference.detail.data.ConferenceDetailEnterModel;

public class ConferenceDetailEnterMeetingViewModel extends ViewModel {
    private ConferenceDetailEnterModel enterBean;

    /**
     * Copies each argument into a new model; phoneNum is stored in phoneNumberInner.
     */
    public ConferenceDetailEnterMeetingViewModel(String meetingAddress, String meetingNum, String password, String phoneNum) {
        enterBean = new ConferenceDetailEnterModel();
        enterBean.meetingAddress = meetingAddress;
        enterBean.meetingNumber = meetingNum;
        enterBean.meetingPassword = password;
        enterBean.phoneNumberInner = phoneNum;
    }

    /**
     * Stores the caller's object itself, so later edits made through getEnterBean change that same
     * instance.
     */
    public ConferenceDetailEnterMeetingViewModel(ConferenceDetailEnterModel tmpModel) {
        enterBean = tmpModel;
    }

    public ConferenceDetailEnterModel getEnterBean() {
        return enterBean;
    }

    public void setEnterBean(ConferenceDetailEnterModel enterBean) {
        this.enterBean = enterBean;
    }
}
