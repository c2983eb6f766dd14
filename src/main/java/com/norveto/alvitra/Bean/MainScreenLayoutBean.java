/*
 * Holds the main-screen scheme that is passed as Gson JSON to and from the layout screen, with
 * plain accessors and no logic. The class does not tie the three mode flags together, so which one
 * applies when several are true is up to the code that reads them. Both lists are null after
 * parsing whenever the JSON omits them.
 */
package com.norveto.alvitra.Bean;

import com.alvitra.callcenter.entity.ParticipantBean;

import java.util.List;

/**
 * The saved main-screen scheme (Gson to and from the layout screen's intent): automatic,
 * all or fixed polling, the polling interval in seconds, and the chosen participants.
 */
public class MainScreenLayoutBean {
    private boolean ifAuto;
    private boolean allPolling;
    private boolean fixedPolling;
    private int timer;
    /**
     * Nothing here relates this list to checkedList or keeps the two in step; each is set and read
     * on its own.
     */
    private List<ParticipantBean> mainList;
    private List<ParticipantBean> checkedList;

    public boolean isIfAuto() {
        return ifAuto;
    }

    public void setIfAuto(boolean ifAuto) {
        this.ifAuto = ifAuto;
    }

    public boolean isAllPolling() {
        return allPolling;
    }

    public void setAllPolling(boolean allPolling) {
        this.allPolling = allPolling;
    }

    public boolean isFixedPolling() {
        return fixedPolling;
    }

    public void setFixedPolling(boolean fixedPolling) {
        this.fixedPolling = fixedPolling;
    }

    public int getTimer() {
        return timer;
    }

    public void setTimer(int timer) {
        this.timer = timer;
    }

    public List<ParticipantBean> getMainList() {
        return mainList;
    }

    public void setMainList(List<ParticipantBean> mainList) {
        this.mainList = mainList;
    }

    public List<ParticipantBean> getCheckedList() {
        return checkedList;
    }

    public void setCheckedList(List<ParticipantBean> checkedList) {
        this.checkedList = checkedList;
    }
}
