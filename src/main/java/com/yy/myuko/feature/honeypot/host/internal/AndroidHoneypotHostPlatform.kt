package com.yy.myuko.feature.honeypot.host.internal

import android.content.Context

internal fun defaultHoneypotHostPlatform(
    context: Context,
    authority: String?,
): HoneypotHostPlatform {
    // Prefers the application context so no Activity is held; falls back to the given context when
    // that is null.
    val appContext = context.applicationContext ?: context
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
