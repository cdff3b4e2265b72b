package com.yy.myuko.shared.domain.playback.model;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

/**
 * Pairs each kind of failed resource in a diagnostic (manifest, segment, key, other) with a fixed
 * lowercase string from getWireValue, independent of the constant names.
 */
public enum PlaybackDiagnosticFailedResourceKind {
   Manifest("manifest"),
   Segment("segment"),
   Key("key"),
   Other("other");

   private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
   private final String wireValue;

   private PlaybackDiagnosticFailedResourceKind(String wireValue) {
      this.wireValue = wireValue;
   }

   public final String getWireValue() {
      return this.wireValue;
   }
}
