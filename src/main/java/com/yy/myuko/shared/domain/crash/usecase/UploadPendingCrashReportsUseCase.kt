/*
 * Uploads saved pending crash reports in list order and deletes each one the server accepts or
 * rejects. It stops at the first unavailable or unknown error, so that report and every one after
 * it stay for a later run. A load failure returns a Left; otherwise the result counts uploaded,
 * rejected and deferred reports.
 */
package com.yy.myuko.shared.domain.crash.usecase

import arrow.core.Either
import arrow.core.raise.either
import com.yy.myuko.core.platform.logger
import com.yy.myuko.shared.domain.crash.CrashReportRepository
import com.yy.myuko.shared.domain.crash.error.CrashReportError
import com.yy.myuko.shared.domain.crash.error.toCrashReportError
import com.yy.myuko.shared.domain.crash.model.CrashReportUploadSummary

/** 启动时上传待发送日志。 */
class UploadPendingCrashReportsUseCase(
    private val repository: CrashReportRepository,
) {
    suspend operator fun invoke(): Either<CrashReportError, CrashReportUploadSummary> = either {
        val pending = repository.loadPending().mapLeft { it.toCrashReportError() }.bind()
        var uploaded = 0
        var rejected = 0
        var retryLater = 0

        // With five pending reports and an Unavailable error on the third (index 2), two are
        // counted as uploaded and retryLater becomes 3.
        for ((index, report) in pending.withIndex()) {
            repository.report(report).fold(
                ifLeft = { error ->
                    when (error.toCrashReportError()) {
                        CrashReportError.Rejected -> {
                            logger.w { "崩溃日志被服务端拒绝，丢弃 crashId=${report.crashId}: $error" }
                            repository.deletePending(report.crashId)
                            rejected += 1
                        }
                        CrashReportError.Unavailable, CrashReportError.Unknown -> {
                            logger.w { "崩溃日志上报暂不可用，保留 ${pending.size - index} 条到下次启动: $error" }
                            retryLater = pending.size - index
                            // Leaves the either block early with a Right summary, not an error.
                            return@either CrashReportUploadSummary(uploaded, rejected, retryLater)
                        }
                    }
                },
                ifRight = { receipt ->
                    logger.i { "崩溃日志已上报 crashId=${report.crashId} reportId=${receipt.reportId}" }
                    repository.deletePending(report.crashId)
                    uploaded += 1
                },
            )
        }
        // Reached only when no report was deferred, so retryLater is still 0.
        CrashReportUploadSummary(uploaded, rejected, retryLater)
    }

    private companion object {
        private val logger = logger("CrashReportUpload")
    }
}
