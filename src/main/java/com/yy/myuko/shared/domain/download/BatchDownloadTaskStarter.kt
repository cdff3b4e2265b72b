/*
 * Declares the control of the local download tasks behind a batch. start and enqueueWaiting return
 * a Long task id, and observe, currentState, pause, refresh and terminate take that id. refresh is
 * the call that hands a new credential to a running task.
 */
package com.yy.myuko.shared.domain.download

import arrow.core.Either
import com.yy.myuko.shared.domain.download.error.DownloadError
import com.yy.myuko.shared.domain.download.model.BatchDownloadCredential
import com.yy.myuko.shared.domain.download.model.BatchDownloadLocalState
import com.yy.myuko.shared.domain.download.model.BatchDownloadRequest
import kotlinx.coroutines.flow.Flow

interface BatchDownloadTaskStarter {
    fun observe(taskId: Long): Flow<BatchDownloadLocalState>

    suspend fun currentState(taskId: Long): BatchDownloadLocalState

    suspend fun pause(taskId: Long)

    /**
     * Unlike start, this takes no credential and returns no task id.
     */
    suspend fun startLegacy(
        batchDownloadRequest: BatchDownloadRequest,
        episodeNo: Int,
    ): Either<DownloadError, Unit>

    suspend fun start(
        batchDownloadRequest: BatchDownloadRequest,
        episodeNo: Int,
        batchDownloadCredential: BatchDownloadCredential,
    ): Either<DownloadError, Long>

    suspend fun enqueueWaiting(
        batchDownloadRequest: BatchDownloadRequest,
        episodeNo: Int,
    ): Either<DownloadError, Long>

    suspend fun refresh(
        taskId: Long,
        batchDownloadCredential: BatchDownloadCredential,
    ): Either<DownloadError, Unit>

    suspend fun terminate(taskId: Long, reason: String)

    suspend fun existingEpisodes(batchDownloadRequest: BatchDownloadRequest): Set<Int>
}
