/*
 * Converts play history between the locally joined row, server response data, save inputs, the
 * PlayHistory domain model and the sync upload body. toRecordEntity sets the timestamps for a
 * stored record. toSyncDomain reads playback numbers and timestamps from such an entity but takes
 * names and codes from the input. toSyncRequest turns any PlayHistory into the request body. The
 * server mappers attach the caller's viewerKey to every entry.
 */
package com.yy.myuko.shared.data.playhistory.mapper

import com.yy.myuko.core.platform.MyukoBuildConfig
import com.yy.myuko.core.platform.currentPlatform
import com.yy.myuko.shared.data.playhistory.local.PlayHistoryRecordWithMeta
import com.yy.myuko.shared.data.playhistory.model.PlayHistoryApiResponseData
import com.yy.myuko.shared.data.playhistory.model.PlayHistoryInfo
import com.yy.myuko.shared.data.playhistory.model.PlayHistoryRecordEntity
import com.yy.myuko.shared.data.playhistory.model.PlayHistorySyncRequest
import com.yy.myuko.shared.domain.media.model.VideoDetailSnapshot
import com.yy.myuko.shared.domain.playhistory.model.ContinueWatchingItem
import com.yy.myuko.shared.domain.playhistory.model.PlayHistory
import com.yy.myuko.shared.domain.playhistory.model.PlayHistoryResult
import com.yy.myuko.shared.domain.playhistory.model.SavePlayHistoryInput
import com.yy.myuko.shared.domain.video.model.VideoIdParser

/**
 * The record's numeric videoId becomes a string, and a null title or cover becomes an empty
 * string.
 */
internal fun PlayHistoryRecordWithMeta.toContinueWatchingItem(): ContinueWatchingItem =
    ContinueWatchingItem(
        videoId = record.videoId.toString(),
        videoTitle = videoTitle.orEmpty(),
        coverUrl = coverUrl.orEmpty(),
        playerCode = record.playerCode,
        episodeNum = record.episodeNum,
        episodeName = record.episodeName,
        playPositionMs = record.playPositionMs,
        durationMs = record.durationMs,
    )

/**
 * videoName is always empty here. Null title and cover become empty strings, as in
 * toContinueWatchingItem.
 */
internal fun PlayHistoryRecordWithMeta.toDomain(): PlayHistory =
    PlayHistory(
        viewerKey = record.viewerKey,
        videoId = record.videoId.toString(),
        videoTitle = videoTitle.orEmpty(),
        videoName = "",
        coverUrl = coverUrl.orEmpty(),
        playerCode = record.playerCode,
        episodeNum = record.episodeNum,
        episodeName = record.episodeName,
        playPositionMs = record.playPositionMs,
        durationMs = record.durationMs,
        createdAt = record.createdAt,
        updatedAt = record.updatedAt,
    )

/**
 * The title falls back to playerName only when videoName is empty. updatedAt uses lastPlayTime
 * only when it is positive, so a lastPlayTime of 0 keeps updatedAt.
 */
internal fun PlayHistoryInfo.toDomain(viewerKey: String): PlayHistory =
    PlayHistory(
        viewerKey = viewerKey,
        videoId = videoId,
        videoTitle = videoName.ifEmpty { playerName },
        videoName = videoName,
        coverUrl = coverUrl,
        playerCode = videoSource,
        episodeNum = episodeNum,
        episodeName = episodeName,
        playPositionMs = playProgress,
        durationMs = totalDuration,
        createdAt = createdAt,
        updatedAt = if (lastPlayTime > 0L) lastPlayTime else updatedAt,
    )

/**
 * A missing pageinfo yields 0 for both total and pages, and the histories list keeps the server's
 * order.
 */
internal fun PlayHistoryApiResponseData.toDomain(viewerKey: String): PlayHistoryResult =
    PlayHistoryResult(
        success = success,
        message = message,
        histories = playHistorys.map { info ->
            info.toDomain(viewerKey = viewerKey)
        },
        total = pageinfo?.total ?: 0,
        pages = pageinfo?.pages ?: 0,
    )

/**
 * Position, duration and both timestamps come from the entity, not from the input, while title,
 * cover, codes and episode fields come from the input.
 */
internal fun SavePlayHistoryInput.toSyncDomain(
    viewerKey: String,
    entity: PlayHistoryRecordEntity,
): PlayHistory =
    PlayHistory(
        viewerKey = viewerKey,
        videoId = videoId,
        videoTitle = videoTitle,
        coverUrl = coverUrl,
        playerCode = playerCode,
        episodeNum = episodeNum,
        episodeName = episodeName,
        playPositionMs = entity.playPositionMs,
        durationMs = entity.durationMs,
        createdAt = entity.createdAt,
        updatedAt = entity.updatedAt,
    )

/**
 * Defaults are an empty deviceId, the current platform name in lowercase, and the build's
 * versionName.
 */
internal fun PlayHistory.toSyncRequest(
    deviceId: String = "",
    platform: String = currentPlatform().name.lowercase(),
    appVersion: String = MyukoBuildConfig.versionName,
): PlayHistorySyncRequest =
    PlayHistorySyncRequest(
        bangumiId = videoId,
        episode = episodeNum,
        playProgress = playPositionMs,
        totalDuration = playPositionMs,
        firstPlayTime = updatedAt,
        videoSource = playerCode,
        videoWholeDuration = durationMs,
        // 3 when playback reached the end, otherwise 1
        syncType = if (durationMs in 1..playPositionMs) {
            // The range 1..playPositionMs holds durationMs only when durationMs is positive and no
            // greater than the position. For example, a duration of 60000 with a position of 60000
            // or 61000 gives 3.
            3
        } else {
            // This branch is also taken when durationMs is 0 or negative, or when the position is
            // 0 and the range is empty. For example, a duration of 0 with a position of 5000 gives
            // 1.
            1
        },
        deviceId = deviceId,
        platform = platform,
        clientType = "app",
        appVersion = appVersion,
    )

/**
 * createdAt takes previousUpdatedAt when it is present, otherwise nowMs, and updatedAt is always
 * nowMs. For example, null and 1000 set both to 1000, while 400 and 1000 give 400 and 1000.
 */
internal fun SavePlayHistoryInput.toRecordEntity(
    viewerKey: String,
    videoId: Long,
    previousUpdatedAt: Long?,
    nowMs: Long,
): PlayHistoryRecordEntity =
    PlayHistoryRecordEntity(
        viewerKey = viewerKey,
        videoId = videoId,
        playerCode = playerCode,
        episodeName = episodeName,
        episodeNum = episodeNum,
        playPositionMs = positionMs,
        durationMs = durationMs,
        createdAt = previousUpdatedAt ?: nowMs,
        updatedAt = nowMs,
    )

internal fun historySnapshotOrNull(
    videoId: String,
    title: String,
    coverUrl: String,
): VideoDetailSnapshot? {
    // Returns null when the id does not parse, so no snapshot is built from a malformed id.
    val parsedVideoId = VideoIdParser.parseOrNull(videoId) ?: return null
    // A blank title also gives null, while a blank cover only becomes null and the title is kept
    // untrimmed.
    if (title.isBlank()) return null
    return VideoDetailSnapshot(
        videoId = parsedVideoId,
        title = title,
        coverUrl = coverUrl.takeIf { it.isNotBlank() },
    )
}
