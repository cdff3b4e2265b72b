/*
 * Keeps crash reports in a local file store until they are uploaded, then sends them through
 * CrashReportApi. Saving and loading turn file-store exceptions into DomainError.Persistence.
 * report maps a successful upload to a receipt that carries the server's report id, and
 * deletePending removes a stored report by its crash id.
 */
package com.yy.myuko.shared.data.crash.repository

import arrow.core.Either
import com.yy.myuko.business.base.error.DomainError
import com.yy.myuko.shared.data.crash.api.CrashReportApi
import com.yy.myuko.shared.data.crash.local.CrashReportFileStore
import com.yy.myuko.shared.data.crash.model.CrashReportRequest
import com.yy.myuko.shared.data.crash.model.toFileData
import com.yy.myuko.shared.domain.crash.CrashReportRepository
import com.yy.myuko.shared.domain.crash.model.CrashReport
import com.yy.myuko.shared.domain.crash.model.CrashReportReceipt

/**
 * 崩溃日志仓库：[fileStore] 保存待上报记录，[api] 上报。
 */
class CrashReportRepositoryImpl(
    private val api: CrashReportApi,
    private val fileStore: CrashReportFileStore,
) : CrashReportRepository {

    /**
     * The report is converted to file data before saving, and an exception from either step
     * becomes Persistence.
     */
    override fun savePending(report: CrashReport): Either<DomainError, Unit> =
        Either.catch { fileStore.save(report.toFileData()) }.mapLeft { DomainError.Persistence(it) }

    /**
     * If one stored report fails to read or convert, the whole load is a Left.
     */
    override fun loadPending(): Either<DomainError, List<CrashReport>> =
        Either.catch { fileStore.list().map { it.toDomain() } }.mapLeft { DomainError.Persistence(it) }

    /**
     * The call is not wrapped in Either, so a file-store exception reaches the caller.
     */
    override fun deletePending(crashId: String) {
        fileStore.delete(crashId)
    }

    /**
     * reportedAt is stamped at this call, so a report uploaded later carries the upload time.
     * Every other field is copied from the stored report.
     */
    override suspend fun report(report: CrashReport): Either<DomainError, CrashReportReceipt> =
        api.report(
            CrashReportRequest(
                crashId = report.crashId,
                reportedAt = System.currentTimeMillis(),
                exceptionClass = report.exceptionClass,
                stackTrace = report.stackTrace,
                threadName = report.threadName,
                message = report.message,
                appVersion = report.appVersion,
                osVersion = report.osVersion,
                deviceModel = report.deviceModel,
                hotplugVersion = report.hotplugVersion,
                uptimeMs = report.uptimeMs,
            ),
        ).map { CrashReportReceipt(it.reportId) }
}
