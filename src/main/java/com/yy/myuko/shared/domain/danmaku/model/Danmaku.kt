/*
 * Immutable value for one danmaku entry tied to an episode: text, a millisecond time, styling,
 * author details and flags for self-authorship, reporting and blocking.
 */
package com.yy.myuko.shared.domain.danmaku.model

import com.yy.myuko.shared.domain.episode.model.EpisodeKey

data class Danmaku(
    val id: String,
    val episodeKey: EpisodeKey,
    val content: String,
    val timeMs: Long,
    val color: String,
    val fontSize: Int,
    val type: DanmakuType,
    val author: String,
    val likes: Int,
    val skinId: String?,
    val isSelf: Boolean,
    val authorType: String,
    val canReport: Boolean,
    val canBlock: Boolean,
    val reportableTarget: Boolean,
)
