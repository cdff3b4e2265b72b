package com.yy.myuko.feature.videoplayer.ui.gesture;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

/**
 * What a long-press on the player surface should do:
 *
 * - [Lock]: switch to fast-forward and stay there.
 * - [TemporaryBoost]: fast-forward only while held.
 * - [None]: no fast-forward.
 */
enum FastForwardAction {
    Lock,
    TemporaryBoost,
    None;

    /**
     * Builds the Kotlin entries list in the order Lock, TemporaryBoost, None.
     */
    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
}
