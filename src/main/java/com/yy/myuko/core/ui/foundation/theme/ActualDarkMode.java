/*
 * Holds the resolved theme as one of two constants.
 */
package com.yy.myuko.core.ui.foundation.theme;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

/** 真实主题，区分 light/dark */
public enum ActualDarkMode {
    Light,
    Dark;

    /**
     * Built once from values(), so entries keep declaration order: Light, then Dark.
     */
    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
}
