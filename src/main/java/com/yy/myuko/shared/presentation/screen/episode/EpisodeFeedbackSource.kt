package com.yy.myuko.shared.presentation.screen.episode

import com.yy.myuko.shared.presentation.screen.feedback.buildFeedbackSource

/**
 * 影片详情页反馈来源。
 *
 * Every part is optional. Null or blank inputs become null before they reach
 * buildFeedbackSource, and the page label is always passed first.
 */
fun buildFilmDetailFeedbackSource(
    videoTitle: String?,
    episodeTitle: String?,
    episodeIndex: Int?,
    sourceName: String?,
): String? {
    // A non-blank episode title wins over the index. An index of zero or below, or a null one,
    // leaves title null.
    val title = when {
        !episodeTitle.isNullOrBlank() -> episodeTitle
        episodeIndex != null && episodeIndex > 0 -> "第${episodeIndex}集"
        else -> null
    }
    // For example, a title X becomes 《X》.
    val titleLabel = if (!videoTitle.isNullOrBlank()) "《$videoTitle》" else null
    val lineName = if (!sourceName.isNullOrBlank()) "线路：$sourceName" else null
    return buildFeedbackSource("影片详情页", titleLabel, title, lineName)
}
