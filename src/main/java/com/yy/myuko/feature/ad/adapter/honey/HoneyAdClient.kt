/*
 * Builds the Honey reward ad client and its sessions. The client creates reward ads through a
 * gateway reached by a content-provider service locator, and its capabilities are offered only on
 * Android. initialize must succeed before preload or createReward, because newRewardAd refuses
 * until the client is Ready and holds both a gateway and an appId. preload parks a loading ad per
 * placement, and createReward hands that ad to a new session or builds a fresh one. The client's
 * own lock guards its state, gateway, appId and preload map, and every suspending destroy runs
 * outside that lock.
 */
package com.yy.myuko.feature.ad.adapter.honey

import android.content.Context
import com.yy.myuko.core.platform.Platform
import com.yy.myuko.core.platform.currentPlatform
import com.yy.myuko.feature.ad.facade.AdCapabilityMatrix
import com.yy.myuko.feature.ad.facade.AdClient
import com.yy.myuko.feature.ad.facade.AdClientConfig
import com.yy.myuko.feature.ad.facade.AdClientState
import com.yy.myuko.feature.ad.facade.AdError
import com.yy.myuko.feature.ad.facade.AdEvent
import com.yy.myuko.feature.ad.facade.AdException
import com.yy.myuko.feature.ad.facade.AdFeature
import com.yy.myuko.feature.ad.facade.AdResult
import com.yy.myuko.feature.ad.facade.AdSessionCommand
import com.yy.myuko.feature.ad.facade.AdSessionLifecycle
import com.yy.myuko.feature.ad.facade.AdSessionState
import com.yy.myuko.feature.ad.facade.AdType
import com.yy.myuko.feature.ad.facade.AdTypeCapabilities
import com.yy.myuko.feature.ad.facade.FullscreenAdSession
import com.yy.myuko.feature.ad.facade.RewardAdRequest
import com.yy.myuko.feature.honeyad.sdk.gateway.AndroidHoneyRewardAdGateway
import com.yy.myuko.feature.honeyad.sdk.gateway.ContentProviderHoneyAdRemoteServiceLocator
import com.yy.myuko.feature.honeyad.sdk.model.HoneyRewardAdEvent
import com.yy.myuko.feature.honeyad.sdk.model.HoneyRewardAdRequest
import com.yy.myuko.feature.honeyad.sdk.runtime.DefaultHoneyRewardAd
import com.yy.myuko.feature.honeyad.sdk.transport.HoneyAdProtocolCodec
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/**
 * The client serves reward ads only, so the matrix lists Reward alone.
 */
internal val HONEY_FULLSCREEN_TYPES: Set<AdType> = setOf(AdType.Reward)

/**
 * Disabled yields the shared empty matrix rather than null. One capabilities instance is shared by
 * every fullscreen type.
 */
fun honeyCapabilities(isEnabled: Boolean): AdCapabilityMatrix {
    // Disabled gives the empty matrix, whose supports answers false for every type and feature.
    if (!isEnabled) return AdCapabilityMatrix.empty
    val capabilities = AdTypeCapabilities(setOf(AdFeature.Load, AdFeature.Show, AdFeature.Preload, AdFeature.SourceEvents))
    return AdCapabilityMatrix(HONEY_FULLSCREEN_TYPES.associateWith { capabilities })
}

// Any failure while detecting the platform counts as "not Android", so this check never throws.
internal fun isHoneyAndroidPlatform(): Boolean =
    runCatching { currentPlatform() is Platform.Android }.getOrDefault(false)

/**
 * Keeps the application context, falling back to the given context only when that is null.
 */
fun createHoneyAdClient(context: Context): AdClient = HoneyAdClient(context.applicationContext ?: context)

/**
 * [AdClient] over the Honey SDK: ads are loaded and shown by the host app, reached over Binder.
 * Reward ads only; a preloaded ad is kept per placement and handed to the next session for it.
 */
