package com.yy.myuko.shared.domain.playback.model;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

/**
 * Pairs each diagnostic event kind (slow start, stall, error) with a fixed snake_case string from
 * getWireValue. Inside this enum, Error names the constant, not java.lang.Error.
 */
public enum PlaybackDiagnosticEventType {
   SlowStart("slow_start"),
   Stall("stall"),
   Error("error");

   private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
   private final String wireValue;

   private PlaybackDiagnosticEventType(String wireValue) {
      this.wireValue = wireValue;
   }

   public final String getWireValue() {
      return this.wireValue;
   }
}
