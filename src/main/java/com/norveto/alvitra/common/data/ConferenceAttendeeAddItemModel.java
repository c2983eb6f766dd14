package com.norveto.alvitra.common.data;

import android.databinding.ObservableField;
import android.databinding.ObservableInt;

/**
 * One attendee chip of the new-appointment screen. type: 0 terminal, 1 contact.
 */
public class ConferenceAttendeeAddItemModel {
    public final ObservableField<String> attendeeName = new ObservableField<>();
    public final ObservableField<String> attendeeIconUrl = new ObservableField<>();
    public final ObservableInt attendeeIconPlaceHolder = new ObservableInt();
    public int type;
}
