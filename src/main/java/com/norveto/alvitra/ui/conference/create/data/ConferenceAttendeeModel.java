package com.norveto.alvitra.ui.conference.create.data;

import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.databinding.ObservableInt;

import com.norveto.alvitra.R;

/**
 * One attendee row. type: 0 terminal, 1 contact, 2 third-party user; deleteId is what the remove
 * request names (account number, uoId or usrId). selectRes is the check icon while managing.
 */
public class ConferenceAttendeeModel {
    public final ObservableField<String> name = new ObservableField<>();
    public final ObservableField<String> position = new ObservableField<>();
    public final ObservableField<String> avarUrl = new ObservableField<>();
    public final ObservableField<String> pinyin = new ObservableField<>();
    public final ObservableInt avarPlaceHolder = new ObservableInt();
    public final ObservableInt selectRes = new ObservableInt(R.drawable.icon_item_select_none);
    public final ObservableBoolean isShowSelect = new ObservableBoolean(false);
    public boolean canDeleted = true;
    public String id;
    public String orgId;
    public String depId;
    public String usrOrgId;
    public String deleteId;
    public int type;
}
