/*
 * Serializable download-episodes response: a title plus episode items. Every field has a default,
 * so a missing key decodes as zero, an empty string or false rather than failing.
 */
package com.yy.myuko.shared.data.download.model

import kotlinx.serialization.Serializable

/** `download/episodes`: the downloadable episodes of one play source. */
@Serializable
data class DownloadEpisodesApiData(
    val videoTitle: String = "",
    val episodes: List<DownloadEpisodeApiItem> = emptyList(),
)

@Serializable
data class DownloadEpisodeApiItem(
    val id: Long = 0L,
    val name: String = "",
    val episodeNumber: Int = 0,
    val fileSize: Long = 0L,
    val duration: Long = 0L,
    val isVip: Boolean = false,
)
