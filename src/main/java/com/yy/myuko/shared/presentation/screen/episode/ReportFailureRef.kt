/*
 * Wraps failure reporting as an invokable object keyed by a tag string.
 */
package com.yy.myuko.shared.presentation.screen.episode

import com.yy.myuko.shared.domain.playback.model.PlaybackDiagnosticFailure

/**
 * Forwards a [PlaybackDiagnosticFailure] to [EpisodeViewModel.reportPlaybackDiagnosticFailure].
 */
internal class ReportFailureRef(
    private val viewModel: EpisodeViewModel,
) {
    operator fun invoke(tag: String, failure: PlaybackDiagnosticFailure) {
        // The tag and failure pass unchanged, and no errors are caught here.
        viewModel.reportPlaybackDiagnosticFailure(tag, failure)
    }
}
