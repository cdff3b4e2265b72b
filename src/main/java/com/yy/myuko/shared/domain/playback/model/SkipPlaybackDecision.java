/*
 * Represents a decision about skipping part of an episode: do nothing, reset an invalid
 * configuration, or skip the intro or outro to a target position in milliseconds. Two stateless
 * singletons compare by type with a fixed hash. Two value classes carry the target position and
 * compare by it.
 */
package com.yy.myuko.shared.domain.playback.model;

import androidx.compose.runtime.internal.StabilityInferred;
import androidx.compose.runtime.snapshots.a_2;

public interface SkipPlaybackDecision {
   @StabilityInferred(
      parameters = 1
   )
   public static final class None implements SkipPlaybackDecision {
      public static final SkipPlaybackDecision.None INSTANCE = new SkipPlaybackDecision.None();

      private None() {
      }

      public boolean equals(Object o) {
         if (this == o) {
            return true;
         } else {
            return o instanceof SkipPlaybackDecision.None;
         }
      }

      public int hashCode() {
         return 1177871035;
      }

      public String toString() {
         return "None";
      }
   }

   @StabilityInferred(
      parameters = 1
   )
   public static final class ResetInvalidConfiguration implements SkipPlaybackDecision {
      public static final SkipPlaybackDecision.ResetInvalidConfiguration INSTANCE = new SkipPlaybackDecision.ResetInvalidConfiguration();

      private ResetInvalidConfiguration() {
      }

      public boolean equals(Object o) {
         if (this == o) {
            return true;
         } else {
            return o instanceof SkipPlaybackDecision.ResetInvalidConfiguration;
         }
      }

      public int hashCode() {
         return -1884709749;
      }

      public String toString() {
         return "ResetInvalidConfiguration";
      }
   }

   @StabilityInferred(
      parameters = 1
   )
   public static final class SkipIntro implements SkipPlaybackDecision {
      private final long targetPositionMillis;

      /**
       * The target is stored as given with no range check, so a negative value or one past the end
       * reaches whoever acts on it unchanged.
       */
      public SkipIntro(long targetPositionMillis) {
         this.targetPositionMillis = targetPositionMillis;
      }

      public final long getTargetPositionMillis() {
         return this.targetPositionMillis;
      }

      public String toString() {
         return a_2.l("SkipIntro(targetPositionMillis=", this.targetPositionMillis, ")");
      }

      /**
       * Two SkipIntro values are equal only when their targets match to the millisecond. A
       * SkipOutro with the same target is never equal, because the instanceof check fails.
       */
      public boolean equals(Object o) {
         if (this == o) {
            return true;
         } else if (!(o instanceof SkipPlaybackDecision.SkipIntro)) {
            return false;
         } else {
            SkipPlaybackDecision.SkipIntro intro = (SkipPlaybackDecision.SkipIntro)o;
            return this.targetPositionMillis == intro.targetPositionMillis;
         }
      }

      public int hashCode() {
         return Long.hashCode(this.targetPositionMillis);
      }
   }

   @StabilityInferred(
      parameters = 1
   )
   public static final class SkipOutro implements SkipPlaybackDecision {
      private final long targetPositionMillis;

      /**
       * Same shape as SkipIntro but a distinct type, so callers must tell intro and outro apart by
       * class rather than by target value.
       */
      public SkipOutro(long targetPositionMillis) {
         this.targetPositionMillis = targetPositionMillis;
      }

      public final long getTargetPositionMillis() {
         return this.targetPositionMillis;
      }

      public String toString() {
         return a_2.l("SkipOutro(targetPositionMillis=", this.targetPositionMillis, ")");
      }

      public boolean equals(Object o) {
         if (this == o) {
            return true;
         } else if (!(o instanceof SkipPlaybackDecision.SkipOutro)) {
            return false;
         } else {
            SkipPlaybackDecision.SkipOutro outro = (SkipPlaybackDecision.SkipOutro)o;
            return this.targetPositionMillis == outro.targetPositionMillis;
         }
      }

      public int hashCode() {
         return Long.hashCode(this.targetPositionMillis);
      }
   }
}
