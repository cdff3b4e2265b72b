/*
 * Converts media snapshots between the Room entity classes and the domain models. Going to domain
 * drops storage-only fields. Going to entity, the caller supplies what the domain model lacks: the
 * video id, the player code, the source and a write timestamp. VideoDetailSnapshot.toEntity
 * records the source's rank, which mergeVideoDetail later uses to decide which copy of a video
 * detail wins.
 */
package com.yy.myuko.shared.data.media.mapper

import com.yy.myuko.shared.data.media.model.EpisodeSnapshotEntity
import com.yy.myuko.shared.data.media.model.PlaySourceEntity
import com.yy.myuko.shared.data.media.model.VideoDetailEntity
import com.yy.myuko.shared.domain.media.model.EpisodeSnapshot
import com.yy.myuko.shared.domain.media.model.MediaSnapshotSource
import com.yy.myuko.shared.domain.media.model.PlaySourceSnapshot
import com.yy.myuko.shared.domain.media.model.VideoDetailSnapshot

/**
 * Carries only content fields; sourceRank, fetchedAt and updatedAt stay in the entity.
 */
fun VideoDetailEntity.toDomain(): VideoDetailSnapshot = VideoDetailSnapshot(
    videoId = videoId,
    title = title,
    subTitle = subTitle,
    coverUrl = coverUrl,
    coverLocalPath = coverLocalPath,
    description = description,
    score = score,
    totalEpisodes = totalEpisodes,
    currentEpisodes = currentEpisodes,
    isFinished = isFinished,
    categoryName = categoryName,
    year = year,
    updateSchedule = updateSchedule,
    customText = customText,
    defaultAspectRatio = defaultAspectRatio,
)

/**
 * fetchedAt and updatedAt both get the same timestampMillis, and sourceRank is taken from
 * source.rank, so mergeVideoDetail lets this row replace a stored one only when that rank is
 * higher.
 */
fun VideoDetailSnapshot.toEntity(source: MediaSnapshotSource, timestampMillis: Long): VideoDetailEntity =
    VideoDetailEntity(
        videoId = videoId,
        title = title,
        subTitle = subTitle,
        coverUrl = coverUrl,
        coverLocalPath = coverLocalPath,
        description = description,
        score = score,
        totalEpisodes = totalEpisodes,
        currentEpisodes = currentEpisodes,
        isFinished = isFinished,
        categoryName = categoryName,
        year = year,
        updateSchedule = updateSchedule,
        customText = customText,
        defaultAspectRatio = defaultAspectRatio,
        sourceRank = source.rank,
        fetchedAt = timestampMillis,
        updatedAt = timestampMillis,
    )

/**
 * The reverse of toEntity below, dropping videoId, lastSeenRemoteAt and updatedAt.
 */
fun PlaySourceEntity.toDomain(): PlaySourceSnapshot = PlaySourceSnapshot(
    playerCode = playerCode,
    playerName = playerName,
    sortOrder = sortOrder,
)

/**
 * videoId and the nullable lastSeenRemoteAt come from the caller, because the snapshot holds
 * neither.
 */
fun PlaySourceSnapshot.toEntity(
    videoId: Long,
    lastSeenRemoteAt: Long?,
    timestampMillis: Long,
): PlaySourceEntity = PlaySourceEntity(
    videoId = videoId,
    playerCode = playerCode,
    playerName = playerName,
    sortOrder = sortOrder,
    lastSeenRemoteAt = lastSeenRemoteAt,
    updatedAt = timestampMillis,
)

/**
 * The videoId and playerCode place the episode under one video and one player, and updatedAt is
 * set to the given write time.
 */
fun EpisodeSnapshot.toEntity(
    videoId: Long,
    playerCode: String,
    timestampMillis: Long,
): EpisodeSnapshotEntity = EpisodeSnapshotEntity(
    videoId = videoId,
    playerCode = playerCode,
    episodeNum = episodeNum,
    episodeName = episodeName,
    updatedAt = timestampMillis,
)
