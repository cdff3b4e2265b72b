/*
 * Names three display modes for an episode cell: grid, list or chip.
 */
package com.yy.myuko.shared.presentation.screen.episode.player.panel;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum EpisodeCellLayoutMode {
    Grid,
    List,
    Chip,
    ;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
}
