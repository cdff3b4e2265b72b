/*
 * Tells whether an ad SDK error arose during Load or during Play.
 */
package com.yy.myuko.shared.domain.ad;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum AdSdkErrorPhase {
    Load,
    Play;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
}
