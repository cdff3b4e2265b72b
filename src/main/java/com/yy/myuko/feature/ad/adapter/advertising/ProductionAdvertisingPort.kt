/*
 * Implements AdvertisingPort for Android on top of the Advertising SDK and AdvertisingAdFactory.
 * initialize turns the SDK's callback-based init into a suspending call. preload, the clear calls
 * and createReward forward synchronously to the factory and pass its Result back. Requests are
 * converted with toBackendRequest before they reach the factory, and createReward wraps the
 * returned state in a ProductionRewardSession.
 */
package com.yy.myuko.feature.ad.adapter.advertising

import android.content.Context

import com.yy.myuko.core.platform.Platform
import com.yy.myuko.core.platform.currentPlatform
import com.yy.myuko.feature.ad.facade.AdType
import com.yy.myuko.feature.advertising.Advertising
import com.yy.myuko.feature.advertising.integration.AdvertisingAdFactory

import kotlin.coroutines.resume

import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * The context is used both for Advertising.init and for createRewardAdState. The class keeps no
 * other mutable state.
 */
internal class ProductionAdvertisingPort(
    private val context: Context
) : AdvertisingPort {
    /**
     * Evaluated once at construction. If currentPlatform throws, the port reports unsupported
     * instead of failing to construct.
     */
    override val isPlatformSupported: Boolean =
        runCatching { currentPlatform() is Platform.Android }.getOrDefault(false)

    /**
     * The continuation resumes at most once: each isActive check drops a second callback, a
     * callback after cancellation, or a thrown exception after a callback already resumed. No
     * cancellation handler is registered, so cancelling the caller does not stop the SDK init.
     */
    override suspend fun initialize(config: AdvertisingPortConfig): Result<Unit> =
        suspendCancellableCoroutine { continuation ->
            runCatching {
                // Records the privacy flags exactly as they are about to be passed to the SDK.
                toBidDebugLogger.d {
                    "port initialize start, appId=${config.appId}, debugEnabled=${config.debugEnabled}, " +
                        "personalized=${config.privacy.personalizedAdvertisingEnabled}, " +
                        "canUseLocation=${config.privacy.canUseLocation}, " +
                        "canUsePhoneState=${config.privacy.canUsePhoneState}"
                }
                Advertising.init(context) {
                    // Copies the port config into the SDK builder field by field. The two privacy
                    // permissions go into a nested privacyConfig block.
                    config {
                        appId = config.appId
                        debugEnable = config.debugEnabled
                        personalizedAdvertisingEnabled = config.privacy.personalizedAdvertisingEnabled
                        privacyConfig {
                            canUseLocation = config.privacy.canUseLocation
                            canUsePhoneState = config.privacy.canUsePhoneState
                        }
                    }
                    // Once the continuation has completed, a later success is only logged, because
                    // resuming an already resumed continuation would throw.
                    onInitSuccess = {
                        toBidDebugLogger.d { "port initialize success, appId=${config.appId}" }
                        if (continuation.isActive) {
                            continuation.resume(Result.success(Unit))
                        }
                    }
                    // The SDK's numeric code is stored as a string inside an
                    // AdvertisingPortException, which toBackendError later unwraps back into the
                    // port error.
                    onInitFailed = { code, message ->
                        toBidDebugLogger.d {
                            "port initialize failed, appId=${config.appId}, code=$code, message=$message"
                        }
                        if (continuation.isActive) {
                            continuation.resume(
                                Result.failure(
                                    AdvertisingPortException(
                                        AdvertisingPortError(
                                            code = code.toString(),
                                            message = message
                                        )
                                    )
                                )
                            )
                        }
                    }
                }
            }.onFailure { throwable ->
                toBidDebugLogger.d(throwable) {
                    "port initialize threw, appId=${config.appId}"
                }
                // Covers exceptions thrown synchronously by Advertising.init or by its config
                // block. If a callback has already resumed, the exception is only logged.
                if (continuation.isActive) {
                    continuation.resume(Result.failure(throwable))
                }
            }
        }

    /**
     * The when has no else branch, so AdvertisingRewardRequest must cover every request type. The
     * factory Result is logged and then returned unchanged.
     */
    override fun preload(request: AdvertisingPortRequest): Result<Unit> =
        when (request) {
            is AdvertisingRewardRequest -> AdvertisingAdFactory.preloadRewardAd(
                request.toBackendRequest()
            ).also { result ->
                toBidDebugLogger.d {
                    "port preload, ${request.toDebugSummary()}, success=${result.isSuccess}"
                }
            }
        }

    /**
     * Dispatches on the ad type. Each of the three preloadable types clears by placementId only.
     */
    override fun clearPreloaded(key: AdvertisingLeaseKey): Result<Unit> =
        when (key.type) {
            AdType.Reward -> AdvertisingAdFactory.clearRewardAd(key.placementId)
            AdType.Interstitial -> AdvertisingAdFactory.clearInterstitialAd(key.placementId)
            AdType.Splash -> AdvertisingAdFactory.clearSplashAd(key.placementId)
            // Banner and Native report a failed Result carrying UnsupportedOperationException
            // instead of throwing.
            AdType.Banner,
            AdType.Native -> Result.failure(
                UnsupportedOperationException("${key.type} does not support preload")
            )
        }

    /**
     * Passes the reward, interstitial and splash clear-all functions to
     * clearAdvertisingPreloadsBestEffort in that order and returns its Result.
     */
    override fun clearAllPreloaded(): Result<Unit> = clearAdvertisingPreloadsBestEffort(
        AdvertisingAdFactory::clearAllRewardAds,
        AdvertisingAdFactory::clearAllInterstitialAds,
        AdvertisingAdFactory::clearAllSplashAds
    )

    override fun createReward(
        request: AdvertisingRewardRequest,
        allowPreloaded: Boolean
    ): Result<AdvertisingRewardSession> {
        toBidDebugLogger.d {
            "port create reward, ${request.toDebugSummary()}, allowPreloaded=$allowPreloaded"
        }
        // allowPreloaded is forwarded to the factory as is. A failure passes through map
        // untouched, while a successful state is wrapped in a ProductionRewardSession.
        return AdvertisingAdFactory.createRewardAdState(
            context,
            request.toBackendRequest(),
            allowPreloaded
        ).map { state -> ProductionRewardSession(state) }
    }
}
