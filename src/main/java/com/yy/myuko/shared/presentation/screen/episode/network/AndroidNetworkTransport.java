/*
 * Lists the coarse network kinds: unknown, offline, Wi-Fi, Ethernet or cellular, with no cellular
 * generation.
 */
package com.yy.myuko.shared.presentation.screen.episode.network;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum AndroidNetworkTransport {
    Unknown,
    Offline,
    Wifi,
    Ethernet,
    Cellular,
    ;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
}
