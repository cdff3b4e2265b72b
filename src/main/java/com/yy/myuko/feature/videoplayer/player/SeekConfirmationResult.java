/*
 * Lists the three outcomes a confirmed seek can resume with: Confirmed, Superseded or Failed.
 */
package com.yy.myuko.feature.videoplayer.player;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum SeekConfirmationResult {
    Confirmed,
    Superseded,
    Failed;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
}
