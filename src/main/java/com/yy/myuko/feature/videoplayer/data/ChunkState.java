package com.yy.myuko.feature.videoplayer.data;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

/**
 * Download state of a single chunk.
 *
 * <p>[NOT_AVAILABLE] is distinct from [NONE] ("never probed") and from
 * [DOWNLOADING].
 */
public enum ChunkState {
    NONE,
    DOWNLOADING,
    DONE,

    /** Known to be unavailable. */
    NOT_AVAILABLE;

    /**
     * Builds the Kotlin entries list once from values(), in declaration order.
     */
    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
}
