package com.norveto.alvitra.Bean;

/**
 * One entry of the remove_invitation_members body. type: 1 person (memberId = uoId), 2 terminal
 * (memberId = account number), 3 third-party user (memberId = usrId).
 */
public class RemoveInvitationMemberBean {
    public String memberId;
    public int type;
}
