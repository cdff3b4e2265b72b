/*
 * Room row caching one video's detail, keyed by videoId alone so each video has one row; most
 * descriptive fields are nullable.
 */
package com.yy.myuko.shared.data.media.model

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Separate coverUrl and coverLocalPath columns let a row hold a cover URL, a local file path, or
 * both.
 */
@Entity(tableName = "video_detail")
data class VideoDetailEntity(
    @PrimaryKey val videoId: Long,
    val title: String,
    val subTitle: String?,
    val coverUrl: String?,
    val coverLocalPath: String?,
    val description: String?,
    val score: Double?,
    val totalEpisodes: Int?,
    val currentEpisodes: Int?,
    val isFinished: Boolean?,
    val categoryName: String?,
    val year: Int?,
    val updateSchedule: String?,
    val customText: String?,
    val defaultAspectRatio: String?,
    val sourceRank: Int,
    val fetchedAt: Long,
    val updatedAt: Long,
)
