/*
 * Names the two sides where a status element sits in an episode cell.
 */
package com.yy.myuko.shared.presentation.screen.episode.player.panel;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum EpisodeCellStatusPosition {
    Start,
    End,
    ;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
}
