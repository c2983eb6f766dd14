package com.norveto.alvitra.presenter;

import com.alvitra.callcenter.entity.ParticipantBean;
import com.norveto.alvitra.Bean.MainScreenLayoutBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Plain state holder for the main-screen layout, polling interval and participant lists. The only
 * logic is in the layout setter.
 */
public class MainModelPresenter {

    private String mLayout;//布局
    private MainScreenLayoutBean bean;
    private int pollingInterval = 5;//轮询间隔时间

    private List<ParticipantBean> participantList = new ArrayList<>();//所有参会人
    private List<ParticipantBean> mainList = new ArrayList<>();//大画面勾选的人
    private List<ParticipantBean> checkedList = new ArrayList<>();//选择参会人时选中的图标

    public String getmLayout() {
        return mLayout;
    }

    public void setmLayout(String mLayout) {
        // The field always ends equal to the argument, including null, so this check never blocks
        // an assignment.
        if (this.mLayout == null || (!this.mLayout.equals(mLayout))) {
            this.mLayout = mLayout;
        }
    }


    public MainScreenLayoutBean getBean() {
        return bean;
    }

    public void setBean(MainScreenLayoutBean bean) {
        this.bean = bean;
    }

    public int getPollingInterval() {
        return pollingInterval;
    }

    public void setPollingInterval(int pollingInterval) {
        this.pollingInterval = pollingInterval;
    }

    public List<ParticipantBean> getParticipantList() {
        return participantList;
    }

    /**
     * Keeps the caller's list itself rather than a copy, so later changes by either side are
     * shared. The other list setters behave the same way.
     */
    public void setParticipantList(List<ParticipantBean> participantList) {
        this.participantList = participantList;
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

    /**
     * Drops main-list entry index; the caller redraws.
     */
    public void removeMain(int index) {
        mainList.remove(index);
    }

    /**
     * Polling takes over from main-screen slot on: main entries at that slot and after it leave
     * the main list before the checked (polling) list is chosen for the remaining slots.
     */
    public void makingParticipantCheckedList(int slot) {
        while (mainList.size() > slot) {
            mainList.remove(slot);
        }
    }
}
