/*
 * Four plain constants, Loading, Ready, Unavailable and Unsupported, with no data beyond name and
 * ordinal.
 */
package com.yy.myuko.shared.domain.ad;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum AdInitStatus {
    Loading,
    Ready,
    Unavailable,
    Unsupported;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
}
