/*
 * Immutable summary of one downloaded video: its title, cover URL, episode count and total size.
 */
package com.yy.myuko.shared.domain.download.model

data class DownloadedShow(
    val videoId: Long,
    val videoTitle: String,
    val coverUrl: String,
    val episodeCount: Int,
    val totalSize: Long
)
