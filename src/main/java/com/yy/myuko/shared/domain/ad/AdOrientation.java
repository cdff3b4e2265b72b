/*
 * Two-value enum, Landscape or Portrait, with no fields beyond its constants.
 */
package com.yy.myuko.shared.domain.ad;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum AdOrientation {
    Landscape,
    Portrait;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
}
