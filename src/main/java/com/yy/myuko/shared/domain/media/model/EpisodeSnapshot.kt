package com.yy.myuko.shared.domain.media.model

/**
 * 剧集快照值模型。
 *
 * @property episodeNum 集号（数字，如 1）
 * @property episodeName 展示名（如 `第1集`）
 */
data class EpisodeSnapshot(
    val episodeNum: Int,
    val episodeName: String,
)
