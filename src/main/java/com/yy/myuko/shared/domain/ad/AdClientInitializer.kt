package com.yy.myuko.shared.domain.ad

/**
 * Port through which the domain starts the platform ad SDK without knowing it.
 */
interface AdClientInitializer {
    /** Starts the SDK for [appId]; true once it is ready. */
    suspend fun init(appId: String): Boolean

    /** Whether this platform has an ad SDK that can load ads at all. */
    fun isSupported(): Boolean
}
