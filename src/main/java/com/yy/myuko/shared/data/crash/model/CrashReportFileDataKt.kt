@file:JvmName("CrashReportFileDataKt")

package com.yy.myuko.shared.data.crash.model

import com.yy.myuko.shared.domain.crash.model.CrashReport

fun CrashReport.toFileData(): CrashReportFileData {
    return CrashReportFileData(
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
