package com.yy.myuko.shared.domain.download.model

/** Where one episode of a batch session stands. */
enum class BatchDownloadTaskStatus {
    WAITING,
    WAITING_RETRY,
    DOWNLOADING,
    PAUSED,
    COMPLETED,
    FAILED,
    CANCELLED,
}
