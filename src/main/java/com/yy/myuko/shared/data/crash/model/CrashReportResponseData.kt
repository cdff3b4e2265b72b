/*
 * Decodes crash report replies; absent fields fall back to an empty ID and false.
 */
package com.yy.myuko.shared.data.crash.model

import kotlinx.serialization.Serializable

@Serializable
data class CrashReportResponseData(
    val reportId: String = "",
    val accepted: Boolean = false
)
