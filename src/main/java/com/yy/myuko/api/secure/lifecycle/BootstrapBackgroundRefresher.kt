/*
 * Watches a lifecycle and, when the app comes back to the foreground after being in the background
 * longer than thresholdMs, asks the bootstrap manager for a deduplicated forced re-bootstrap.
 * start launches one collector in the given scope over a foreground boolean flow built from
 * lifecycle callbacks, and stop cancels it. Times come from the injected clock. The only state
 * between events is the last background timestamp held inside the collector.
 */
package com.yy.myuko.api.secure.lifecycle

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.yy.myuko.api.secure.bootstrap.BootstrapManager
import com.yy.myuko.core.platform.logger
import kotlin.coroutines.cancellation.CancellationException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch

/**
 * 监听应用前后台状态，在后台时长超过 [thresholdMs] 后回到前台时，
 * 通过 [BootstrapManager.forceReBootstrapDeduped] 预先触发 reBootstrap；
 * 未超过阈值的前后台切换不触发。
 */
class BootstrapBackgroundRefresher(
    private val lifecycleOwner: LifecycleOwner,
    private val bootstrapManager: BootstrapManager,
    private val thresholdMs: Long,
    private val clock: () -> Long,
    private val scope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Default),
    private val mainDispatcher: CoroutineDispatcher = Dispatchers.Main.immediate,
) {
    private val log = logger("BootstrapBackgroundRefresher")
    /**
     * Non-null while a collector runs. start returns early when it is set, and stop clears it so
     * start can launch again.
     */
    private var collectJob: Job? = null

    fun start() {
        if (collectJob != null) return
        collectJob = scope.launch {
            // Local to the launched coroutine, so every start begins with no recorded background
            // time. Zero means no pending background entry.
            var lastBgTime = 0L
            foregroundFlow(lifecycleOwner, mainDispatcher)
                .distinctUntilChanged()
                .collect { isForeground ->
                    if (!isForeground) {
                        lastBgTime = clock()
                        log.d { "进入后台 ts=$lastBgTime" }
                        return@collect
                    }
                    // Skips the first foreground emission at startup and any foreground event that
                    // has no matching background timestamp.
                    if (lastBgTime <= 0) return@collect
                    val gap = clock() - lastBgTime
                    // A gap equal to the threshold does not trigger: with a threshold of 30000, a
                    // gap of 30000 skips and 30001 triggers. Resetting to zero makes the next
                    // foreground event wait for a fresh background entry.
                    if (gap <= thresholdMs) {
                        log.d { "后台 ${gap}ms 未超阈值 ${thresholdMs}ms，跳过" }
                        lastBgTime = 0
                        return@collect
                    }
                    log.d { "后台 ${gap}ms 超过阈值 ${thresholdMs}ms，触发 reBootstrap" }
                    try {
                        bootstrapManager.forceReBootstrapDeduped()
                    } catch (e: CancellationException) {
                        throw e
                    } catch (e: Throwable) {
                        log.w(e) { "回前台预 reBootstrap 失败" }
                    }
                    lastBgTime = 0
                }
        }
    }

    fun stop() {
        collectJob?.cancel()
        collectJob = null
    }
}

/**
 * 把 [LifecycleOwner] 的生命周期状态转换为「是否处于前台（至少 STARTED）」的布尔流，
 * 观察者的注册与移除在 [dispatcher] 上进行。
 */
private fun foregroundFlow(owner: LifecycleOwner, dispatcher: CoroutineDispatcher): Flow<Boolean> = callbackFlow {
    // Each lifecycle event sends whether the state is at least STARTED. ON_RESUME after ON_START
    // sends true again, and distinctUntilChanged in start drops such repeats.
    val observer = LifecycleEventObserver { source, _ ->
        trySend(source.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED))
    }
    owner.lifecycle.addObserver(observer)
    // Sends the current state at once, so the collector knows the starting foreground state
    // without waiting for an event.
    trySend(owner.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED))
    // Removes the observer when collection is cancelled. flowOn places registration and removal on
    // the supplied dispatcher, which defaults to Main.immediate.
    awaitClose { owner.lifecycle.removeObserver(observer) }
}.flowOn(dispatcher)
