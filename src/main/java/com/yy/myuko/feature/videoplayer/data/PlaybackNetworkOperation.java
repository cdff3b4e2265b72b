/*
 * Lists three network operations playback can perform (normal play, seek and source switch), each
 * holding a fixed string.
 */
package com.yy.myuko.feature.videoplayer.data;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum PlaybackNetworkOperation {
    Normal("normal"),
    Seek("seek"),
    SourceSwitch("source_switch");

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
    /**
     * Snake-case text set once per constant, for example source_switch for SourceSwitch.
     */
    private final String wireValue;

    PlaybackNetworkOperation(String wireValue) {
        this.wireValue = wireValue;
    }
}
