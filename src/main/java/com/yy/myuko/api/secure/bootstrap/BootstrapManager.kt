/*
 * Runs bootstrap attempts and publishes their outcome on two flows, with state starting as
 * Loading. Every entry point funnels into forceReBootstrapDeduped, where one coroutine owns a run
 * and later callers await the same CompletableDeferred. The Mutex guards inFlight and generation.
 */
package com.yy.myuko.api.secure.bootstrap

import com.yy.myuko.api.secure.internal.AppConfigBytes
import com.yy.myuko.core.platform.logger
import kotlin.coroutines.cancellation.CancellationException
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * 持有 bootstrap 状态：拉取载荷 → 以 appId 与载荷 mtime 派生候选密钥 → 解码为配置。
 *
 * 成功时 [state] 变为 Ready，并在 [refresh] 上发出新一代配置；失败时为 Failed。
 * 并发的刷新请求共用同一次执行（dedup）。
 */
class BootstrapManager(
    private val appConfigBytes: AppConfigBytes,
    private val appId: String,
    private val client: BootstrapClient,
    private val decoder: BootstrapDecoder,
    private val clock: () -> Long,
) {
    private val log = logger("BootstrapManager")

    private val _state = MutableStateFlow<BootstrapState>(BootstrapState.Loading)
    val state: StateFlow<BootstrapState> = _state.asStateFlow()

    /**
     * replay = 1 hands a late collector the latest config at once; before the first success it
     * replays nothing.
     */
    private val _refresh = MutableSharedFlow<BootstrapRefresh>(replay = 1)
    val refresh: Flow<BootstrapRefresh> = _refresh.asSharedFlow()

    private val lock = Mutex()
    private var inFlight: CompletableDeferred<Boolean>? = null
    private var generation = 0L

    /** 尚未就绪时执行一次 bootstrap。 */
    suspend fun bootstrap(): Boolean =
        if (_state.value is BootstrapState.Ready) true else forceReBootstrapDeduped()

    /** 只在失败后重试。 */
    suspend fun nudgeReBootstrap() {
        if (_state.value is BootstrapState.Failed) forceReBootstrapDeduped()
    }

    /** SDK 用 [refresh] 的配置构造失败时，若它仍是最新一代则重新 bootstrap。 */
    suspend fun recoverAfterSdkFailure(refresh: BootstrapRefresh) {
        // Example: if the failed SDK was built from generation 3 but generation is already 4, a
        // newer config exists and no run starts.
        if (refresh.generation == lock.withLock { generation }) forceReBootstrapDeduped()
    }

    /** 重新 bootstrap；已有一次在进行时等待它的结果。返回是否成功。 */
    suspend fun forceReBootstrapDeduped(): Boolean {
        val (deferred, owner) = lock.withLock {
            // The first caller creates and stores the deferred and becomes the owner; other
            // callers receive the stored deferred with owner set to false.
            inFlight?.let { it to false } ?: CompletableDeferred<Boolean>().also { inFlight = it }.let { it to true }
        }
        if (!owner) return deferred.await()
        val ok = try {
            val payload = client.fetch()
            val config = decoder.decode(payload.bytes, appConfigBytes.deriveCandidateKeys(appId, payload.mtimeMs))
            // The first success publishes generation 1.
            val next = lock.withLock { ++generation }
            _state.value = BootstrapState.Ready(config)
            _refresh.emit(BootstrapRefresh(config, next))
            true
        } catch (e: CancellationException) {
            // Clearing inFlight and cancelling the deferred keep waiters from hanging and let the
            // next call start a fresh run.
            lock.withLock { inFlight = null }
            deferred.cancel(e)
            throw e
        } catch (e: Throwable) {
            log.w(e) { "bootstrap 失败" }
            _state.value = BootstrapState.Failed(e)
            false
        }
        // inFlight is cleared before the deferred completes, so a caller arriving after the result
        // starts a new run instead of reusing a finished deferred.
        lock.withLock { inFlight = null }
        deferred.complete(ok)
        return ok
    }
}
