package com.yy.myuko.feature.honeypot.host.api

/** Whether this process runs inside a honeypot (virtual container) host. */
sealed interface HoneypotEnvironmentStatus {
    data object Honeypot : HoneypotEnvironmentStatus

    data object Regular : HoneypotEnvironmentStatus

    data class DetectionFailed(val reason: String) : HoneypotEnvironmentStatus
}
