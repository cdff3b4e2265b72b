/*
 * Assembles the Android platform behind HoneypotHostApi. Both queries are passed unchanged to an
 * environment detector and a provider connection checker.
 */
package com.yy.myuko.feature.honeypot.host.internal

import android.content.Context
import com.yy.myuko.feature.honeypot.host.api.HoneypotEnvironmentStatus

internal fun defaultHoneypotHostPlatform(
    context: Context,
    authority: String?,
): HoneypotHostPlatform {
    // Falls back to the given context when applicationContext is null; every part built below
    // shares this one context.
    val appContext = context.applicationContext ?: context
    // The authority list is built inside a lambda, so defaults are computed only when the checker
    // first reads it. A non-blank authority gives a one-item list. Null, empty or blank uses the
    // defaults: "  " gives the default list, "x.y" gives ["x.y"].
    return AndroidHoneypotHostPlatform(
        environmentDetector = AndroidHoneypotEnvironmentDetector(appContext),
        connectionChecker = ContentProviderHoneypotHostConnectionChecker(
            authorityProvider = {
                authority
                    ?.takeIf { it.isNotBlank() }
                    ?.let(::listOf)
                    ?: defaultHoneypotHostProviderAuthorities(appContext)
            },
            providerClient = AndroidHoneypotHostProviderClient(appContext),
        ),
    )
}

/** What [com.yy.myuko.feature.honeypot.host.api.HoneypotHostApi] asks of the platform. */
internal interface HoneypotHostPlatform {
    fun detectEnvironment(): HoneypotEnvironmentStatus

    fun isHostConnected(): Boolean
}

internal class AndroidHoneypotHostPlatform(
    private val environmentDetector: HoneypotEnvironmentDetector,
    private val connectionChecker: HoneypotHostConnectionChecker,
) : HoneypotHostPlatform {
    override fun detectEnvironment(): HoneypotEnvironmentStatus = environmentDetector.detectEnvironment()

    override fun isHostConnected(): Boolean = connectionChecker.isHostConnected()
}
