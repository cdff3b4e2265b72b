package com.yy.myuko.business.videodownload.task

/**
 * The values of `video_part.status`, by name (the column stores [name]).
 */
enum class VideoPartStatus {
    PENDING,
    WAITING_CREDENTIAL,
    QUEUED,
    PROBING,
    DOWNLOADING,
    PAUSED,
    COMPLETED,
    FAILED,
    CANCELLED,
}
