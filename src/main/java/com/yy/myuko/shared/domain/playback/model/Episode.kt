package com.yy.myuko.shared.domain.playback.model

/**
 * 目录中的一集。
 *
 * @property qualityVideoUrlList 远端目录给出的各画质播放地址（可为空）。
 * @property qualities 本地缓存中已有的画质。
 */
data class Episode(
    val episodeNum: Int,
    val episodeName: String,
    val qualityVideoUrlList: List<EpisodeQuality> = emptyList(),
    val qualities: Set<VideoQuality> = emptySet(),
)

/** 一集在某一画质下的播放源。 */
data class EpisodeQuality(
    val quality: VideoQuality,
    val videoSource: VideoSource,
)
