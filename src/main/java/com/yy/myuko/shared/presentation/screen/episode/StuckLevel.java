/*
 * Four levels declared from None to Upgrade, so ordinal rises in that order: 0 for None, 3 for
 * Upgrade.
 */
package com.yy.myuko.shared.presentation.screen.episode;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

/**
 * 卡顿递进分层，决定文案档位与是否引导换源。
 * - None：未卡顿
 * - Calming：安抚型文案
 * - Humorous：自嘲型文案
 * - Upgrade：引导换源的文案
 */
public enum StuckLevel {
    None, Calming, Humorous, Upgrade;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
}
