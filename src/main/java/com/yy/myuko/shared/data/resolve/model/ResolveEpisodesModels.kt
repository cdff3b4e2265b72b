/*
 * Request and response shapes for listing a line's episodes.
 */
package com.yy.myuko.shared.data.resolve.model

import kotlinx.serialization.Serializable

/** POST /resolve/episodes 请求体：视频与播放源（线路）编码。 */
@Serializable
data class ResolveEpisodesRequest(
    val videoId: String,
    val code: String,
)

/** POST /resolve/episodes 响应 data：该线路的剧集目录。 */
@Serializable
data class ResolveEpisodesApiData(
    val episodes: List<ResolveEpisodeApiItem> = emptyList(),
)

/**
 * Both fields have no default, so an item missing either one fails decoding.
 */
@Serializable
data class ResolveEpisodeApiItem(
    val episodeNum: Int,
    val episodeName: String,
)
