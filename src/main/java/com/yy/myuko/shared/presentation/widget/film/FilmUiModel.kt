/*
 * Holds the display data for one film list item, marked @Immutable for Compose. Its episode status
 * text is not stored but derived on each read from five of its fields.
 */
package com.yy.myuko.shared.presentation.widget.film

import androidx.compose.runtime.Immutable

/**
 * 影视列表展示数据模型
 */
@Immutable
data class FilmUiModel(
    val id: String,
    val title: String,
    val subTitle: String,
    val coverUrl: String,
    val posterUrl: String,
    val totalEpisodes: Int,
    val currentEpisodes: Int,
    val isFinished: Boolean,
    val playCount: Int,
    val score: Double,
    val tags: String,
    val badgeTag: FilmBadgeTag? = null,
    val updateSchedule: String = "",
    val customText: String = ""
) {
    /**
     * Computed on every access with no caching, so a copy() that changes any of the five passed
     * fields yields matching text.
     */
    val episodeStatusText: String
        get() = resolveEpisodeStatusText(
            customText = customText,
            updateSchedule = updateSchedule,
            isCompleted = isFinished,
            anticipatedEpisodes = totalEpisodes,
            totalEpisodes = currentEpisodes
        )
}
