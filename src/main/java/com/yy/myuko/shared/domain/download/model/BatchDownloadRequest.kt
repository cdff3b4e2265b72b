package com.yy.myuko.shared.domain.download.model

import com.yy.myuko.shared.domain.playback.model.VideoQuality

/**
 * 提交批量下载所用的选集上下文。
 */
data class BatchDownloadRequest(
    val videoId: Long,
    val playerCode: String,
    val playerName: String,
    val quality: VideoQuality,
    val episodes: List<BatchDownloadEpisode>,
    val submissionKind: DownloadSubmissionKind
)
