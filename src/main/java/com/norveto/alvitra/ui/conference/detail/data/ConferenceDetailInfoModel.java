/*
 * Holds the detail page's title and info rows as ready-made display strings, plus a few ints and a
 * flag. Each field is reached through a plain getter and setter that stores or returns the value
 * with no checks or formatting. The class extends data binding's BaseObservable. Its one static
 * method is a binding adapter that takes a TextView's startTime and endTime attributes and writes
 * them as a single range line.
 */
package com.norveto.alvitra.ui.conference.detail.data;

import android.databinding.BaseObservable;
import android.databinding.BindingAdapter;
import android.widget.TextView;

/**
 * The title and info rows of the detail page, as display strings. colorStatus is the colour of
 * currentStatus; conferenceStatus as in ConferenceStatusModel.
 */
public class ConferenceDetailInfoModel extends BaseObservable {
    private String title;
    private String invitor;
    private String date;
    /**
     * Stored apart from date; nothing here compares the two or requires either to be set.
     */
    private String endDate;
    private String startTime;
    private String endTime;
    private String totalTime;
    /**
     * vmrNum and the two passwords are Strings, so any leading zeros a caller supplies are kept
     * exactly as given.
     */
    private String vmrNum;
    private String hostPassword;
    private String guestPassword;
    private String currentStatus;
    private int colorStatus;
    /**
     * Kept as the raw status int, separate from currentStatus, which holds the already-worded
     * text.
     */
    private int conferenceStatus;
    /**
     * A plain boolean field, so it reads false until setOrganizer is called.
     */
    private boolean organizer;
    private String description;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getInvitor() {
        return invitor;
    }

    public void setInvitor(String invitor) {
        this.invitor = invitor;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getTotalTime() {
        return totalTime;
    }

    public void setTotalTime(String totalTime) {
        this.totalTime = totalTime;
    }

    public String getVmrNum() {
        return vmrNum;
    }

    public void setVmrNum(String vmrNum) {
        this.vmrNum = vmrNum;
    }

    public String getHostPassword() {
        return hostPassword;
    }

    public void setHostPassword(String hostPassword) {
        this.hostPassword = hostPassword;
    }

    public String getGuestPassword() {
        return guestPassword;
    }

    public void setGuestPassword(String guestPassword) {
        this.guestPassword = guestPassword;
    }

    public String getCurrentStatus() {
        return currentStatus;
    }

    public void setCurrentStatus(String currentStatus) {
        this.currentStatus = currentStatus;
    }

    public int getColorStatus() {
        return colorStatus;
    }

    public void setColorStatus(int colorStatus) {
        this.colorStatus = colorStatus;
    }

    public int getConferenceStatus() {
        return conferenceStatus;
    }

    public void setConferenceStatus(int conferenceStatus) {
        this.conferenceStatus = conferenceStatus;
    }

    public boolean isOrganizer() {
        return organizer;
    }

    public void setOrganizer(boolean organizer) {
        this.organizer = organizer;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * The info item's hour line, e.g. "09:00 - 10:30".
     */
    @BindingAdapter({"startTime", "endTime"})
    public static void setStartEndTime(TextView view, String startTime, String endTime) {
        // Each null side becomes an empty string before joining, so startTime "09:00" with endTime
        // null shows "09:00 - ", and both null shows " - "; the separator is always written.
        view.setText((startTime == null ? "" : startTime) + " - " + (endTime == null ? "" : endTime));
    }
}
