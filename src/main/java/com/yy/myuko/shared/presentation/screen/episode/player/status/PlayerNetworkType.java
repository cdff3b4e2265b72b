/*
 * Each network kind carries a display label fixed at construction and read through getLabel. Some
 * labels are plain ASCII such as WIFI or 5G, others are escaped Unicode text. Unlike the Android
 * network enums, there is no Unknown or Ethernet constant.
 */
package com.yy.myuko.shared.presentation.screen.episode.player.status;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum PlayerNetworkType {
    Offline("\u65e0\u7f51\u7edc"),
    Wifi("WIFI"),
    Cellular("\u8702\u7a9d"),
    Cellular2G("2G"),
    Cellular3G("3G"),
    Cellular4G("4G"),
    Cellular5G("5G"),
    ;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    private final String label;

    private PlayerNetworkType(String label) {
        this.label = label;
    }

    public final String getLabel() {
        return this.label;
    }
}
