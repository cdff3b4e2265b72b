package com.yy.myuko.shared.domain.episode.model

/**
 * 一集的标识：视频、播放源（线路）、集名与集号。
 *
 * 参数按位置构造时顺序为 videoId、playerCode、episodeName、episodeNum。
 */
data class EpisodeKey(
    val videoId: String,
    val playerCode: String,
    val episodeName: String,
    val episodeNum: Int,
)
