/*
 * Turns an uncaught throwable plus device details into a crash report, saves it as pending, and
 * then tries one upload only when the timeout is positive. A failed save ends the call as a mapped
 * Left. A failed or timed-out upload only leaves the receipt null, and the report stays pending
 * for a later upload.
 */
package com.yy.myuko.shared.domain.crash.usecase

import arrow.core.Either
import arrow.core.raise.either
import com.yy.myuko.feature.deviceinfo.DeviceProvider
import com.yy.myuko.shared.domain.crash.CrashReportRepository
import com.yy.myuko.shared.domain.crash.error.CrashReportError
import com.yy.myuko.shared.domain.crash.error.toCrashReportError
import com.yy.myuko.shared.domain.crash.model.CrashRecordResult
import com.yy.myuko.shared.domain.crash.model.CrashReport
import com.yy.myuko.shared.domain.crash.model.CrashReportReceipt
import com.yy.myuko.shared.domain.crash.model.UncaughtCrash
import kotlin.time.Clock
import kotlin.uuid.Uuid
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeoutOrNull

/** 捕获未捕获异常后生成崩溃日志；默认先落盘，可选短时上传。 */
class RecordCrashUseCase(
    private val repository: CrashReportRepository,
    private val deviceProvider: DeviceProvider,
    private val clock: Clock,
) {
    operator fun invoke(
        crash: UncaughtCrash,
        uptimeMs: Long,
        immediateUploadTimeoutMillis: Long,
    ): Either<CrashReportError, CrashRecordResult> = either {
        // The id is the epoch milliseconds, an underscore, then the first 12 of the random UUID's
        // 32 hex digits, so crashes in the same millisecond still get distinct ids.
        val createdAt = clock.now().toEpochMilliseconds()
        // The class name falls back from the qualified name to the simple name, then to the
        // literal "Throwable"; a blank hotplug version is stored as null.
        val report = CrashReport(
            crashId = "${createdAt}_${Uuid.random().toHexString().take(12)}",
            occurredAt = createdAt,
            threadName = crash.threadName,
            exceptionClass = crash.throwable::class.qualifiedName ?: crash.throwable::class.simpleName ?: "Throwable",
            message = crash.throwable.message,
            stackTrace = crash.throwable.stackTraceToString(),
            appVersion = deviceProvider.appVersion,
            osVersion = deviceProvider.osVersion,
            deviceModel = deviceProvider.deviceModel,
            hotplugVersion = deviceProvider.hotplugVersion.ifBlank { null },
            uptimeMs = uptimeMs,
        )

        // A save failure short-circuits here, so nothing is uploaded.
        repository.savePending(report).mapLeft { it.toCrashReportError() }.bind()
        val uploadedReceipt = if (immediateUploadTimeoutMillis > 0L) {
            uploadWithin(report, immediateUploadTimeoutMillis)
        } else {
            null
        }
        CrashRecordResult(report = report, receipt = uploadedReceipt)
    }

    private fun uploadWithin(report: CrashReport, timeoutMillis: Long): CrashReportReceipt? =
        runBlocking {
            // runBlocking holds the calling thread until the upload ends or the timeout elapses; a
            // timeout and a repository error both yield null, so the caller cannot tell them
            // apart.
            val result = withTimeoutOrNull(timeoutMillis) {
                repository.report(report).getOrNull()
            }
            result
        }
}
