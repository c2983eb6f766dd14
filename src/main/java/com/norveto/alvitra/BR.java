/*
 * Holds the integer ids that generated binding classes and observables pass to setVariable(int,
 * Object) and notifyPropertyChanged(int).
 */
package com.norveto.alvitra;

/**
 * Data binding IDs for bindable properties and layout variables. After _all, the values count up
 * from 1 in alphabetical order of the names. Code should refer to them by name, since each number
 * only holds for this exact set of names.
 */
public class BR {
    /**
     * Passing 0 reports that every bindable property of the observable changed, not one in
     * particular.
     */
    public static final int _all = 0;
    /**
     * ableSelect is the first name in the sort, so it takes 1.
     */
    public static final int ableSelect = 1;
    public static final int acronymy = 2;
    public static final int attendeeAddItemModel = 3;
    public static final int checkIconId = 4;
    public static final int checkStatus = 5;
    public static final int clickListener = 6;
    public static final int companyName = 7;
    public static final int conferenceAttendeeItemViewModel = 8;
    public static final int conferenceAttendeeViewModel = 9;
    public static final int conferenceDetailAttendViewModel = 10;
    public static final int conferenceDetailEnterMeetingViewModel = 11;
    public static final int conferenceDetailInfoViewModel = 12;
    public static final int conferenceDetailMemberViewModel = 13;
    public static final int conferenceViewModel = 14;
    public static final int contactsInviteViewModel = 15;
    public static final int contactsSearchViewModel = 16;
    public static final int contactsSelectItemViewModelClickListener = 17;
    public static final int contactsSelectItemViewModelDeleteClickListener = 18;
    /**
     * The sort is case-sensitive by character code. contactsSelectViewModel (19) comes before
     * contactsSelectedViewModel (20) because uppercase 'V' sorts before lowercase 'e'. In the same
     * way depViewModel (23) precedes deptId (24).
     */
    public static final int contactsSelectViewModel = 19;
    public static final int contactsSelectedViewModel = 20;
    public static final int contactsViewModel = 21;
    public static final int depItemViewModel = 22;
    public static final int depViewModel = 23;
    public static final int deptId = 24;
    public static final int deptName = 25;
    public static final int desp = 26;
    public static final int edit = 27;
    public static final int email = 28;
    public static final int footerViewModel = 29;
    public static final int fragment = 30;
    public static final int fullPinyin = 31;
    public static final int iconRes = 32;
    public static final int id = 33;
    public static final int inviteClickListener = 34;
    public static final int item = 35;
    public static final int itemModel = 36;
    /**
     * A name like listener is one id shared by every layout that declares a variable of that name;
     * the variable's type can differ between layouts.
     */
    public static final int listener = 37;
    public static final int loadMemberListener = 38;
    public static final int model = 39;
    public static final int name = 40;
    public static final int number = 41;
    public static final int onContactsListener = 42;
    /**
     * onContactsListener and onTerminalListener (42, 43) sort before online (44) because 'C' and
     * 'T' are uppercase.
     */
    public static final int onTerminalListener = 43;
    public static final int online = 44;
    public static final int onlineIconId = 45;
    public static final int operationSelectModel = 46;
    public static final int orgId = 47;
    public static final int orgName = 48;
    public static final int otherItemClicklistener = 49;
    public static final int otherViewModel = 50;
    public static final int parentId = 51;
    public static final int phone = 52;
    public static final int photo = 53;
    public static final int placeHolder = 54;
    public static final int position = 55;
    public static final int qrCodeClickListener = 56;
    public static final int rightImgRes = 57;
    public static final int rightText = 58;
    public static final int selectManageOnclick = 59;
    public static final int selected = 60;
    public static final int showBack = 61;
    public static final int showRightIcon = 62;
    public static final int showRightImg = 63;
    public static final int showRightText = 64;
    public static final int staffViewModel = 65;
    public static final int terminalItemViewModel = 66;
    public static final int terminalViewModel = 67;
    public static final int thumb = 68;
    public static final int title = 69;
    public static final int total = 70;
    public static final int viewModel = 71;
    /**
     * 72 names follow _all, so the last one takes 72. Adding a name that sorts before another
     * moves that one and every later id up by one.
     */
    public static final int webViewModel = 72;
}
