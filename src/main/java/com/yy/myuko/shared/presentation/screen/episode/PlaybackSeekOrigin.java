/*
 * Three constants, with the entries list built once from values() when the enum class loads.
 */
package com.yy.myuko.shared.presentation.screen.episode;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

/**
 * internal seek 的来源辨识：用户 seek、跳过片头片尾、切换清晰度。
 */
public enum PlaybackSeekOrigin {
    User, SkipIntroOutro, QualitySwitch;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
}
