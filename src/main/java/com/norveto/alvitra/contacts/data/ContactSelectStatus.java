package com.norveto.alvitra.contacts.data;

/**
 * Selection state of a contacts row. SELECT_ENABLE marks a row that cannot be selected (already
 * invited).
 */
public enum ContactSelectStatus {
    SELECT_NONE,
    SELECT_PART,
    SELECT_ALL,
    SELECT_ENABLE
}
