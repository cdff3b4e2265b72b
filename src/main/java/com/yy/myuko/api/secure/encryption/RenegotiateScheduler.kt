/*
 * Turns each timestamp emitted by the flow into one pending call to the bootstrap manager's
 * deduplicated forced re-bootstrap. start launches a collector in the injected scope. Every
 * emission cancels the previous timer, and a non-null value starts a new timer that waits until
 * that time by the injected clock. stop cancels both the collector and the timer.
 */
package com.yy.myuko.api.secure.encryption

import com.yy.myuko.api.secure.bootstrap.BootstrapManager
import com.yy.myuko.core.platform.logger
import kotlinx.atomicfu.atomic
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.Flow

/**
 * Renegotiate 调度器。
 *
 * 订阅 [renegotiateAtFlow]，按 renegotiateAt 起一次 Timer，
 * 触发时调 BootstrapManager.forceReBootstrapDeduped 续期证书。
 *
 * **时钟**：delay 由 renegotiateAt 与注入的 [clock] 的差值算出（不小于 0）。
 *
 * **生命周期**：[start] 后开始订阅；每次收到新的 renegotiateAt
 * 取消旧 timer + 起新 timer。[stop] 取消订阅 + 当前 timer。
 *
 * **失败处理**：本类不重试，仅记录失败日志。
 */
internal class RenegotiateScheduler(
    private val renegotiateAtFlow: Flow<Long?>,
    private val bootstrapManager: BootstrapManager,
    private val clock: () -> Long,
    private val scope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Default),
) {
    private val log = logger("RenegotiateScheduler")

    /** 当前活跃 timer。每次收到 renegotiateAt 都先取消再重设。 */
    private val timerJob = atomic<Job?>(null)

    /** collector job，由 [stop] 取消。 */
    private val collectJob = atomic<Job?>(null)

    fun start() {
        // Only the first caller passes this compare-and-set. Later calls return without launching
        // a collector, even after stop.
        if (!started.compareAndSet(false, true)) return
        collectJob.value = scope.launch {
            renegotiateAtFlow.collect { at ->
                // 取消旧 timer
                timerJob.getAndSet(null)?.cancel()
                if (at == null) {
                    log.d { "renegotiateAt=null，跳过 timer 调度" }
                    return@collect
                }
                // Example: at=10000 and clock=7500 give a 2500 ms wait. With clock=12000 the
                // result is -2000, raised to 0, so the timer fires at once.
                val delayMs = (at - clock()).coerceAtLeast(0L)
                log.d { "renegotiate timer scheduled: at=$at delay=${delayMs}ms" }
                // The timer is launched in scope rather than as a child of the collector, so
                // cancelling collectJob alone leaves it running.
                timerJob.value = scope.launch {
                    delay(delayMs)
                    // A failure is logged as a warning and never retried.
                    runCatching { bootstrapManager.forceReBootstrapDeduped() }
                        .onSuccess { triggered -> log.d { "renegotiate timer fired: triggered=$triggered" } }
                        .onFailure { e -> log.w(e) { "renegotiate timer reBootstrap 失败" } }
                }
            }
        }
    }

    fun stop() {
        collectJob.getAndSet(null)?.cancel()
        timerJob.getAndSet(null)?.cancel()
    }

    private val started = atomic(false)
}
