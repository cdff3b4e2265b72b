package com.yy.myuko.feature.videoplayer.orchestrator;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

/**
 * Lifecycle state of a player slot from the orchestrator's perspective.
 */
public enum SlotState {
    ACTIVE,
    WARM,
    PREFETCHING,
    IDLE;

    /**
     * Builds the Kotlin entries list in declaration order, starting with ACTIVE.
     */
    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
}
