/*
 * Routes pause, resume and delete requests for one download part. Batch control gets the first
 * chance at each request, and the video download manager handles the part when the batch side does
 * not claim it.
 */
package com.yy.myuko.shared.domain.download.usecase

import com.yy.myuko.business.videodownload.VideoDownloadManager
import com.yy.myuko.shared.domain.download.BatchDownloadControl
import java.util.concurrent.CancellationException
import kotlinx.coroutines.flow.first

class DownloadTaskController(
    private val batchControl: BatchDownloadControl,
    private val videoDownloadManager: VideoDownloadManager,
) {
    suspend fun pause(partId: Long) {
        if (batchControl.pauseBatchPart(partId)) return
        videoDownloadManager.pause(partId)
    }

    suspend fun resume(partId: Long) {
        if (batchControl.resumeBatchPart(partId)) return

        // Only the first emitted state is read, as a one-shot snapshot. Cancellation is rethrown
        // so the calling coroutine still stops.
        val status = try {
            videoDownloadManager.observePartState(partId).first().status
        } catch (e: CancellationException) {
            throw e
        } catch (e: IllegalArgumentException) {
            // Unknown part: nothing to resume
            return
        }

        if (status == "PAUSED") {
            videoDownloadManager.resume(partId)
        }
    }

    suspend fun delete(partId: Long) {
        // Both steps always run: any batch entry is cancelled first, then the part is deleted from
        // the manager.
        batchControl.cancelBatchPart(partId)
        videoDownloadManager.deletePart(partId)
    }
}
