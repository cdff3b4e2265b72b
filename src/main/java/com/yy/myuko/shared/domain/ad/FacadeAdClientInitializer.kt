/*
 * Adapts the facade AdClient to the domain's AdClientInitializer contract. init builds a config
 * from the given app id, the build's debug flag and consent fixed to Granted. It then calls the
 * client's initialize and, only when that succeeds, tells the preload coordinator the SDK is
 * ready. isSupported asks the client's capabilities whether any listed ad type can load.
 */
package com.yy.myuko.shared.domain.ad

import co.touchlab.kermit.Logger
import com.yy.myuko.core.platform.MyukoBuildConfig
import com.yy.myuko.core.platform.logger
import com.yy.myuko.feature.ad.facade.AdClient
import com.yy.myuko.feature.ad.facade.AdClientConfig
import com.yy.myuko.feature.ad.facade.AdConsentStatus
import com.yy.myuko.feature.ad.facade.AdFeature
import com.yy.myuko.feature.ad.facade.AdPrivacyConfig
import com.yy.myuko.feature.ad.facade.AdType
import com.yy.myuko.shared.domain.ad.usecase.AdPreloadCoordinator

internal class FacadeAdClientInitializer(
    private val adClient: AdClient,
    private val preloadCoordinator: AdPreloadCoordinator,
) : com.yy.myuko.shared.domain.ad.AdClientInitializer {
    private val log: Logger = logger("Advertising.FacadeBridge")

    override suspend fun init(appId: String): Boolean {
        val config = AdClientConfig(
            appId = appId,
            debugEnabled = MyukoBuildConfig.isDebug,
            privacy = AdPrivacyConfig(consentStatus = AdConsentStatus.Granted),
        )
        log.d { "facade gate initialize start, appId=$appId" }
        val result = adClient.initialize(config)
        result.onFailure { log.d(it) { "facade gate initialize failed, appId=$appId" } }
        // On failure this returns false before onSdkReady, so no preload starts; the error is only
        // logged at debug level.
        if (result.isFailure) return false

        log.d { "facade gate initialize success, appId=$appId" }
        preloadCoordinator.onSdkReady()
        return true
    }

    override fun isSupported(): Boolean {
        // True if at least one type supports Load, e.g. a client that loads only banners still
        // counts as supported.
        return SUPPORTED_TYPES.any { type -> adClient.capabilities.supports(type, AdFeature.Load) }
    }

    private companion object {
        val SUPPORTED_TYPES: List<AdType> = listOf(
            AdType.Reward,
            AdType.Interstitial,
            AdType.Splash,
            AdType.Banner,
            AdType.Native,
        )
    }
}
