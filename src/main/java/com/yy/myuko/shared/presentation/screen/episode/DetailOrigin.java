/*
 * Four constants naming where video detail came from, with a cached entries list built from
 * values().
 */
package com.yy.myuko.shared.presentation.screen.episode;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum DetailOrigin {
    Remote, LocalFirst, Merged, LocalOnly;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
}
