package com.norveto.alvitra.Bean;

import java.util.ArrayList;

/**
 * Gson body of add_invitation_members: the invited contact ids and terminal numbers. A null list
 * is left out of the JSON.
 */
public class AddInvitationMemberBean {
    public ArrayList<Integer> uoIds;
    public ArrayList<String> nums;
}
