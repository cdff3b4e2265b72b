/*
 * Runs one episode of a batch download session as a coroutine body by calling the coordinator's
 * runTask. However that call ends, the job removes its own key from the coordinator's activeJobs.
 * Only a successful run asks the coordinator to schedule more tasks for the same owner.
 */
package com.yy.myuko.shared.domain.download.usecase

import com.yy.myuko.shared.domain.download.model.BatchDownloadSession
import com.yy.myuko.shared.domain.download.model.BatchDownloadTask
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.sync.withLock

internal class BatchTaskJob(
    private val coordinator: BatchDownloadCoordinator,
    private val session: BatchDownloadSession,
    private val task: BatchDownloadTask,
    private val ownerKey: String,
    private val key: BatchDownloadCoordinator.TaskKey
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        var succeeded = false
        // Holds schedulerMutex so this removal cannot interleave with other code that touches
        // activeJobs under the same lock.
        suspend fun removeActiveJob() {
            coordinator.schedulerMutex.withLock {
                coordinator.activeJobs.remove(key)
            }
        }
        try {
            succeeded = coordinator.runTask(session.sessionId, task.episodeNum)
        } catch (cancelled: CancellationException) {
            throw cancelled
        } catch (error: Exception) {
            coordinator.logger.e(error) {
                "批量下载子任务异常 session=${session.sessionId} ep=${task.episodeNum}"
            }
        } finally {
            // The finally block also runs on cancellation, so a cancelled job still gives up its
            // activeJobs entry.
            removeActiveJob()
        }
        // A finished task frees a slot, so try to start the next ones
        if (succeeded) {
            coordinator.scheduleAvailable(ownerKey)
        }
    }
}
