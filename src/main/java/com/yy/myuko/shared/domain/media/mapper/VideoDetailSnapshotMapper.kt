/*
 * Turns a fetched video detail into local media-library snapshots: one function builds the detail
 * snapshot and the other builds play-source snapshots in display order. The caller supplies the
 * video id; it is not read from the detail.
 */
package com.yy.myuko.shared.domain.media.mapper

import com.yy.myuko.shared.domain.media.model.PlaySourceSnapshot
import com.yy.myuko.shared.domain.media.model.VideoDetailSnapshot
import com.yy.myuko.shared.domain.video.model.VideoDetailWithPlayers

/**
 * 影片详情到本地影库快照的显式映射；空白封面地址映射为 null。
 */
internal fun VideoDetailWithPlayers.toMediaDetailSnapshot(videoId: Long): VideoDetailSnapshot {
    // coverLocalPath always starts as null here, and a blank coverUrl such as "  " becomes null,
    // so no snapshot stores a blank remote cover.
    return VideoDetailSnapshot(
        videoId = videoId,
        title = title,
        subTitle = subTitle,
        coverUrl = coverUrl.takeIf { it.isNotBlank() },
        coverLocalPath = null,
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
}

/**
 * 影片详情到本地播放源快照的映射，排序序号取播放源的下标。
 */
internal fun VideoDetailWithPlayers.toPlaySourceSnapshots(): List<PlaySourceSnapshot> {
    // sortOrder follows list position, so players [A, B, C] get 0, 1, 2; an empty players list
    // yields an empty result.
    return players.mapIndexed { index, player ->
        PlaySourceSnapshot(
            playerCode = player.code,
            playerName = player.name,
            sortOrder = index,
        )
    }
}
