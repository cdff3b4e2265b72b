/*
 * Lists four emphasis values in declaration order, with an entries list cached from values().
 */
package com.yy.myuko.shared.presentation.screen.welfare;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum DailySignInCellEmphasis {
    Highlighted,
    Claimed,
    Milestone,
    Regular;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
}
