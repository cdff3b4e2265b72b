/*
 * Names three placements for a sent danmaku, Scroll, Top and Bottom, each holding a display label.
 */
package com.yy.myuko.shared.presentation.screen.episode.component;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum DanmakuSendPosition {
    Scroll("滚动"),
    Top("置顶"),
    Bottom("置底");

    private static final EnumEntries<DanmakuSendPosition> $ENTRIES = EnumEntriesKt.enumEntries(values());
    /**
     * The label has no getter, so it is read only inside the enum.
     */
    private final String label;

    private DanmakuSendPosition(String label) {
        this.label = label;
    }
}
