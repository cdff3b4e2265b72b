/*
 * Two drag directions, Forward and Backward, with $ENTRIES holding them as an EnumEntries list.
 */
package com.yy.myuko.feature.videoplayer.ui.vertical;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum DragDirection {
    Forward,
    Backward;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
}
