/*
 * Separates producers from the exporter: emit never suspends, and one coroutine launched at
 * construction drains the channel in order, exporting one item at a time.
 */
package com.yy.myuko.feature.telemetry.pipeline

import com.yy.myuko.feature.telemetry.exporter.TelemetryExporter
import com.yy.myuko.feature.telemetry.model.TelemetryData
import kotlin.coroutines.cancellation.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch

/**
 * 遥测管道：[emit] 把数据放进有界缓冲区，后台协程依次交给 [exporter]。
 */
class TelemetryPipeline(
    private val exporter: TelemetryExporter,
    capacity: Int = 256,
    private val scope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Default),
) {
    private val channel = Channel<TelemetryData>(capacity)

    init {
        scope.launch {
            for (data in channel) {
                // Export failures are swallowed so one bad item does not end the loop;
                // cancellation is rethrown so that close can stop it.
                runCatching { exporter.export(data) }.onFailure { if (it is CancellationException) throw it }
            }
        }
    }

    /** 提交一条数据；缓冲区已满或管道已关闭时返回 false（数据被丢弃）。 */
    fun emit(data: TelemetryData): Boolean = channel.trySend(data).isSuccess

    /**
     * Closing the channel makes later emits return false; the scope is cancelled right after, so
     * items still buffered may never be exported.
     */
    fun close() {
        channel.close()
        scope.cancel()
    }
}
