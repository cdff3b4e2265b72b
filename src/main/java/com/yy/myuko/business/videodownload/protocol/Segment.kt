/*
 * Describes one media segment: its resolved URL, EXTINF duration, zero-based playlist position and
 * an optional byte range.
 */
package com.yy.myuko.business.videodownload.protocol

data class Segment(
    val url: String,
    val duration: Float,
    val index: Int,
    val byteRange: ByteRange?
)
