/*
 * Two episode layouts, Grid and List, with no data held per entry.
 */
package com.yy.myuko.shared.presentation.screen.episode.component;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum EpisodeDisplayMode {
    Grid,
    List;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
}
