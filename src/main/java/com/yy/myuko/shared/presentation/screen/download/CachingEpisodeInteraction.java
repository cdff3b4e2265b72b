/*
 * Four interactions on a caching episode: pause, resume, retry and play; $ENTRIES lists them in
 * declaration order.
 */
package com.yy.myuko.shared.presentation.screen.download;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum CachingEpisodeInteraction {
    PAUSE,
    RESUME,
    RETRY,
    PLAY;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
}
