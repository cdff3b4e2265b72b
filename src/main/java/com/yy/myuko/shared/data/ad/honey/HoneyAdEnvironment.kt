package com.yy.myuko.shared.data.ad.honey

import android.content.Context
import com.yy.myuko.feature.honeypot.host.api.HoneypotEnvironmentStatus
import com.yy.myuko.feature.honeypot.host.api.HoneypotHostApi

/** The environment the Honey ad backend sees at start-up. */
sealed interface HoneyAdEnvironmentStatus {
    data object Honeypot : HoneyAdEnvironmentStatus

    data object Regular : HoneyAdEnvironmentStatus

    data class DetectionFailed(val reason: String) : HoneyAdEnvironmentStatus
}

/** Detects through the honeypot host API whether this process runs inside a honeypot host. */
fun detectHoneyAdEnvironment(context: Context): HoneyAdEnvironmentStatus =
    when (val status = HoneypotHostApi(context).detectEnvironment()) {
        HoneypotEnvironmentStatus.Honeypot -> HoneyAdEnvironmentStatus.Honeypot
        HoneypotEnvironmentStatus.Regular -> HoneyAdEnvironmentStatus.Regular
        is HoneypotEnvironmentStatus.DetectionFailed -> HoneyAdEnvironmentStatus.DetectionFailed(status.reason)
    }
