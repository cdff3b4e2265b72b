/*
 * Tracks an episode download being submitted, keeping its earlier status alongside the chosen
 * player and quality codes; submissionId starts null.
 */
package com.yy.myuko.shared.presentation.screen.download

import androidx.compose.runtime.Stable
import com.yy.myuko.shared.domain.download.model.EpisodeDownloadStatus

@Stable
data class PendingDownloadState(
    val episodeNum: Int,
    val playerCode: String,
    val qualityCode: String,
    val previousStatus: EpisodeDownloadStatus,
    val submissionId: String? = null
)
