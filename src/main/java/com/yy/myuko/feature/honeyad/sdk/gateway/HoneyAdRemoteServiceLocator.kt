package com.yy.myuko.feature.honeyad.sdk.gateway

import android.content.Context
import co.touchlab.kermit.Logger
import com.yy.myuko.core.platform.logger
import com.yy.myuko.feature.honeypot.host.api.honeypotHostPackageNameCandidates

internal val honeyAdRemoteLogger: Logger by lazy { logger("HoneyAdRemoteServiceLocator") }

/**
 * Each host package candidate yields "<package>.honeyad.remote". Candidate order is kept and
 * duplicates are removed.
 */
fun defaultHoneyAdRemoteProviderAuthorities(context: Context): List<String> = buildList {
    honeypotHostPackageNameCandidates(context).forEach { hostPackageName ->
        add("$hostPackageName.honeyad.remote")
    }
}.distinct()
