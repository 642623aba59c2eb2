package com.litesuits.orm.db.enums;

/**
 * Stand-in for LiteOrm's AssignType: who gives a primary key its value.
 */
public enum AssignType {
    /** The caller sets the key before saving; a row with the same key is replaced. */
    BY_MYSELF
}
