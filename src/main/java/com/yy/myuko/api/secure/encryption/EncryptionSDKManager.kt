/*
 * Builds an encryption SDK from each bootstrap refresh and publishes it through state flows that
 * callers can wait on. start launches a single collector on the given scope; for each refresh it
 * runs sdkBuilder, then writes the snapshot, the SDK and the renegotiation time, in that order.
 * The await helpers read those flows under a timeout. They return at once when a matching value is
 * already present and return null when time runs out. stop cancels the collector and empties the
 * job slot, so start can launch again; the published values are kept.
 */
package com.yy.myuko.api.secure.encryption

import com.yy.myuko.api.secure.ActiveSecuritySnapshot
import com.yy.myuko.api.secure.bootstrap.BootstrapConfig
import com.yy.myuko.api.secure.bootstrap.BootstrapRefresh
import com.yy.myuko.api.secure.bootstrap.BootstrapState
import com.yy.myuko.core.platform.logger
import com.yy.myuko.feature.encryptionsdk.EncryptionSDK
import java.util.concurrent.CancellationException
import kotlinx.atomicfu.atomic
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge

/**
 * 监听 [bootstrapRefreshFlow]，构造并持有 [EncryptionSDK] 实例。
 *
 * 行为：
 * - 构造失败会记录日志并保持旧 SDK 与快照在位。
 */
