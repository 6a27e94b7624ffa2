package com.dramerex.boss.dialog;

/**
 * The boss member home's popups: rights now in effect, a trial member's reminder, an expired
 * trial, a non-member, and the reminder near the end of the trial.
 */
public enum PopupType {
    RIGHTS_EFFECT,
    EXPERIENCE_MEMBER,
    EXPERIENCE_MEMBER_EXPIRE,
    MEMBER_NOT,
    EXPERIENCE_MEMBER_POPSHOW
}
