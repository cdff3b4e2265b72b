package com.yy.myuko.shared.domain.crash

import arrow.core.Either
import com.yy.myuko.business.base.error.DomainError
import com.yy.myuko.shared.domain.crash.model.CrashReport
import com.yy.myuko.shared.domain.crash.model.CrashReportReceipt

/**
 * Crash reports kept on disk until uploaded. The local calls do not suspend, so they can run on a
 * crashing thread.
 */
interface CrashReportRepository {
    fun savePending(report: CrashReport): Either<DomainError, Unit>

    /** Oldest first. */
    fun loadPending(): Either<DomainError, List<CrashReport>>

    fun deletePending(crashId: String)

    suspend fun report(report: CrashReport): Either<DomainError, CrashReportReceipt>
}
