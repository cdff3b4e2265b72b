package com.yy.myuko.shared.domain.crash.model

/** Outcome of recording a crash: the [report], and a [receipt] if one was obtained. */
data class CrashRecordResult(
    val report: CrashReport,
    val receipt: CrashReportReceipt?,
)
