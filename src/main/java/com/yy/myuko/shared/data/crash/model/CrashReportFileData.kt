/*
 * Holds a crash report in a form kotlinx.serialization can write to and read from storage, and
 * maps it field for field onto the domain CrashReport. Because message and hotplugVersion have
 * default values, decoding still succeeds when stored data lacks those two keys.
 */
package com.yy.myuko.shared.data.crash.model

import com.yy.myuko.shared.domain.crash.model.CrashReport
import kotlinx.serialization.Serializable

@Serializable
data class CrashReportFileData(
    val crashId: String,
    val occurredAt: Long,
    val threadName: String,
    val exceptionClass: String,
    val message: String? = null,
    val stackTrace: String,
    val appVersion: String,
    val osVersion: String,
    val deviceModel: String,
    val hotplugVersion: String? = null,
    val uptimeMs: Long,
) {
    /**
     * Copies all eleven properties by name without conversion, so a field added to this class must
     * also be added to CrashReport and toFileData to keep the round trip lossless.
     */
    fun toDomain(): CrashReport {
        return CrashReport(
            crashId = crashId,
            occurredAt = occurredAt,
            threadName = threadName,
            exceptionClass = exceptionClass,
            message = message,
            stackTrace = stackTrace,
            appVersion = appVersion,
            osVersion = osVersion,
            deviceModel = deviceModel,
            hotplugVersion = hotplugVersion,
            uptimeMs = uptimeMs,
        )
    }
}
