/*
 * Sends a diagnostic report through the repository and converts its error type to
 * PlaybackDiagnosticError, passing a successful receipt through unchanged.
 */
package com.yy.myuko.shared.domain.playback.usecase

import arrow.core.Either

import com.yy.myuko.shared.domain.playback.PlaybackDiagnosticRepository
import com.yy.myuko.shared.domain.playback.error.PlaybackDiagnosticError
import com.yy.myuko.shared.domain.playback.error.toPlaybackDiagnosticError
import com.yy.myuko.shared.domain.playback.model.PlaybackDiagnosticReceipt
import com.yy.myuko.shared.domain.playback.model.PlaybackDiagnosticReport

class ReportPlaybackDiagnosticUseCase(
    private val repository: PlaybackDiagnosticRepository,
) {
    /**
     * Only the Left side is mapped, via toPlaybackDiagnosticError.
     */
    suspend operator fun invoke(
        report: PlaybackDiagnosticReport,
    ): Either<PlaybackDiagnosticError, PlaybackDiagnosticReceipt> =
        repository.report(report).mapLeft { it.toPlaybackDiagnosticError() }
}