internal class HoneyAdClient(
    context: Context,
    authority: String? = getHoneyProviderAuthority(),
) : AdClient {
    // SupervisorJob keeps one failing coroutine, such as a background destroy, from cancelling the
    // others, including the sessions' event collectors, which run on this same scope.
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
    private val locator = ContentProviderHoneyAdRemoteServiceLocator(context, authority)
    private val codec = HoneyAdProtocolCodec()
    // Starts Uninitialized. Only initialize sets Ready, and only shutdown sets Shutdown.
    private var clientState: AdClientState = AdClientState.Uninitialized
    private var gateway: AndroidHoneyRewardAdGateway? = null
    private var appId: String? = null
    // Keyed by placement alone; clearPreloaded ignores its adType argument for this reason.
    private val preloaded = mutableMapOf<String, DefaultHoneyRewardAd>()

    override val capabilities: AdCapabilityMatrix = honeyCapabilities(isHoneyAndroidPlatform())

    // A synchronized block cannot suspend, so the locked work is kept in a plain function.
    override suspend fun initialize(config: AdClientConfig): Result<Unit> = synchronized(this) { initializeLocked(config) }

    private fun initializeLocked(config: AdClientConfig): Result<Unit> = when {
        clientState == AdClientState.Shutdown -> Result.failure(AdException(AdError.ClientShutdown))
        // Calling again with the same appId succeeds and builds a fresh gateway, while ads created
        // earlier keep the old one; a different appId fails.
        appId != null && appId != config.appId -> Result.failure(AdException(AdError.AlreadyInitialized))
        else -> {
            appId = config.appId
            gateway = AndroidHoneyRewardAdGateway(config.appId, locator, codec)
            clientState = AdClientState.Ready
            Result.success(Unit)
        }
    }

    override fun preload(request: RewardAdRequest): AdResult<Unit> {
        val ad = when (val created = newRewardAd(request)) {
            is AdResult.Success -> created.value
            is AdResult.Failure -> return created
        }
        // put returns the ad previously parked for this placement, if there was one.
        val replaced = synchronized(this) { preloaded.put(request.placementId, ad) }
        // preload does not suspend, so the replaced ad is destroyed on the client scope instead of
        // being awaited.
        replaced?.let { scope.launch { it.destroyAndAwait() } }
        // Loading starts outside the lock, after the ad is already visible in the map.
        ad.loadAd()
        return AdResult.Success(Unit)
    }

    override fun createReward(request: RewardAdRequest): AdResult<FullscreenAdSession> {
        // Removing the ad means a preloaded ad is owned by one session only; a second createReward
        // for the same placement builds a new ad.
        val cached = synchronized(this) { preloaded.remove(request.placementId) }
        val ad = cached ?: when (val created = newRewardAd(request)) {
            is AdResult.Success -> created.value
            is AdResult.Failure -> return created
        }
        return AdResult.Success(HoneyFullscreenAdSession(ad, scope))
    }

    override suspend fun clearPreloaded(adType: AdType, placementId: String): AdResult<Unit> {
        // The destroy is awaited after the lock is released; an unknown placement still succeeds.
        synchronized(this) { preloaded.remove(placementId) }?.destroyAndAwait()
        return AdResult.Success(Unit)
    }

    override suspend fun shutdown() {
        // Shutdown is set under the lock, so any newRewardAd call after this point fails with
        // ClientShutdown.
        val ads = synchronized(this) {
            clientState = AdClientState.Shutdown
            preloaded.values.toList().also { preloaded.clear() }
        }
        // Parked ads are destroyed one at a time, before the locator closes and the scope is
        // cancelled. Cancelling the scope also stops every session's event collectors.
        ads.forEach { it.destroyAndAwait() }
        locator.close()
        scope.cancel()
    }

    // Uses the same monitor as synchronized(this), so the state, gateway and appId are read
    // together.
    @Synchronized
    private fun newRewardAd(request: RewardAdRequest): AdResult<DefaultHoneyRewardAd> {
        val readyGateway = gateway
        val readyAppId = appId
        // For example, before initialize the state is Uninitialized, and the call fails with
        // ClientNotReady(Uninitialized).
        if (clientState != AdClientState.Ready || readyGateway == null || readyAppId == null) {
            return AdResult.Failure(
                if (clientState == AdClientState.Shutdown) AdError.ClientShutdown else AdError.ClientNotReady(clientState),
            )
        }
        // A blank or whitespace-only placement such as " " is rejected before any SDK object is
        // built.
        if (request.placementId.isBlank()) return AdResult.Failure(AdError.InvalidPlacement(request.placementId))
        // The request passes through toHoneyPortRequest, and its placement, user id and options
        // are then copied into the SDK request.
        val portRequest = request.toHoneyPortRequest()
        val sdkRequest = HoneyRewardAdRequest(portRequest.placementId, portRequest.userId, portRequest.options)
        return AdResult.Success(DefaultHoneyRewardAd(readyGateway, sdkRequest, readyAppId, scope))
    }
}

