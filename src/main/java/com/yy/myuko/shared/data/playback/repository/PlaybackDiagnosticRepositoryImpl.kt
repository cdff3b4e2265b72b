/*
 * Sends a playback diagnostic report through the API and turns a successful response into a
 * receipt that carries only the report id.
 */
package com.yy.myuko.shared.data.playback.repository

import arrow.core.Either
import com.yy.myuko.business.base.error.DomainError
import com.yy.myuko.shared.data.playback.api.PlaybackDiagnosticApi
import com.yy.myuko.shared.data.playback.mapper.toRequest
import com.yy.myuko.shared.domain.playback.PlaybackDiagnosticRepository
import com.yy.myuko.shared.domain.playback.model.PlaybackDiagnosticReceipt
import com.yy.myuko.shared.domain.playback.model.PlaybackDiagnosticReport

/**
 * 播放诊断仓库实现
 */
class PlaybackDiagnosticRepositoryImpl(
    private val api: PlaybackDiagnosticApi,
) : PlaybackDiagnosticRepository {
    override suspend fun report(report: PlaybackDiagnosticReport): Either<DomainError, PlaybackDiagnosticReceipt> {
        // Any API error passes through unchanged as the left value; only a success is mapped.
        return api.report(report.toRequest()).map { response ->
            PlaybackDiagnosticReceipt(reportId = response.reportId)
        }
    }
}
