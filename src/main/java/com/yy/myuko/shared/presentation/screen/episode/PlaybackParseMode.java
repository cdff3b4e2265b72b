/*
 * Five constants in declaration order; the cached entries list keeps that same order from
 * values().
 */
package com.yy.myuko.shared.presentation.screen.episode;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

/** 用户可见的"解析方式"枚举。 */
public enum PlaybackParseMode {
    Direct, ClientScript, ClientInject, ServerSide, Local;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
}
