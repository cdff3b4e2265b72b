/*
 * Holds the same five coarse network kinds as AndroidNetworkTransport, plus cellular split by
 * generation from 2G to 5G.
 */
package com.yy.myuko.shared.presentation.screen.episode.network;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum AndroidPlayerNetworkType {
    Unknown,
    Offline,
    Wifi,
    Ethernet,
    Cellular,
    Cellular2G,
    Cellular3G,
    Cellular4G,
    Cellular5G,
    ;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
}
