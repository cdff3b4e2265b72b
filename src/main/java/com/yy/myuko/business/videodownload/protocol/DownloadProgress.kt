package com.yy.myuko.business.videodownload.protocol

/**
 * 下载进度快照。[hlsSegmentIndex]/[hlsSegmentCount] 为 HLS 段进度。
 */
data class DownloadProgress(
    val downloaded: Long,
    val total: Long?,
    val hlsSegmentIndex: Int,
    val hlsSegmentCount: Int,
)
