/*
 * Forwards each emitted list of history records downstream after mapping every record to its
 * domain form.
 */
package com.yy.myuko.shared.data.playhistory

import com.yy.myuko.shared.data.playhistory.local.PlayHistoryRecordWithMeta
import com.yy.myuko.shared.data.playhistory.mapper.toDomain
import kotlinx.coroutines.flow.FlowCollector

internal class RecentVideoHistoryCollector<T>(
    private val collector: FlowCollector<Any?>
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // Each emitted value must be a record list, because T is never checked.
        @Suppress("UNCHECKED_CAST")
        collector.emit((value as List<PlayHistoryRecordWithMeta>).map { it.toDomain() })
    }
}
