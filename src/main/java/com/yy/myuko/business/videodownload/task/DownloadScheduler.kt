/*
 * Runs per-part download actions as coroutines in the given scope, letting at most permits of them
 * run at once through a shared semaphore. One mutex guards both the map of part ids to jobs and
 * the set of ids being paused or cancelled. submit records each job; its completion handler, pause
 * and cancel remove it. While an id is in that set, submit ignores it and isActive reports true.
 */
package com.yy.myuko.business.videodownload.task

import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.Semaphore
import kotlinx.coroutines.sync.withLock

class DownloadScheduler(
    permits: Int,
    private val scope: CoroutineScope
) {
    private val videoSemaphore = Semaphore(permits)
    private val mutex = Mutex()
    private val activeJobs = mutableMapOf<Long, Job>()
    private val cancelling = mutableSetOf<Long>()

    private fun onJobCompleted(partId: Long, job: Job, @Suppress("UNUSED_PARAMETER") cause: Throwable?) {
        scope.launch {
            mutex.withLock {
                // The identity check stops an older job's completion from removing a newer job
                // later submitted under the same id.
                if (activeJobs[partId] === job) {
                    activeJobs.remove(partId)
                }
            }
        }
    }

    suspend fun submit(partId: Long, downloadAction: suspend () -> Unit) {
        mutex.withLock {
            if (cancelling.contains(partId)) return
            val currentJob = activeJobs[partId]
            if (currentJob != null && currentJob.isActive) return

            // The permit is taken inside the job, so a job still waiting for one already counts as
            // active and blocks duplicate submits; acquire sits before try so cancellation while
            // waiting never releases an untaken permit.
            val job = scope.launch {
                videoSemaphore.acquire()
                try {
                    downloadAction()
                } finally {
                    videoSemaphore.release()
                }
            }
            activeJobs[partId] = job
            job.invokeOnCompletion { cause -> onJobCompleted(partId, job, cause) }
        }
    }

    suspend fun pause(partId: Long) {
        // Mark the part as being cancelled while still holding the lock
        val job = mutex.withLock { activeJobs[partId]?.also { cancelling.add(partId) } } ?: return
        // Joining makes pause return only once downloadAction has stopped, and the finally clears
        // the mark even if this caller is cancelled.
        try {
            job.cancel(CancellationException("Paused"))
            job.join()
        } finally {
            mutex.withLock {
                if (activeJobs[partId] === job) activeJobs.remove(partId)
                cancelling.remove(partId)
            }
        }
    }

    suspend fun cancel(partId: Long) {
        // Mark the part as being cancelled while still holding the lock
        val job = mutex.withLock { activeJobs[partId]?.also { cancelling.add(partId) } } ?: return
        try {
            job.cancel(CancellationException("Cancelled"))
            job.join()
        } finally {
            mutex.withLock {
                if (activeJobs[partId] === job) activeJobs.remove(partId)
                cancelling.remove(partId)
            }
        }
    }

    suspend fun isActive(partId: Long): Boolean {
        return mutex.withLock {
            // A part is still reported active until pause or cancel has finished.
            cancelling.contains(partId) || activeJobs[partId]?.isActive == true
        }
    }
}
