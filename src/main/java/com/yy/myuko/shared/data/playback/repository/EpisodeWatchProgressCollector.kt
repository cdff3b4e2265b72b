/*
 * Maps each batch of stored entities to domain progress and forwards it downstream as a success
 * value. It shares its failure counter with ObserveByVideoIdsErrorHandler, so each batch that
 * arrives ends the current failure streak.
 */
package com.yy.myuko.shared.data.playback.repository

import arrow.core.Either
import arrow.core.right
import com.yy.myuko.business.base.error.DomainError
import com.yy.myuko.shared.data.playback.model.EpisodeWatchStateEntity
import com.yy.myuko.shared.domain.playback.model.EpisodeWatchProgress
import com.yy.myuko.shared.data.playback.mapper.toDomain
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.FlowCollector

/**
 * 收集并映射 [EpisodeWatchStateEntity] → [EpisodeWatchProgress]
 * 捕获的 consecutiveFailures 用于在成功时重置失败计数。
 */
internal class EpisodeWatchProgressCollector(
    private val collector: FlowCollector<Either<DomainError, List<EpisodeWatchProgress>>>,
    private val consecutiveFailures: Ref.LongRef,
) : FlowCollector<List<EpisodeWatchStateEntity>> {
    override suspend fun emit(value: List<EpisodeWatchStateEntity>) {
        val mapped = value.map { it.toDomain() }
        // The counter is reset only after mapping completes, so a batch that throws while mapping
        // still counts toward the backoff.
        consecutiveFailures.element = 0
        collector.emit(mapped.right())
    }
}
