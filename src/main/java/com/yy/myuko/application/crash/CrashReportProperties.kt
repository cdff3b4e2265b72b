package com.yy.myuko.application.crash

import com.yy.myuko.component.koin.KoinPropInstance
import kotlinx.serialization.Serializable

/**
 * Crash capture settings ("crash.*"): [enabled] installs the uncaught-exception hook and the
 * upload of pending reports; [immediateUploadTimeoutMs] bounds the upload tried at crash time.
 */
@Serializable
@KoinPropInstance(preKey = "crash")
data class CrashReportProperties(
    val enabled: Boolean = true,
    val immediateUploadTimeoutMs: Long = 3_000L,
)
