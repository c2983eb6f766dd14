/*
 * Holds observable UI state for choosing conference attendees: whether a bottom selection bar is
 * shown (hidden at first) and which select-all icon to draw (the none-selected drawable at first).
 */
package com.norveto.alvitra.ui.conference.create.viewmodel;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableInt;
import android.support.annotation.NonNull;

import com.norveto.alvitra.R;

public class ConferenceAttendeeViewModel extends AndroidViewModel {

    //是否显示选中底部布局
    public ObservableBoolean isShowBottom = new ObservableBoolean(false);

    //全选 图片
    public ObservableInt selectAllRes = new ObservableInt(R.drawable.icon_item_select_none);

    /**
     * The default AndroidViewModel factory looks for a constructor that takes an Application.
     */
    public ConferenceAttendeeViewModel(@NonNull Application application) {
        super(application);
    }
}
