package com.yy.myuko.feature.honeypot.host.internal

import android.content.Context
import co.touchlab.kermit.Logger
import com.yy.myuko.core.platform.logger
import com.yy.myuko.feature.honeypot.host.api.HoneypotEnvironmentStatus

/** Tells whether this process runs inside a honeypot (virtual container) environment. */
internal interface HoneypotEnvironmentDetector {
    fun detectEnvironment(): HoneypotEnvironmentStatus
}

internal val honeypotEnvironmentLogger: Logger by lazy { logger("HoneypotEnvironmentDetector") }

internal fun hasVirtualContainerPath(context: Context): Boolean =
    virtualContainerPaths(context).any { it.toHostPackageNameFromVirtualPath() != null }

// Asks VirtualCore, through each candidate class loader, whether this is a virtual app process
internal fun resolveVirtualAppProcess(context: Context): Boolean? {
    for (cl in virtualCoreClassLoaders(context)) {
        val outcome = runCatching {
            val cls = Class.forName("com.lody.virtual.client.core.VirtualCore", false, cl)
            val virtualCore = cls.getMethod("get").invoke(null)
            cls.getMethod("isVAppProcess").invoke(virtualCore) as? Boolean
        }
        outcome.exceptionOrNull()?.let { failure -> honeypotEnvironmentLogger.d(failure) { "" } }
        outcome.getOrNull()?.let { return it }
    }
    return null
}
