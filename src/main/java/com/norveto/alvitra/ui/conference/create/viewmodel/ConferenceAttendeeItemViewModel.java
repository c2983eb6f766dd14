package com.norveto.alvitra.ui.conference.create.viewmodel;

import android.arch.lifecycle.ViewModel;

import com.norveto.alvitra.ui.conference.create.data.ConferenceAttendeeModel;

/**
 * Wraps one attendee for the list; meettingId is the meeting it is invited to.
 */
public class ConferenceAttendeeItemViewModel extends ViewModel {
    public ConferenceAttendeeModel attendeeModel;
    public long meettingId;

    public ConferenceAttendeeItemViewModel(ConferenceAttendeeModel attendeeModel) {
        this.attendeeModel = attendeeModel;
    }
}
