/*
 * State for a quality sheet over one or more episodes: it starts loading with no options or
 * selection, then holds fetched qualities, an error, or the chosen code.
 */
package com.yy.myuko.shared.presentation.screen.download

import androidx.compose.runtime.Stable
import com.yy.myuko.shared.domain.download.model.DownloadEpisode
import com.yy.myuko.shared.domain.download.model.DownloadQualityOption

@Stable
data class QualitySheetState(
    val episodes: List<DownloadEpisode>,
    val submissionMode: DownloadSubmissionMode,
    val playerCode: String,
    val playerName: String,
    val isLoading: Boolean = true,
    val errorMessage: String? = null,
    val qualities: List<DownloadQualityOption> = emptyList(),
    val selectedQualityCode: String? = null
)
