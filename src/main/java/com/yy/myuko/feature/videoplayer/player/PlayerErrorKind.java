package com.yy.myuko.feature.videoplayer.player;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

/**
 * High-level player error taxonomy.
 */
public enum PlayerErrorKind {
    /** I/O (network / file read). */
    Io,

    /** Decoder. */
    Decode,

    /** Anything else. */
    Unknown;

    /**
     * Entries follow declaration order: Io, Decode, Unknown. Reordering them changes the ordinals.
     */
    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
}
