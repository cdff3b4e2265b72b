package com.yy.myuko.shared.presentation.screen.episode.layout.narrowfull.panel;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

/**
 * Names two tabs, Intro and Episode; in this declared order Intro has ordinal 0.
 */
public enum VerticalSelectEpisodeTab {
    Intro,
    Episode;

    private static final EnumEntries<VerticalSelectEpisodeTab> $ENTRIES = EnumEntriesKt.enumEntries(values());
}
