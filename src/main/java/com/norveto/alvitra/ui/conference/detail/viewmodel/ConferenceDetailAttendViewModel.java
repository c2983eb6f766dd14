package com.norveto.alvitra.ui.conference.detail.viewmodel;

import android.arch.lifecycle.ViewModel;

/**
 * The invite / attend buttons item of the detail page.
 */
public class ConferenceDetailAttendViewModel extends ViewModel {
    public int conferenceStatus;
    public boolean isOrganizer;
}
