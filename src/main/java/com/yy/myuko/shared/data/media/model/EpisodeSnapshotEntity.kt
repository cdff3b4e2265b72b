/*
 * Room row holding one episode's name for a video; a row exists per video, player code and episode
 * number.
 */
package com.yy.myuko.shared.data.media.model

import androidx.room.Entity

@Entity(
    tableName = "video_episode",
    primaryKeys = ["videoId", "playerCode", "episodeNum"],
)
data class EpisodeSnapshotEntity(
    val videoId: Long,
    val playerCode: String,
    val episodeNum: Int,
    val episodeName: String,
    val updatedAt: Long,
)
