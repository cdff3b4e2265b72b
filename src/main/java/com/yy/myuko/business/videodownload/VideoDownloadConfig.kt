/*
 * Input for adding a download: which episode, player and quality, plus the source URL and any
 * request headers.
 */
package com.yy.myuko.business.videodownload

data class VideoDownloadConfig(
    val vid: Long,
    val coverUrl: String,
    val playerCode: String,
    val episodeNum: Int,
    val quality: String,
    val downloadUrl: String,
    val estimatedSize: Long? = null,
    val headers: Map<String, String> = emptyMap(),
)
