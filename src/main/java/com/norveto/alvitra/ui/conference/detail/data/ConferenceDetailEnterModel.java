package com.norveto.alvitra.ui.conference.detail.data;

import java.io.Serializable;

/**
 * The ways into a meeting: web address, app number and password, hardware call, phone dial-in.
 * conferenceStatus as in ConferenceStatusModel.
 */
public class ConferenceDetailEnterModel implements Serializable {
    public String meetingAddress;
    public String meetingNumber;
    public String meetingPassword;
    public String hardwareAddress;
    public String hardwarePassword;
    public String phoneNumberInner;
    public String phoneNumberOuter;
    public String phoneNumberVmr;
    public String phoneNumberVmrPassword;
    public int conferenceStatus;
}