/** A Honey reward ad seen as a facade session. */
internal class HoneyFullscreenAdSession(
    private val ad: DefaultHoneyRewardAd,
    scope: CoroutineScope,
) : FullscreenAdSession {
    /**
     * A preloaded ad that has already loaded starts its session in Ready, so show can be accepted
     * without calling load.
     */
    private val lifecycle = AdSessionLifecycle(if (ad.isReady) AdSessionState.Ready else AdSessionState.Created)

    override val state: StateFlow<AdSessionState> = lifecycle.state

    override val events: Flow<AdEvent> = lifecycle.eventHub.events

    /**
     * UNDISPATCHED starts the collection on the calling thread before the constructor returns, so
     * the collector is in place before load or show can be called.
     */
    private val eventJob = scope.launch(start = CoroutineStart.UNDISPATCHED) {
        ad.rewardedAdEvent().collect { event -> handleEvent(event) }
    }

    private val sourceEventJob = scope.launch(start = CoroutineStart.UNDISPATCHED) {
        // Source events that toAdSourceEvent maps to null are dropped.
        ad.adSourceStatusEvent().collect { event -> event.toAdSourceEvent()?.let { lifecycle.sourceEventHub.emit(it) } }
    }

    /**
     * The ad is loaded only if the lifecycle accepts the command; a rejected command leaves the ad
     * untouched.
     */
    override fun load(): AdResult<Unit> = lifecycle.tryCommand(AdSessionCommand.Load).also {
        if (it is AdResult.Success) ad.loadAd()
    }

    override fun show(): AdResult<Unit> = lifecycle.tryCommand(AdSessionCommand.Show).also {
        if (it is AdResult.Success) ad.showAd(emptyMap())
    }

    /**
     * The lifecycle runs this block once. The collectors are cancelled and joined before the ad is
     * destroyed, so no event is handled during teardown.
     */
    override suspend fun destroy(): AdResult<Unit> = lifecycle.destroy {
        eventJob.cancelAndJoin()
        sourceEventJob.cancelAndJoin()
        ad.destroyAndAwait()
    }

    private suspend fun handleEvent(event: HoneyRewardAdEvent) {
        val facadeEvent = event.toAdEvent()
        // Only load, show and close outcomes move the state, for example Loaded moves it to Ready;
        // other events such as clicks leave it unchanged.
        val target = when (facadeEvent) {
            is AdEvent.Loaded, is AdEvent.AutoLoadSucceeded -> AdSessionState.Ready
            is AdEvent.LoadFailed -> AdSessionState.Failed(facadeEvent.error)
            is AdEvent.ShowFailed -> AdSessionState.Failed(facadeEvent.error)
            is AdEvent.Shown -> AdSessionState.Showing
            is AdEvent.Closed -> AdSessionState.Closed
            else -> null
        }
        // The transition is skipped when the state already matches. On a destroyed session the
        // transition returns a failure and the state stays Destroyed, but the event below is still
        // emitted.
        if (target != null && state.value != target) lifecycle.transitionTo(target)
        lifecycle.eventHub.emit(facadeEvent)
    }
}
