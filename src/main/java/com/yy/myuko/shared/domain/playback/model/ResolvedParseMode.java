package com.yy.myuko.shared.domain.playback.model;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

/**
 * Enumerates five resolved parse modes. Unlike the other playback enums here, these constants
 * carry no separate string value.
 */
public enum ResolvedParseMode {
   Direct,
   ClientScript,
   ClientInject,
   ServerSide,
   Local;

   private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
}
