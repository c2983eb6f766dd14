package com.norveto.alvitra.ui.conference.detail.data;

import android.databinding.ObservableInt;

/**
 * The meeting's state: 0 cancelled, 1 upcoming or ongoing, 2 ended.
 */
public class ConferenceStatusModel {
    public final ObservableInt status = new ObservableInt();
}
