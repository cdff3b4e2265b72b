package com.yy.myuko.shared.presentation.screen.episode.model

/**
 * One quality of an episode in the catalogue, with its play URL.
 */
data class EpisodeQualityUiModel(
    val quality: VideoQualityUi,
    val playUrl: String,
)
