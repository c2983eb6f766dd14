/*
 * Exposes one ConferenceDetailMemberModel through a public field; the constructor only stores the
 * given reference, so the model has to be supplied when the view model is built.
 */
package com.norveto.alvitra.ui.conference.detail.viewmodel;

import android.arch.lifecycle.ViewModel;

import com.norveto.alvitra.ui.conference.detail.data.ConferenceDetailMemberModel;

public class ConferenceDetailMemberViewModel extends ViewModel {

    public ConferenceDetailMemberModel memberBean;


    public ConferenceDetailMemberViewModel(ConferenceDetailMemberModel tmpMemberBean) {
        memberBean = tmpMemberBean;
    }
}
