/*
 * Declares sending one playback diagnostic report, returning a receipt on success or a general
 * DomainError rather than a PlaybackError.
 */
package com.yy.myuko.shared.domain.playback

import arrow.core.Either
import com.yy.myuko.business.base.error.DomainError
import com.yy.myuko.shared.domain.playback.model.PlaybackDiagnosticReceipt
import com.yy.myuko.shared.domain.playback.model.PlaybackDiagnosticReport

interface PlaybackDiagnosticRepository {
    suspend fun report(
        report: PlaybackDiagnosticReport,
    ): Either<DomainError, PlaybackDiagnosticReceipt>
}
