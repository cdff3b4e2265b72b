/*
 * Reports a host as connected when a content provider can be acquired for any configured
 * authority, tried in order.
 */
package com.yy.myuko.feature.honeypot.host.internal

import android.content.Context

/** Tells whether a honeypot host answers on one of its provider authorities. */
internal interface HoneypotHostConnectionChecker {
    fun isHostConnected(): Boolean
}

/** Reaches a host's provider by authority. */
internal interface HoneypotHostProviderClient {
    fun isProviderAvailable(authority: String): Boolean
}

internal class AndroidHoneypotHostProviderClient(
    private val context: Context,
) : HoneypotHostProviderClient {
    /**
     * The client is acquired and closed at once through use, only to test that the provider
     * resolves. A null client or any thrown exception counts as unavailable.
     */
    override fun isProviderAvailable(authority: String): Boolean =
        runCatching {
            context.contentResolver.acquireUnstableContentProviderClient(authority)?.use { true } ?: false
        }.getOrDefault(false)
}

internal class ContentProviderHoneypotHostConnectionChecker(
    private val authorityProvider: () -> List<String>,
    private val providerClient: HoneypotHostProviderClient,
) : HoneypotHostConnectionChecker {
    /**
     * Read once on first use, keeping order but dropping blank and repeated entries: ["a", " ",
     * "a", "b"] becomes ["a", "b"]. Later changes in what authorityProvider returns are not seen.
     */
    private val authorities by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        authorityProvider()
            .filter { it.isNotBlank() }
            .distinct()
    }

    /**
     * Stops at the first available provider and returns false for an empty list.
     */
    override fun isHostConnected(): Boolean = authorities.any(providerClient::isProviderAvailable)
}
