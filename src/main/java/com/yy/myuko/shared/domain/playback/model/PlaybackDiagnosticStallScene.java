package com.yy.myuko.shared.domain.playback.model;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

/**
 * Pairs each stall scene with a fixed string from getWireValue. SourceSwitch maps to
 * source_switch, so the string is not simply the lowercased constant name.
 */
public enum PlaybackDiagnosticStallScene {
   Normal("normal"),
   Seek("seek"),
   SourceSwitch("source_switch");

   private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
   private final String wireValue;

   private PlaybackDiagnosticStallScene(String wireValue) {
      this.wireValue = wireValue;
   }

   public final String getWireValue() {
      return this.wireValue;
   }
}
