package com.yy.myuko.feature.honeypot.host.internal

internal class ContentProviderHoneypotHostConnectionChecker(
    private val authorityProvider: () -> List<String>,
    private val providerClient: HoneypotHostProviderClient,
) : HoneypotHostConnectionChecker {
    /**
     * Resolved once on first use; blank and duplicate authorities are dropped, original order
     * kept.
     */
    private val authorities by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        authorityProvider()
            .filter { it.isNotBlank() }
            .distinct()
    }
}
