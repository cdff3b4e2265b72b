/*
 * Implements AdClient for reward ads by delegating to an AdvertisingPort. The client state moves
 * from Uninitialized through Initializing to Ready or Failed, and Shutdown ends it. Each placement
 * key has a lease entry that counts live sessions and preloads in flight, marks whether a
 * preloaded ad can be lent, and tracks a clear. A clear asked for during preloads is deferred
 * until the last preload ends. lock guards every shared field and is held only for short,
 * non-suspending steps, while initMutex serializes initialize. shutdown stops new sessions,
 * destroys live ones, clears the pool, fails pending clears and cancels the scope.
 */
package com.yy.myuko.feature.ad.adapter.advertising

import android.content.Context
import co.touchlab.kermit.Logger
import com.yy.myuko.core.platform.logger
import com.yy.myuko.feature.ad.facade.AdCapabilityMatrix
import com.yy.myuko.feature.ad.facade.AdClient
import com.yy.myuko.feature.ad.facade.AdClientConfig
import com.yy.myuko.feature.ad.facade.AdClientState
import com.yy.myuko.feature.ad.facade.AdError
import com.yy.myuko.feature.ad.facade.AdException
import com.yy.myuko.feature.ad.facade.AdFeature
import com.yy.myuko.feature.ad.facade.AdResult
import com.yy.myuko.feature.ad.facade.AdType
import com.yy.myuko.feature.ad.facade.AdTypeCapabilities
import com.yy.myuko.feature.ad.facade.FullscreenAdSession
import com.yy.myuko.feature.ad.facade.RewardAdRequest
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

internal val toBidDebugLogger: Logger = logger("Advertising.ToBid")

/**
 * A lease is removable only when nothing holds it: no active users, not pooled, no clear
 * pending, running or awaited, and no preloads in flight.
 */
internal fun AdvertisingLeaseEntry.canBeRemoved(): Boolean =
    activeCount == 0 && !pooledActive && !clearPending && !clearing && clearCompletion == null && preloadsInFlight == 0

// 只输出是否设置了 userId，不输出其值
internal fun RewardAdRequest.toDebugSummary(): String {
    val type = AdType.Reward
    val userIdSet = userId != null
    // Option keys are sorted so the summary is stable across map orders. Option values never
    // appear.
    val sorted = options.keys.sorted()
    return "type=$type, placementId=$placementId, userIdSet=$userIdSet, optionKeys=$sorted"
}

/**
 * A preload pool slot's bookkeeping: sessions using it, whether a preloaded ad sits in the pool, a
 * clear waiting for preloads in flight, a clear running and its completion.
 */
internal data class AdvertisingLeaseEntry(
    val activeCount: Int = 0,
    val pooledActive: Boolean = false,
    val clearPending: Boolean = false,
    val clearing: Boolean = false,
    val clearCompletion: CompletableDeferred<AdResult<Unit>>? = null,
    val preloadsInFlight: Int = 0,
)

/**
 * [AdClient] over the ToBid (WindMill) SDK. Reward ads only: each session wraps one port session;
 * preloaded ads are lent to sessions when their pool slot holds one.
 */
