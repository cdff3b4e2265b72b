/*
 * Fetches and caches danmaku for one episode once a batch download has started, with at most one
 * running job per task key. The current Job claims the key in danmakuJobs under schedulerMutex,
 * and a call whose key is already claimed returns at once. On success the stored session marks the
 * task as danmakuCached. Other failures and exceptions are only logged.
 */
package com.yy.myuko.shared.domain.download.usecase

import com.yy.myuko.shared.domain.download.model.BatchDownloadSession
import com.yy.myuko.shared.domain.download.model.BatchDownloadTask
import com.yy.myuko.shared.domain.episode.model.EpisodeKey
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.withContext
import kotlinx.coroutines.sync.withLock

internal suspend fun BatchDownloadCoordinator.scheduleEpisodeDanmaku(
    session: BatchDownloadSession,
    task: BatchDownloadTask,
    key: BatchDownloadCoordinator.TaskKey,
) {
    // Without a Job in the context there is nothing to register, so no fetch happens.
    val job = currentCoroutineContext()[Job] ?: return
    val claimed = schedulerMutex.withLock {
        if (danmakuJobs.containsKey(key)) {
            false
        } else {
            danmakuJobs[key] = job
            true
        }
    }
    if (!claimed) return
    try {
            val episodeKey = EpisodeKey(
            videoId = session.videoId.toString(),
            playerCode = session.playerCode,
            episodeName = task.episodeName,
            episodeNum = task.episodeNum,
        )
        cacheEpisodeDanmaku(episodeKey).fold(
            { error ->
                logger.w { "批量下载启动后拉取弹幕失败 episode=$episodeKey error=$error" }
            },
            {
                // The update runs against the session currently stored under this id, not against
                // the snapshot that was passed in.
                sessionStore.update(session.sessionId) { it.markDanmakuFetched(task) }
            },
        )
    } catch (cancellation: CancellationException) {
        // Cancellation is rethrown so it propagates instead of being logged as a fetch error.
        throw cancellation
    } catch (throwable: Throwable) {
        logger.w(throwable) { "批量下载启动后拉取弹幕异常 episode=${task.episodeNum}" }
    } finally {
        // NonCancellable lets the lock and the removal still run after cancellation, so the key is
        // not left claimed.
        withContext(NonCancellable) {
            schedulerMutex.withLock {
                // Only this job's own entry is removed.
                if (danmakuJobs[key] == job) {
                    danmakuJobs.remove(key)
                }
            }
        }
    }
}

private fun BatchDownloadSession.markDanmakuFetched(task: BatchDownloadTask): BatchDownloadSession =
    updateTask(session = this, episodeNum = task.episodeNum) { current ->
        current.copy(danmakuCached = true)
    }
