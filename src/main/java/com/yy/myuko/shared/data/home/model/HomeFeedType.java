/*
 * Names the two home feed kinds, with their entries cached once in $ENTRIES.
 */
package com.yy.myuko.shared.data.home.model;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum HomeFeedType {
    HOT_PLAY,
    RECOMMENDATION;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
}
