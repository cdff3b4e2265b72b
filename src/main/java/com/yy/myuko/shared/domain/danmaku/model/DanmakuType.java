/*
 * Enumerates three danmaku kinds, Scroll, Top and Bottom, and keeps a Kotlin entries list of them.
 */
package com.yy.myuko.shared.domain.danmaku.model;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum DanmakuType {

    Scroll, Top, Bottom;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
}
