package com.yy.myuko.business.videodownload.source

/**
 * Result of probing a download source.
 */
data class DownloadSourceInspection(
    val fingerprint: String?,
    val protocolType: String,
    val mediaFileExt: String?,
    val hlsSegmentCount: Int,
)
