/*
 * Defines the two constants Idle and Checking and builds $ENTRIES once from values() when the enum
 * class initializes.
 */
package com.yy.myuko.shared.presentation.screen.setting;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum CheckUpdateState {
    Idle,
    Checking;

    private static final EnumEntries<CheckUpdateState> $ENTRIES = EnumEntriesKt.enumEntries(values());
}
