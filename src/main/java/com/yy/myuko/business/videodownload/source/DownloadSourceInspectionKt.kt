@file:JvmName("DownloadSourceInspectionKt")

package com.yy.myuko.business.videodownload.source

import com.yy.myuko.business.videodownload.persistence.VideoPartEntity

/**
 * Decides whether a stored checkpoint can be reused for the refreshed source inspection.
 */
fun canReuseCheckpoint(
    previous: VideoPartEntity,
    refreshed: DownloadSourceInspection,
): Boolean {
    // A missing fingerprint on either side never allows reuse.
    val previousFingerprint = previous.sourceFingerprint ?: return false
    val currentFingerprint = refreshed.fingerprint ?: return false
    if (previousFingerprint != currentFingerprint) return false
    // A checkpoint is protocol-specific.
    if (previous.protocolType != refreshed.protocolType) return false
    // HLS also needs an equal, nonzero segment count. Other protocols need only a matching
    // fingerprint and type.
    return refreshed.protocolType != "hls" ||
        previous.hlsSegmentCount > 0 && previous.hlsSegmentCount == refreshed.hlsSegmentCount
}
