/*
 * Describes one downloadable episode with its id, name, number, size, duration and VIP flag.
 */
package com.yy.myuko.shared.domain.download.model

data class DownloadEpisode(
    val id: Long,
    val name: String,
    val episodeNumber: Int,
    val fileSize: Long,
    val duration: Long,
    val isVip: Boolean
)
