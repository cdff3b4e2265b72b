/*
 * Runs a single background loop that calls HeartbeatClient.beat() on a fixed interval, sending
 * only while BootstrapManager.state is Ready. start and stop share the job field: start launches
 * at most one loop, and stop cancels it and clears the field so a later start can launch again.
 */
package com.yy.myuko.api.heartbeat

import com.yy.myuko.api.secure.bootstrap.BootstrapManager
import com.yy.myuko.api.secure.bootstrap.BootstrapState
import com.yy.myuko.core.platform.logger
import kotlin.coroutines.cancellation.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

/**
 * 每 [intervalMs] 发一次心跳，仅在 bootstrap 就绪时发送；失败只记日志。
 */
class HeartbeatScheduler(
    private val client: HeartbeatClient,
    private val bootstrapManager: BootstrapManager,
    private val intervalMs: Long,
    private val scope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Default),
) {
    private val log = logger("HeartbeatScheduler")
    private var job: Job? = null

    fun start() {
        if (job != null) return
        job = scope.launch {
            while (isActive) {
                // When the state is not Ready the beat is skipped but the delay still runs, so the
                // next check comes one interval later; if the state is already Ready, the first
                // beat goes out at once.
                if (bootstrapManager.state.value is BootstrapState.Ready) {
                    try {
                        client.beat()
                    } catch (e: CancellationException) {
                        throw e
                    } catch (e: Throwable) {
                        log.w(e) { "heartbeat 失败" }
                    }
                }
                delay(intervalMs)
            }
        }
    }

    fun stop() {
        job?.cancel()
        job = null
    }
}
