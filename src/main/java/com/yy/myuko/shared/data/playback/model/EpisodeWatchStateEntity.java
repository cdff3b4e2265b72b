package com.yy.myuko.shared.data.playback.model;

import androidx.collection.a_2;
import androidx.compose.runtime.internal.StabilityInferred;
import androidx.fragment.app.e_2;
import androidx.room.Entity;
import androidx.room.Index;

import app.di.bindings.UiHelpers;

/**
 * The composite key allows one row per (videoId, episodeNum); the videoId index serves lookups of
 * all episodes of one video.
 */
@StabilityInferred(parameters = 1)
@Entity(indices = {@Index("videoId")}, primaryKeys = {"videoId", "episodeNum"}, tableName = "episode_watch_state")
public final class EpisodeWatchStateEntity {
    private final long videoId;
    private final int episodeNum;
    private final long positionMs;
    private final long durationMs;
    private final long updatedAt;

    public EpisodeWatchStateEntity(long videoId, int episodeNum, long positionMs, long durationMs, long updatedAt) {
        this.videoId = videoId;
        this.episodeNum = episodeNum;
        this.positionMs = positionMs;
        this.durationMs = durationMs;
        this.updatedAt = updatedAt;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof EpisodeWatchStateEntity)) {
            return false;
        }
        EpisodeWatchStateEntity episodeWatchStateEntity = (EpisodeWatchStateEntity) obj;
        // Compares progress and timestamp too, so two states of the same episode with different
        // positions are unequal.
        if (this.videoId == episodeWatchStateEntity.videoId && this.episodeNum == episodeWatchStateEntity.episodeNum && this.positionMs == episodeWatchStateEntity.positionMs && this.durationMs == episodeWatchStateEntity.durationMs && this.updatedAt == episodeWatchStateEntity.updatedAt) {
            return true;
        }
        return false;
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

    public final long getUpdatedAt() {
        return this.updatedAt;
    }

    public final long getVideoId() {
        return this.videoId;
    }

    public int hashCode() {
        // Covers the same five fields as equals in declaration order; a new field must go into
        // both.
        return Long.hashCode(this.updatedAt) + a_2.D(this.durationMs, a_2.D(this.positionMs, a_2.c(this.episodeNum, Long.hashCode(this.videoId) * 31, 31), 31), 31);
    }

    public String toString() {
        long videoId = this.videoId;
        int episodeNum = this.episodeNum;
        long positionMs = this.positionMs;
        long durationMs = this.durationMs;
        long updatedAt = this.updatedAt;
        StringBuilder buildIntLongStringBuilder = UiHelpers.buildIntLongStringBuilder(episodeNum, videoId, "EpisodeWatchStateEntity(videoId=", ", episodeNum=");
        e_2.x(positionMs, ", positionMs=", ", durationMs=", buildIntLongStringBuilder);
        return androidx.compose.runtime.snapshots.a_2.j(updatedAt, ", updatedAt=", ")", buildIntLongStringBuilder.append(durationMs));
    }
}