internal class AdvertisingAdClient(
    private val port: AdvertisingPort,
) : AdClient {
    constructor(context: Context) : this(ProductionAdvertisingPort(context.applicationContext ?: context))

    /**
     * With SupervisorJob, one failed clear does not cancel the others. shutdown cancels the scope.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
    /**
     * Keeps two initialize calls from both passing the state check. A plain monitor cannot be held
     * across the suspending port call, so this Mutex is used.
     */
    private val initMutex = Mutex()
    /**
     * Guards clientState, initializedConfig, registry, sessionKeys and leases.
     */
    private val lock = Any()
    private var clientState: AdClientState = AdClientState.Uninitialized
    private var initializedConfig: AdClientConfig? = null
    private var registry = AdvertisingSessionRegistryState()
    /**
     * Lets a destroyed session decrement the lease of the placement it was created for.
     */
    private val sessionKeys = mutableMapOf<AdvertisingAdapterSession, AdvertisingLeaseKey>()
    /**
     * A missing key means an empty entry; see lease.
     */
    private val leases = mutableMapOf<AdvertisingLeaseKey, AdvertisingLeaseEntry>()

    override val capabilities: AdCapabilityMatrix =
        if (port.isPlatformSupported) {
            AdCapabilityMatrix(
                mapOf(AdType.Reward to AdTypeCapabilities(setOf(AdFeature.Load, AdFeature.Show, AdFeature.Preload, AdFeature.SourceEvents))),
            )
        } else {
            AdCapabilityMatrix.empty
        }

    override suspend fun initialize(config: AdClientConfig): Result<Unit> = initMutex.withLock { initializeLocked(config) }

    private suspend fun initializeLocked(config: AdClientConfig): Result<Unit> {
        // Ready with an equal config succeeds again, and a different config fails. Uninitialized,
        // Initializing and Failed fall through, so a failed initialize can be retried.
        when (synchronized(lock) { clientState }) {
            AdClientState.Shutdown -> return Result.failure(AdException(AdError.ClientShutdown))
            AdClientState.Ready -> return if (config == initializedConfig) {
                Result.success(Unit)
            } else {
                Result.failure(AdException(AdError.AlreadyInitialized))
            }
            else -> Unit
        }
        if (!port.isPlatformSupported) return Result.failure(AdException(AdError.PlatformUnsupported(AdType.Reward)))
        // Set before the suspending call, so preload and createReward report ClientNotReady
        // meanwhile.
        synchronized(lock) { clientState = AdClientState.Initializing }
        val portConfig = AdvertisingPortConfig(
            appId = config.appId,
            debugEnabled = config.debugEnabled,
            privacy = AdvertisingPortPrivacy(
                personalizedAdvertisingEnabled = config.privacy.personalizedAdvertisingEnabled,
                canUseLocation = config.privacy.canUseLocation,
                canUsePhoneState = config.privacy.canUsePhoneState,
            ),
        )
        return port.initialize(portConfig)
            .onSuccess {
                synchronized(lock) {
                    initializedConfig = config
                    clientState = AdClientState.Ready
                }
            }
            .onFailure { synchronized(lock) { clientState = AdClientState.Failed(it.toBackendError()) } }
    }

    override fun preload(request: RewardAdRequest): AdResult<Unit> {
        notReady()?.let { return it }
        if (request.placementId.isBlank()) return AdResult.Failure(AdError.InvalidPlacement(request.placementId))
        toBidDebugLogger.d { "client preload, ${request.toDebugSummary()}" }
        val key = AdvertisingLeaseKey(AdType.Reward, request.placementId)
        // Counted before the port call, so a clearPreloaded arriving meanwhile waits instead of
        // clearing underneath it.
        updateLease(key) { it.copy(preloadsInFlight = it.preloadsInFlight + 1) }
        val result = port.preload(request.toPortRequest())
        val pendingClear = synchronized(lock) {
            val entry = lease(key)
            val done = entry.copy(
                preloadsInFlight = entry.preloadsInFlight - 1,
                pooledActive = entry.pooledActive || (result.isSuccess && !entry.clearPending),
            )
            // A clear asked for while preloads ran starts once the last of them is done.
            val startClear = done.clearPending && done.preloadsInFlight == 0
            putLease(key, if (startClear) done.copy(clearPending = false, clearing = true) else done)
            done.clearCompletion.takeIf { startClear }
        }
        // Launched outside the lock, because runClear suspends.
        pendingClear?.let { completion -> scope.launch { runClear(key, completion) } }
        return result.fold({ AdResult.Success(Unit) }, { AdResult.Failure(it.toBackendError()) })
    }

    override fun createReward(request: RewardAdRequest): AdResult<FullscreenAdSession> {
        notReady()?.let { return it }
        if (request.placementId.isBlank()) return AdResult.Failure(AdError.InvalidPlacement(request.placementId))
        val key = AdvertisingLeaseKey(AdType.Reward, request.placementId)
        val allowPreloaded = synchronized(lock) {
            // Preloaded ads are lent only when the pool slot holds one and no clear is pending or
            // running.
            leases[key]?.let { it.pooledActive && !it.clearPending && it.clearCompletion == null } == true
        }
        val backend = port.createReward(request.toPortRequest(), allowPreloaded)
            .getOrElse { return AdResult.Failure(it.toBackendError()) }
        val session = AdvertisingAdapterFullscreenSession(backend, scope, ::onSessionDestroyed)
        val accepted = synchronized(lock) {
            // Checked under the same lock that shutdown uses to clear accepting. A session is
            // therefore either registered before shutdown takes its snapshot, and destroyed by it,
            // or rejected here.
            registry.accepting.also { accepting ->
                if (accepting) {
                    registry = registry.copy(sessions = registry.sessions + session)
                    sessionKeys[session] = key
                    putLease(key, lease(key).let { it.copy(activeCount = it.activeCount + 1) })
                }
            }
        }
        if (!accepted) {
            // Releases the backend session created above, which is never handed out.
            session.destroyRejectedCreation()
            return AdResult.Failure(AdError.ClientShutdown)
        }
        return AdResult.Success(session)
    }

    override suspend fun clearPreloaded(adType: AdType, placementId: String): AdResult<Unit> {
        val key = AdvertisingLeaseKey(adType, placementId)
        val (completion, startNow) = synchronized(lock) {
            val entry = lease(key)
            // A second clear of the same key while one is pending or running gets the first one's
            // completion and awaits the same result.
            entry.clearCompletion?.let { return@synchronized it to false }
            val completion = CompletableDeferred<AdResult<Unit>>()
            // pooledActive drops at once, so createReward stops lending. The clear either starts
            // here or is left pending for the last preload to start.
            val waitForPreloads = entry.preloadsInFlight > 0
            putLease(
                key,
                entry.copy(pooledActive = false, clearPending = waitForPreloads, clearing = !waitForPreloads, clearCompletion = completion),
            )
            completion to !waitForPreloads
        }
        if (startNow) runClear(key, completion)
        return completion.await()
    }

    override suspend fun shutdown() {
        val sessions = synchronized(lock) {
            // Rejecting new sessions comes first, so no createReward can register one after the
            // snapshot.
            registry = registry.copy(accepting = false)
            clientState = AdClientState.Shutdown
            registry.sessions
        }
        sessions.forEach { it.destroy() }
        // A failed pool clear is only logged; shutdown carries on.
        withContext(Dispatchers.IO) { port.clearAllPreloaded() }
            .onFailure { toBidDebugLogger.d(it) { "client shutdown clear failed" } }
        val pendingClears = synchronized(lock) {
            // Anyone awaiting a pending or running clear is completed with ClientShutdown, and all
            // leases are dropped.
            leases.values.mapNotNull { it.clearCompletion }.also { leases.clear() }
        }
        pendingClears.forEach { it.complete(AdResult.Failure(AdError.ClientShutdown)) }
        // Cancelling also stops running clears. Their finally completes again, but a
        // CompletableDeferred keeps its first value, ClientShutdown.
        scope.cancel()
    }

    private suspend fun runClear(key: AdvertisingLeaseKey, completion: CompletableDeferred<AdResult<Unit>>) {
        // Stays the result if the port call throws or the coroutine is cancelled. The finally
        // below always resets the lease and completes, so awaiters do not wait forever.
        var outcome: AdResult<Unit> = AdResult.Failure(AdError.Backend(message = "clear cancelled"))
        try {
            val result = withContext(Dispatchers.IO) { port.clearPreloaded(key) }
            outcome = result.fold({ AdResult.Success(Unit) }, { AdResult.Failure(it.toBackendError()) })
        } finally {
            synchronized(lock) {
                // Once clearing ends, an entry with no sessions or preloads is dropped by
                // putLease.
                putLease(key, lease(key).copy(clearing = false, clearCompletion = null))
            }
            completion.complete(outcome)
        }
    }

    private fun onSessionDestroyed(session: AdvertisingAdapterSession) {
        synchronized(lock) {
            registry = registry.copy(sessions = registry.sessions - session)
            // An unknown session, such as one rejected at creation or destroyed before, leaves the
            // counts unchanged.
            val key = sessionKeys.remove(session) ?: return
            putLease(key, lease(key).let { it.copy(activeCount = it.activeCount - 1) })
        }
    }

    /**
     * Null means Ready. Any other state becomes the failure the public calls return.
     */
    private fun notReady(): AdResult.Failure? = synchronized(lock) {
        when (val state = clientState) {
            AdClientState.Ready -> null
            AdClientState.Shutdown -> AdResult.Failure(AdError.ClientShutdown)
            else -> AdResult.Failure(AdError.ClientNotReady(state))
        }
    }

    private fun updateLease(key: AdvertisingLeaseKey, change: (AdvertisingLeaseEntry) -> AdvertisingLeaseEntry) =
        synchronized(lock) { putLease(key, change(lease(key))) }

    /**
     * A fresh default entry is not stored until putLease keeps it.
     */
    private fun lease(key: AdvertisingLeaseKey): AdvertisingLeaseEntry = leases[key] ?: AdvertisingLeaseEntry()

    // The caller holds lock. An entry nothing holds any more is dropped.
    private fun putLease(key: AdvertisingLeaseKey, entry: AdvertisingLeaseEntry) {
        // For example, when the last session of a placement with nothing pooled is destroyed, its
        // entry goes.
        if (entry.canBeRemoved()) leases.remove(key) else leases[key] = entry
    }

    private fun RewardAdRequest.toPortRequest() = AdvertisingRewardRequest(placementId, userId, options)
}
