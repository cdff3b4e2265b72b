package com.yy.myuko.business.videodownload

import com.yy.myuko.business.videodownload.persistence.VideoTaskWithParts
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map

/**
 * What the foreground download notification shows: how many parts are being worked on and how
 * far they are together. [activeCount] counts parts queued, probing or downloading.
 */
data class ForegroundDownloadState(
    val activeCount: Int,
    val progress: Float,
) {
    val isActive: Boolean get() = activeCount > 0
}

private val FOREGROUND_STATUSES = setOf("QUEUED", "PROBING", "DOWNLOADING")

internal fun Flow<List<VideoTaskWithParts>>.mapForegroundDownloadState(
    @Suppress("UNUSED_PARAMETER") manager: VideoDownloadManager,
): Flow<ForegroundDownloadState> = map { tasks ->
    val active = tasks.flatMap { it.parts }.filter { it.status in FOREGROUND_STATUSES }
    ForegroundDownloadState(
        activeCount = active.size,
        progress = if (active.isEmpty()) 0f else active.sumOf { it.progress.toDouble() }.toFloat() / active.size,
    )
}.distinctUntilChanged()
