package com.norveto.alvitra.Bean;

/**
 * Actions of the pop-up menu items (PopMenuActionItem).
 */
public enum MenuAction {
    MENU_ACTION_NONE,
    MENU_ACTION_CALENDAR,
    MENU_ACTION_CANCEL,
    MENU_ACTION_LIVE,
    MENU_ACTION_VOTE
}
