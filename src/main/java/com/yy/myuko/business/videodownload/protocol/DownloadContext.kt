package com.yy.myuko.business.videodownload.protocol

import kotlinx.io.files.Path

/**
 * 下载器的输入。
 *
 * [hlsResumeSegmentIndex] HLS 段级断点续传起点。
 * [hlsSource] 已解析到 media playlist 的 HLS 源；可为 null。
 */
data class DownloadContext(
    val url: String,
    val headers: Map<String, String>,
    val localDir: Path,
    val probe: ContentProbe,
    val hlsResumeSegmentIndex: Int,
    val checkpointDownloadedBytes: Long,
    val hlsSource: HlsSourceInspection?,
)
