package com.yy.myuko.feature.videoplayer.ui.gesture;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum SkipDirection {
    /** Skip forward (towards end of episode). */
    FORWARD,

    /** Skip backward (towards start of episode). */
    BACKWARD;

    /**
     * Builds the Kotlin entries list in declaration order, starting with FORWARD.
     */
    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
}
