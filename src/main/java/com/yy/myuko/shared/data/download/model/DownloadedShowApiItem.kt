/*
 * Serializable downloaded-show summary; every field has a default, so absent JSON keys decode as
 * zero or empty.
 */
package com.yy.myuko.shared.data.download.model

import kotlinx.serialization.Serializable

@Serializable
data class DownloadedShowApiItem(
    val videoId: Long = 0L,
    val videoTitle: String = "",
    val coverUrl: String = "",
    val episodeCount: Int = 0,
    val totalSize: Long = 0L,
)
