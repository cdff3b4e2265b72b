/*
 * Marks a stored download part as failed with a reason after pausing it. A part that is missing or
 * already failed with the same reason is left as it is. The failure time comes from the injectable
 * nowMillis clock.
 */
package com.yy.myuko.shared.domain.download.usecase

import com.yy.myuko.business.videodownload.VideoDownloadManager
import com.yy.myuko.business.videodownload.persistence.VideoDownloadDao

class BatchDownloadTaskTerminator(
    private val videoDownloadManager: VideoDownloadManager,
    private val downloadDao: VideoDownloadDao,
    private val nowMillis: () -> Long = { System.currentTimeMillis() },
) {
    suspend operator fun invoke(taskId: Long, reason: String) {
        val entity = downloadDao.getPart(taskId) ?: return
        // Already marked as failed for the same reason; nothing to do.
        if (entity.status == "FAILED" && entity.errorMessage == reason) {
            return
        }
        videoDownloadManager.pause(taskId)
        // The part is read again after pausing, so no failure is written for a row that is gone by
        // then.
        if (downloadDao.getPart(taskId) == null) return
        downloadDao.updateFailure(taskId, reason, nowMillis())
        val persisted = downloadDao.getPart(taskId)
        // The read-back must show FAILED with the same reason, or check throws
        // IllegalStateException.
        check(persisted?.status == "FAILED" && persisted.errorMessage == reason) {
            "Failed to persist expired batch part: $taskId"
        }
    }
}
