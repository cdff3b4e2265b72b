/*
 * Pairs each decode mode with a fixed lowercase string exposed by getWireValue. That string stays
 * the same if a constant is renamed.
 */
package com.yy.myuko.shared.domain.playback.model;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum PlaybackDecodeMode {
   Hard("hard"),
   Software("software"),
   Unknown("unknown");

   private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
   private final String wireValue;

   private PlaybackDecodeMode(String wireValue) {
      this.wireValue = wireValue;
   }

   public final String getWireValue() {
      return this.wireValue;
   }
}
