package com.norveto.alvitra.ui.conference.detail.data;

import android.databinding.BaseObservable;
import android.databinding.ObservableInt;

/**
 * The attendee count row of the detail page.
 */
public class ConferenceDetailMemberModel extends BaseObservable {
    public final ObservableInt memberCount = new ObservableInt();
    public int conferenceStatus;
    public boolean isOrganizer;
}
