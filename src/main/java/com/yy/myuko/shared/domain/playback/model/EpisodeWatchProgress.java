/*
 * Holds one saved playback position for an episode of a video and derives its watch status on
 * demand. Position and duration are in milliseconds. Equality and hashing cover all five fields,
 * so two records for the same episode differ when only updatedAt differs.
 */
package com.yy.myuko.shared.domain.playback.model;

import app.di.bindings.UiHelpers;

import androidx.collection.a_2;
import androidx.compose.runtime.internal.StabilityInferred;
import androidx.fragment.app.e_2;

@StabilityInferred(parameters = 1)
public final class EpisodeWatchProgress {
   private final long durationMs;
   private final int episodeNum;
   private final long positionMs;
   private final long updatedAt;
   private final long videoId;

   public EpisodeWatchProgress(long videoId, int episodeNum, long positionMs, long durationMs, long updatedAt) {
      this.videoId = videoId;
      this.episodeNum = episodeNum;
      this.positionMs = positionMs;
      this.durationMs = durationMs;
      this.updatedAt = updatedAt;
   }

   public final long getDurationMs() {
      return this.durationMs;
   }

   public final int getEpisodeNum() {
      return this.episodeNum;
   }

   public final long getPositionMs() {
      return this.positionMs;
   }

   /**
    * The status is recomputed from positionMs and durationMs on every call, not stored. For
    * example, 30000 of 1200000 ms gives InProgress(30000). A positive position with a zero or
    * negative duration also gives InProgress.
    */
   public final EpisodeWatchStatus getStatus() {
      return EpisodeWatchStatus.Companion.from(this.positionMs, this.durationMs);
   }

   public final long getUpdatedAt() {
      return this.updatedAt;
   }

   public final long getVideoId() {
      return this.videoId;
   }

   /**
    * Every field that equals compares feeds into the hash, so equal records always hash alike and
    * the class works as a map key or set element.
    */
   public int hashCode() {
      return Long.hashCode(this.updatedAt) + a_2.D(this.durationMs, a_2.D(this.positionMs, a_2.c(this.episodeNum, Long.hashCode(this.videoId) * 31, 31), 31), 31);
   }

   public String toString() {
      long videoId = this.videoId;
      int episodeNum = this.episodeNum;
      long positionMs = this.positionMs;
      long durationMs = this.durationMs;
      long updatedAt = this.updatedAt;
      StringBuilder builder = UiHelpers.buildIntLongStringBuilder(episodeNum, videoId, "EpisodeWatchProgress(videoId=", ", episodeNum=");
      e_2.x(positionMs, ", positionMs=", ", durationMs=", builder);
      return androidx.compose.runtime.snapshots.a_2.j(updatedAt, ", updatedAt=", ")", builder.append(durationMs));
   }

   /**
    * Comparison is exact with no tolerance: positions one millisecond apart make different
    * records, and the first mismatching field returns false.
    */
   public boolean equals(Object o) {
      if (this == o) {
         return true;
      } else if (!(o instanceof EpisodeWatchProgress)) {
         return false;
      } else {
         EpisodeWatchProgress progress = (EpisodeWatchProgress)o;
         if (this.videoId != progress.videoId) {
            return false;
         } else if (this.episodeNum != progress.episodeNum) {
            return false;
         } else if (this.positionMs != progress.positionMs) {
            return false;
         } else if (this.durationMs != progress.durationMs) {
            return false;
         } else {
            return this.updatedAt == progress.updatedAt;
         }
      }
   }
}
