/*
 * Carries the ConferenceDetailEnterModel for the client and web join screens; each fragment
 * fetches its own instance and calls addModel only while enterMeetingModel is null, so a retained
 * instance keeps its model.
 */
package com.norveto.alvitra.ui.conference.other.viewmodel;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.support.annotation.NonNull;

import com.norveto.alvitra.ui.conference.detail.data.ConferenceDetailEnterModel;

public class ConferenceOtherViewModel extends AndroidViewModel {

    //会议入会model
    public ConferenceDetailEnterModel enterMeetingModel;

    public ConferenceOtherViewModel(@NonNull Application application) {
        super(application);
    }

    public void addModel(ConferenceDetailEnterModel enterMeetingModel) {
        this.enterMeetingModel = enterMeetingModel;
    }
}