class EncryptionSDKManager(
    private val bootstrapRefreshFlow: Flow<BootstrapRefresh>,
    private val bootstrapStateFlow: Flow<BootstrapState> = MutableStateFlow(BootstrapState.Loading),
    private val sdkBuilder: suspend (BootstrapConfig) -> SdkRotation = {
        com.yy.myuko.feature.encryptionsdk.buildRotation(it)
    },
    private val onBuildFailure: suspend (BootstrapRefresh, Throwable) -> Unit = { _, _ -> },
    private val scope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Default),
) {
    // Written after _activeSnapshot, so for a short moment a reader of sdk can still see the
    // previous instance after the snapshot has changed.
    private val _sdk = MutableStateFlow<EncryptionSDK?>(null)
    val sdk: StateFlow<EncryptionSDK?> = _sdk.asStateFlow()

    // 仅内部：由 BootstrapConfig、generation 与 SDK 组成的原子快照。
    private val _activeSnapshot = MutableStateFlow<ActiveSecuritySnapshot?>(null)
    internal val activeSnapshot: StateFlow<ActiveSecuritySnapshot?> = _activeSnapshot.asStateFlow()
    private val _renegotiateAt = MutableStateFlow<Long?>(null)
    val renegotiateAt: StateFlow<Long?> = _renegotiateAt.asStateFlow()

    // Atomic slot so that concurrent start calls leave at most one collector running; a call that
    // loses the race cancels the job it launched.
    private val collectJob = atomic<Job?>(null)
    private val log = logger("EncryptionSDKManager")

    /**
     * 等待 SDK 可用，上限为 [timeoutMillis]。在 [bootstrapStateFlow] 达到 [BootstrapState.Failed]
     * 或超时时返回 `null`。
     */
    suspend fun await(timeoutMillis: Long): EncryptionSDK? {
        // A snapshot already present is emitted at once. With the default bootstrapStateFlow,
        // which stays Loading, only a snapshot or the timeout ends this wait.
        val result = withTimeoutOrNull(timeoutMillis) {
            // 合并成功快照与 Failed 状态，取先到者。
            merge(
                _activeSnapshot.filterNotNull().map<ActiveSecuritySnapshot, AwaitOutcome> { SdkReady(it.sdk) },
                bootstrapStateFlow.filter { it is BootstrapState.Failed }.map<BootstrapState, AwaitOutcome> { BootstrapUnavailable },
            ).first()
        }
        // null here means timeout, so Failed and timeout both give null and the caller cannot tell
        // them apart.
        return when (result) {
            is SdkReady -> result.sdk
            BootstrapUnavailable, null -> null
        }
    }

    /**
     * `await` 的快照等价物：返回完整的 [ActiveSecuritySnapshot]，在 Failed 或超时时返回 `null`。
     */
    internal suspend fun awaitActiveSnapshot(timeoutMillis: Long): ActiveSecuritySnapshot? {
        // Returns the whole snapshot, so config, generation and sdk all come from the same
        // successful build.
        return withTimeoutOrNull(timeoutMillis) {
            merge(
                _activeSnapshot.filterNotNull().map<ActiveSecuritySnapshot, SnapshotAwaitOutcome> { SecuritySnapshotReady(it) },
                bootstrapStateFlow.filter { it is BootstrapState.Failed }.map<BootstrapState, SnapshotAwaitOutcome> { SnapshotBootstrapUnavailable },
            ).first()
        }.let { resolution ->
            when (resolution) {
                null -> null
                is SecuritySnapshotReady -> resolution.snapshot
                SnapshotBootstrapUnavailable -> null
            }
        }
    }

    /**
     * 与 `oldSdk` 不同的下一个 SDK 实例，或 null（超时）。
     */
    suspend fun awaitFreshSdk(oldSdk: EncryptionSDK, timeoutMillis: Long): EncryptionSDK? {
        // The check uses identity, not equals. If the current SDK is already a different instance
        // than oldSdk, it returns at once.
        return withTimeoutOrNull(timeoutMillis) {
            _sdk.filterNotNull()
                .first { fresh -> fresh !== oldSdk }
        }
    }

    /**
     * `awaitFreshSdk` 的快照等价物：返回 generation 不同于 [oldGeneration] 的下一个
     * 快照，超时返回 null。
     */
    internal suspend fun awaitFreshSnapshot(oldGeneration: Long, timeoutMillis: Long): ActiveSecuritySnapshot? {
        return withTimeoutOrNull(timeoutMillis) {
            // Any other generation counts, lower or higher. For example, with oldGeneration 3 and
            // current generation 3 it waits, and a later build with generation 4 ends the wait.
            _activeSnapshot.filterNotNull()
                .first { fresh -> fresh.generation != oldGeneration }
        }
    }

    /**
     * 等待 `generation == targetGeneration` 的快照，上限为 [timeoutMillis]；超时返回 null。
     */
    internal suspend fun awaitSnapshotForGeneration(
        targetGeneration: Long,
        timeoutMillis: Long,
    ): ActiveSecuritySnapshot? {
        return withTimeoutOrNull(timeoutMillis) {
            // Only an exact match ends the wait. If target 5 fails to build and 6 succeeds, this
            // runs until the timeout.
            _activeSnapshot.filterNotNull()
                .first { snapshot -> snapshot.generation == targetGeneration }
        }
    }

    fun start() {
        // Fast path only; the compareAndSet below is the real guard against two collectors.
        if (collectJob.value != null) return
        val job = scope.launch {
            bootstrapRefreshFlow.collect { refresh ->
                if (refresh == null) return@collect
                val config = refresh.config
                try {
                    val rotation = sdkBuilder(config)
                    // The snapshot is written first, so snapshot waiters wake up with config,
                    // generation and sdk that belong together.
                    _activeSnapshot.value = ActiveSecuritySnapshot(
                        config = config,
                        generation = refresh.generation,
                        sdk = rotation.sdk,
                    )
                    _sdk.value = rotation.sdk
                    // A missing, zero or negative renegotiation time is published as null.
                    _renegotiateAt.value = rotation.renegotiateAt?.takeIf { it > 0 }
                    log.d {
                        "EncryptionSDK rebuilt (generation=${refresh.generation}, " +
                            "configVersion=${config.configVersion}, " +
                            "renegotiateAt=${rotation.renegotiateAt})"
                    }
                } catch (ce: CancellationException) {
                    // Rethrown so that stop really ends the collector, instead of cancellation
                    // being handled as a build failure.
                    throw ce
                } catch (t: Throwable) {
                    // 构造失败：保留旧 SDK 与快照，并通过 [onBuildFailure] 尝试恢复。
                    try {
                        // Errors from the recovery callback are logged and swallowed, so one bad
                        // refresh does not stop later refreshes from being collected.
                        onBuildFailure(refresh, t)
                    } catch (ce: CancellationException) {
                        throw ce
                    } catch (inner: Throwable) {
                        log.w(inner) { "EncryptionSDK 构造失败后的自动恢复刷新失败" }
                    }
                    log.w(t) { "EncryptionSDK 构造失败，保留旧安全快照" }
                }
            }
        }
        // Another start won the race, so the job launched here is discarded.
        if (!collectJob.compareAndSet(null, job)) {
            job.cancel()
        }
    }

    fun stop() {
        // Clearing the slot lets a later start launch a new collector.
        val job = collectJob.getAndSet(null)
        job?.cancel()
    }
}
