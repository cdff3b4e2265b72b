package com.yy.myuko.shared.domain.playback.model

/** 起播选中的播放源与集。 */
data class InitialSelectionResult(
    val playerCode: String,
    val episodeName: String,
    val episodeNum: Int,
)
