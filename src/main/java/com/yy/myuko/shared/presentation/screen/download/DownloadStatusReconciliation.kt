package com.yy.myuko.shared.presentation.screen.download

import com.yy.myuko.shared.domain.download.model.EpisodeDownloadStatus

/**
 * The persisted statuses merged with the pending downloads (pending episodes show Waiting), and
 * the pending downloads that no persisted entry has settled yet.
 */
internal data class DownloadStatusReconciliation(
    val statuses: Map<Int, EpisodeDownloadStatus>,
    val remainingPendingDownloads: Map<Int, PendingDownloadState>,
)
