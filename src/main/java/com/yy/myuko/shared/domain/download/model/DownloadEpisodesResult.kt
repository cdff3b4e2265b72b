package com.yy.myuko.shared.domain.download.model

/** The downloadable episodes of one play source of a video. */
data class DownloadEpisodesResult(
    val videoTitle: String,
    val episodes: List<DownloadEpisode>,
)
