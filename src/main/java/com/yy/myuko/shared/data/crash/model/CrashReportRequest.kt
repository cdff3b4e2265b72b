package com.yy.myuko.shared.data.crash.model

import kotlinx.serialization.EncodeDefault
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.Serializable

// Optional fields are never written while they are null.
@OptIn(ExperimentalSerializationApi::class)
@Serializable
data class CrashReportRequest(
    val crashId: String,
    val reportedAt: Long,
    val exceptionClass: String,
    val stackTrace: String,
    @EncodeDefault(EncodeDefault.Mode.NEVER) val threadName: String? = null,
    @EncodeDefault(EncodeDefault.Mode.NEVER) val message: String? = null,
    @EncodeDefault(EncodeDefault.Mode.NEVER) val appVersion: String? = null,
    @EncodeDefault(EncodeDefault.Mode.NEVER) val osVersion: String? = null,
    @EncodeDefault(EncodeDefault.Mode.NEVER) val deviceModel: String? = null,
    @EncodeDefault(EncodeDefault.Mode.NEVER) val hotplugVersion: String? = null,
    @EncodeDefault(EncodeDefault.Mode.NEVER) val uptimeMs: Long? = null
)
