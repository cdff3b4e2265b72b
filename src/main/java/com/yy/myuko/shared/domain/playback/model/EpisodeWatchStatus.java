/*
 * Sorts how far an episode has been watched into three states: Unwatched, InProgress carrying the
 * position, or Completed. Companion.from turns a position and a duration into one of these states,
 * and EpisodeWatchProgress.getStatus calls it. Unwatched and Completed are singletons, so they
 * compare by type and each returns a fixed hash.
 */
package com.yy.myuko.shared.domain.playback.model;

import androidx.compose.runtime.internal.StabilityInferred;
import androidx.compose.runtime.snapshots.a_2;

public interface EpisodeWatchStatus {
   EpisodeWatchStatus.Companion Companion = EpisodeWatchStatus.Companion.$$INSTANCE;

   public static final class Companion {
      static final EpisodeWatchStatus.Companion $$INSTANCE = new EpisodeWatchStatus.Companion();

      private Companion() {
      }

      // At least 95% of the duration counts as completed
      public final EpisodeWatchStatus from(long positionMs, long durationMs) {
         // The checks run in order. A non-positive position is Unwatched even when the duration is
         // unknown. A positive position with a non-positive duration stays InProgress, so nothing
         // is divided by zero. Otherwise the ratio decides: 57000/60000 = 0.95 gives Completed,
         // 56999/60000 gives InProgress(56999), and a position past the duration is Completed.
         // Dividing as doubles keeps the fraction that long division would truncate to zero.
         return positionMs <= 0L ? EpisodeWatchStatus.Unwatched.INSTANCE : (durationMs <= 0L || (double)positionMs / (double)durationMs < 0.95D ? (EpisodeWatchStatus)(new EpisodeWatchStatus.InProgress(positionMs)) : EpisodeWatchStatus.Completed.INSTANCE);
      }
   }

   @StabilityInferred(
      parameters = 1
   )
   public static final class Completed implements EpisodeWatchStatus {
      public static final EpisodeWatchStatus.Completed INSTANCE = new EpisodeWatchStatus.Completed();

      private Completed() {
      }

      public boolean equals(Object o) {
         if (this == o) {
            return true;
         } else {
            return o instanceof EpisodeWatchStatus.Completed;
         }
      }

      public int hashCode() {
         return 1101473752;
      }

      public String toString() {
         return "Completed";
      }
   }

   @StabilityInferred(
      parameters = 1
   )
   public static final class InProgress implements EpisodeWatchStatus {
      /**
       * This is the raw position passed to from, so it is always positive when produced there.
       */
      private final long positionMs;

      public InProgress(long positionMs) {
         this.positionMs = positionMs;
      }

      public final long getPositionMs() {
         return this.positionMs;
      }

      public String toString() {
         return a_2.l("InProgress(positionMs=", this.positionMs, ")");
      }

      public boolean equals(Object o) {
         if (this == o) {
            return true;
         } else if (!(o instanceof EpisodeWatchStatus.InProgress)) {
            return false;
         } else {
            EpisodeWatchStatus.InProgress progress = (EpisodeWatchStatus.InProgress)o;
            return this.positionMs == progress.positionMs;
         }
      }

      public int hashCode() {
         return Long.hashCode(this.positionMs);
      }
   }

   @StabilityInferred(
      parameters = 1
   )
   public static final class Unwatched implements EpisodeWatchStatus {
      public static final EpisodeWatchStatus.Unwatched INSTANCE = new EpisodeWatchStatus.Unwatched();

      private Unwatched() {
      }

      public boolean equals(Object o) {
         if (this == o) {
            return true;
         } else {
            return o instanceof EpisodeWatchStatus.Unwatched;
         }
      }

      public int hashCode() {
         return 1047203458;
      }

      public String toString() {
         return "Unwatched";
      }
   }
}
