package com.yy.myuko.shared.domain.crash.model

/** Receipt for a crash report, identified by [reportId]. */
data class CrashReportReceipt(val reportId: String)
