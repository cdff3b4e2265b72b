/*
 * Two advertising backends, Honey and ToBid, which $ENTRIES lists in declared order.
 */
package com.yy.myuko.shared.data.advertising;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum AdBackend {
    Honey,
    ToBid;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
}
