/*
 * Models a download as a closed set of events: a start marker, progress snapshots with byte counts
 * and speed, success with a file path, or failure.
 */
package com.yy.myuko.business.hotplug.event

import com.yy.myuko.business.hotplug.error.ErrorCode

/**
 * 下载事件。
 */
sealed interface DownloadEvent {
    object Started : DownloadEvent
    data class Progress(
        val fraction: Float,
        val downloaded: Long,
        val total: Long,
        val bytesPerSecond: Long,
    ) : DownloadEvent
    data class Success(val filePath: String) : DownloadEvent
    data class Failure(val errorCode: ErrorCode, val message: String) : DownloadEvent
}
