package com.yy.myuko.business.videodownload.protocol

/** A single variant entry (#EXT-X-STREAM-INF) in a Master playlist. */
data class Variant(
    val url: String,
    val bandwidth: Long,
    val resolution: String?,
)
