/*
 * Recovers a failed paid download part by resolving a fresh download source and handing it to the
 * download manager to resume. Under recoveryMutex, recover looks up or creates one lazy async task
 * per part id in recoveryTasks, so concurrent callers for the same part share one recovery and its
 * result. Each task runs performRecovery, turns non-cancellation exceptions into RetryFailed, and
 * removes itself from the map when it finishes.
 */
package com.yy.myuko.shared.domain.download.usecase

import arrow.core.Either
import arrow.core.left
import arrow.core.raise.either
import co.touchlab.kermit.Logger
import com.yy.myuko.business.videodownload.VideoDownloadManager
import com.yy.myuko.business.videodownload.persistence.VideoDownloadDao
import com.yy.myuko.business.videodownload.source.ResolvedSource
import com.yy.myuko.core.platform.thisLogger
import com.yy.myuko.shared.domain.download.DownloadRepository
import com.yy.myuko.shared.domain.download.error.DownloadError
import com.yy.myuko.shared.domain.playback.model.VideoQuality
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.async
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

class PaidDownloadRecoveryCoordinator(
    private val downloadRepository: DownloadRepository,
    private val downloadDao: VideoDownloadDao,
    private val videoDownloadManager: VideoDownloadManager,
    private val scope: CoroutineScope
) {
    private val logger: Logger = thisLogger()
    private val recoveryMutex = Mutex()
    /**
     * Holds the in-flight recovery for each part id, and is only read or written while
     * recoveryMutex is held.
     */
    private val recoveryTasks = mutableMapOf<Long, Deferred<Either<DownloadError, Unit>>>()

    private fun createRecoveryTask(partId: Long): Deferred<Either<DownloadError, Unit>> {
        // LAZY keeps the body, including its finally removal, from running until the task is
        // stored below and recover has released the lock.
        val task = scope.async(start = CoroutineStart.LAZY) {
            try {
                performRecovery(partId)
            } catch (exception: CancellationException) {
                throw exception
            } catch (exception: Exception) {
                logFailure(exception, "paid download recovery failed partId=$partId")
                DownloadError.RetryFailed.left()
            } finally {
                // Drop the finished task so later calls start a fresh recovery.
                withContext(NonCancellable) {
                    recoveryMutex.withLock {
                        recoveryTasks.remove(partId)
                    }
                }
            }
        }

        recoveryTasks[partId] = task
        return task
    }

    /**
     * A missing or unreadable part gives RetryFailed, and a part whose status is not exactly
     * "FAILED" returns Unit without resolving a source.
     */
    private suspend fun performRecovery(partId: Long): Either<DownloadError, Unit> {
        return either {
            val localPart = Either.catch { downloadDao.getPart(partId) }
                .onLeft { exception ->
                    logFailure(exception, "read failed download part failed partId=$partId")
                }
                .mapLeft { DownloadError.RetryFailed }
                .bind()
                ?: raise(DownloadError.RetryFailed)

            if (localPart.status == "FAILED") {
                // A resolve error is passed through unchanged by bind rather than mapped to
                // RetryFailed.
                val source = downloadRepository.resolveDownload(
                    vid = localPart.vid,
                    playerCode = localPart.playerCode,
                    episodeNum = localPart.episodeNum,
                    quality = VideoQuality(localPart.quality)
                ).bind()
                Either.catch {
                    videoDownloadManager.refreshSourceAndResume(
                        partId,
                        ResolvedSource(
                            url = source.downloadUrl,
                            headers = source.headers
                        )
                    )
                }
                    .onLeft { exception ->
                        logFailure(exception, "resume download with resolved source failed partId=$partId")
                    }
                    .mapLeft { DownloadError.RetryFailed }
                    .bind()
            }
        }
    }

    suspend fun recover(partId: Long): Either<DownloadError, Unit> {
        val task = recoveryMutex.withLock {
            recoveryTasks[partId] ?: createRecoveryTask(partId)
        }
        // start does nothing if another caller already started this task, and await gives every
        // caller sharing it the same Either.
        task.start()
        return task.await()
    }

    private fun logFailure(exception: Throwable, message: String) {
        logger.e(exception) { message }
    }
}
