/*
 * Deletes chosen play histories for a viewer, writing a timestamped tombstone and then removing
 * each video's rows.
 */
package com.yy.myuko.shared.data.playhistory

import com.yy.myuko.core.platform.currentTimeMillis
import com.yy.myuko.shared.data.playhistory.model.PlayHistoryTombstoneEntity

internal suspend fun PlayHistoryRepositoryImpl.deleteSelectedHistories(videoIds: List<String>, viewerKey: String) {
    // One timestamp is shared by every tombstone in this batch.
    val now = currentTimeMillis()
    videoIds.mapNotNull(::numericVideoIdOrNull).forEach { id ->
        playHistoryDao.upsertDeleteTombstone(PlayHistoryTombstoneEntity(viewerKey, id, now))
        playHistoryDao.deleteByVideo(id)
    }
}
