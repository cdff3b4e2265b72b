package com.yy.myuko.shared.data.episode.model

import kotlinx.serialization.Serializable

/** POST /episode/like：切换一集的点赞。 */
@Serializable
data class EpisodeItemLikeRequest(
    val videoId: String,
    val episodeNum: Int,
    val playerCode: String,
)

/** 切换后的状态。 */
@Serializable
data class EpisodeItemLikeStatusResponseData(
    val episodeNum: Int = 0,
    val isLiked: Boolean = false,
    val likeCount: Int = 0,
)
