package com.yy.myuko.business.videodownload.protocol

/** The outcome of one HLS segment: written ([bytes] of plaintext) or given up and skipped. */
sealed interface SegmentDownloadResult {
    data object Skipped : SegmentDownloadResult

    data class Downloaded(val bytes: Long) : SegmentDownloadResult
}
