/*
 * Handles a failure of the observeByVideoIds stream by emitting a persistence error, waiting a
 * backoff and then asking for a retry. Its failure counter is shared with
 * EpisodeWatchProgressCollector, which resets it to zero on each success.
 */
package com.yy.myuko.shared.data.playback.repository

import arrow.core.Either
import arrow.core.left
import com.yy.myuko.business.base.error.DomainError
import com.yy.myuko.shared.domain.playback.model.EpisodeWatchProgress
import java.util.concurrent.CancellationException
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector

/**
 * 处理 observeByVideoIds 上游抛出的异常：
 * 返回 false 表示不再重试；返回 true 表示已按退避策略等待后重试。
 */
internal class ObserveByVideoIdsErrorHandler(
    private val consecutiveFailures: Ref.LongRef,
    private val repository: EpisodeWatchStateRepositoryImpl,
) {
    suspend operator fun invoke(
        collector: FlowCollector<Either<DomainError, List<EpisodeWatchProgress>>>,
        e: Throwable,
        attempt: Long
    ): Boolean {
        if (e is CancellationException) {
            // 协程取消是正常控制流，直接传递，不吞异常
            return false
        }
        // Only the first failure of a streak is logged; later ones stay silent until a success
        // resets the counter.
        if (consecutiveFailures.element == 0L) {
            repository.logger.e(e) { "observeByVideoIds 读取失败，准备重试" }
        }
        collector.emit(DomainError.Persistence(e).left())
        // The delay is read before the counter is incremented, so the first retry uses
        // observeRetryDelayMillis(0), the next one 1, and so on.
        val backoffMs = repository.observeRetryDelayMillis(consecutiveFailures.element)
        consecutiveFailures.element += 1
        delay(backoffMs)
        return true
    }
}
