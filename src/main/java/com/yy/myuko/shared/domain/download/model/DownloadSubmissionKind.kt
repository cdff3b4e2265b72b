package com.yy.myuko.shared.domain.download.model

/** Whether a download request came from a single episode's button or a multi-select batch. */
enum class DownloadSubmissionKind {
    SINGLE,
    BATCH,
}
