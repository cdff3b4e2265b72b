/*
 * Client-wide ad setup: the app id plus defaults for debug, privacy and options.
 */
package com.yy.myuko.feature.ad.facade

public data class AdClientConfig(
    val appId: String,
    val debugEnabled: Boolean = false,
    val privacy: AdPrivacyConfig = AdPrivacyConfig(),
    val options: Map<String, AdValue> = emptyMap(),
)
