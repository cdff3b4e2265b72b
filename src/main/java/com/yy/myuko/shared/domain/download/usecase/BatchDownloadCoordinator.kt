/*
 * Turns a batch download request into a persisted session and drives each episode through
 * credential claim, part start, renewal and release. start records a submission, runs submit in
 * the coordinator's scope and awaits it. order saves the session, requests a server order with
 * retries, enqueues the accepted episodes as waiting parts and calls scheduleAvailable.
 * scheduleAvailable launches one BatchTaskJob per free concurrency slot and tracks it in
 * activeJobs under schedulerMutex. Pause, resume and cancel by part id stop the running job before
 * changing the task, and every path reads and writes task state through the session store.
 */
package com.yy.myuko.shared.domain.download.usecase

import arrow.core.Either
import arrow.core.getOrElse
import arrow.core.left
import arrow.core.right
import com.yy.myuko.core.platform.thisLogger
import com.yy.myuko.shared.domain.auth.AuthRepository
import com.yy.myuko.shared.domain.danmaku.error.DanmakuError
import com.yy.myuko.shared.domain.download.BatchDownloadControl
import com.yy.myuko.shared.domain.download.BatchDownloadRetryPolicy
import com.yy.myuko.shared.domain.download.BatchDownloadSessionStore
import com.yy.myuko.shared.domain.download.BatchDownloadStarter
import com.yy.myuko.shared.domain.download.BatchDownloadSubmission
import com.yy.myuko.shared.domain.download.BatchDownloadSubmissionRecord
import com.yy.myuko.shared.domain.download.BatchDownloadTaskStarter
import com.yy.myuko.shared.domain.download.DownloadNetworkMonitor
import com.yy.myuko.shared.domain.download.downloadOwnerKeyOrNull
import com.yy.myuko.shared.domain.download.error.DownloadError
import com.yy.myuko.shared.domain.download.model.BatchDownloadCredential
import com.yy.myuko.shared.domain.download.model.BatchDownloadLocalState
import com.yy.myuko.shared.domain.download.model.BatchDownloadRequest
import com.yy.myuko.shared.domain.download.model.BatchDownloadSession
import com.yy.myuko.shared.domain.download.model.BatchDownloadStartReceipt
import com.yy.myuko.shared.domain.download.model.BatchDownloadStartResult
import com.yy.myuko.shared.domain.download.model.BatchDownloadTask
import com.yy.myuko.shared.domain.download.model.BatchDownloadTaskStatus
import com.yy.myuko.shared.domain.download.model.BatchEpisodeReason
import com.yy.myuko.shared.domain.download.model.BatchOrder
import com.yy.myuko.shared.domain.episode.model.EpisodeKey
import kotlin.time.Clock
import kotlin.uuid.ExperimentalUuidApi
import kotlin.uuid.Uuid
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.Job
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flatMapConcat
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.scan
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

/**
 * 批量下载协调器。
 *
 * 提交：为请求下单（`download/batch-order`），接受的剧集成为会话里的任务并先以「等待凭证」入库；
 * 服务端不提供批量下单时退回逐集的旧流程。提交在自身作用域里执行，调用方离开后结果作为
 * [BatchDownloadSubmission] 留存，直到界面确认。
 *
 * 调度：按会话的并发上限逐集领取凭证（`credential/claim`）、启动下载，凭证到期前续期，结束后释放；
 * 网络类失败按 [BatchDownloadRetryPolicy] 退避重试。会话持久化在 [BatchDownloadSessionStore]，
 * 登录用户切换或断网时暂停，恢复后继续。
 */
class BatchDownloadCoordinator(
    private val batchDownloadRemoteUseCase: BatchDownloadRemoteUseCase,
    batchDownloadSessionStore: BatchDownloadSessionStore,
    private val startEpisodeTask: BatchDownloadTaskStarter,
    private val authRepository: AuthRepository,
    internal val networkMonitor: DownloadNetworkMonitor,
    private val retryPolicy: BatchDownloadRetryPolicy,
    private val coroutineScope: CoroutineScope,
    cacheDownloadedEpisodeDanmaku: suspend (EpisodeKey) -> Either<DanmakuError, Unit>,
) : BatchDownloadStarter, BatchDownloadControl {

    /** One episode of one session. */
    data class TaskKey(val sessionId: String, val episodeNum: Int)

    internal val logger = thisLogger()
    internal val sessionStore: BatchDownloadSessionStore = batchDownloadSessionStore
    internal val cacheEpisodeDanmaku = cacheDownloadedEpisodeDanmaku

    /** Guards [activeJobs] and [danmakuJobs]. */
    internal val schedulerMutex = Mutex()

    /** Serialises login, connectivity and control changes to the sessions. */
    internal val sessionOperationMutex = Mutex()
    /**
     * Live task jobs by session and episode. Entries of finished jobs stay until scheduleAvailable
     * prunes them, and stopTask removes an entry before cancelling its job.
     */
    internal val activeJobs = mutableMapOf<TaskKey, Job>()
    internal val danmakuJobs = mutableMapOf<TaskKey, Job>()

    /**
     * Loaded from the store at construction, so submissions saved before a restart are still
     * delivered. Every later write to the store's submissions is followed by reloading this value.
     */
    private val submissionRecords = MutableStateFlow(sessionStore.pendingSubmissions())

    /** Submissions whose [start] caller is still waiting for the answer itself. */
    private val awaitedSubmissions = MutableStateFlow<Set<String>>(emptySet())

    /**
     * Starts watching login state and connectivity as soon as the coordinator exists. Each
     * collector is given this coordinator and runs for the life of coroutineScope.
     */
    init {
        coroutineScope.launch { authRepository.loginState.collect(LoginStateCollector(this@BatchDownloadCoordinator)) }
        coroutineScope.launch { networkMonitor.isOnline.collect(OnlineStateCollector(this@BatchDownloadCoordinator)) }
    }

    /**
     * Emits only for a logged-in owner. It drops records of other owners, records with no outcome
     * yet, and records whose start caller is still awaiting, so a submission is offered here only
     * when nobody else receives its answer. A logged-out state maps to null and is removed by
     * mapNotNull. The per-owner list then passes through submissionsStep and submissionsFresh.
     */
    @OptIn(ExperimentalCoroutinesApi::class)
    override val submissions: Flow<BatchDownloadSubmission> =
        combine(
            authRepository.loginState.map { it.downloadOwnerKeyOrNull() },
            submissionRecords,
            awaitedSubmissions,
        ) { ownerKey, records, awaited ->
            ownerKey?.let { owner ->
                owner to records
                    .filter { it.ownerKey == owner && it.hasOutcome() && it.submissionId !in awaited }
                    .map { it.toSubmission() }
            }
        }
            .mapNotNull { it }
            .scan(SubmissionEmissionState()) { state, entry -> submissionsStep(state, entry) }
            .flatMapConcat { submissionsFresh(it) }

    /**
     * Null when nobody is logged in; reads the login state's current value rather than waiting for
     * one.
     */
    internal fun currentOwnerKey(): String? = authRepository.loginState.value.downloadOwnerKeyOrNull()

    @OptIn(ExperimentalUuidApi::class)
    override suspend fun start(
        batchDownloadRequest: BatchDownloadRequest,
    ): Either<DownloadError, BatchDownloadStartReceipt> {
        // A logged-out caller is refused before anything is saved.
        val ownerKey = currentOwnerKey() ?: return DownloadError.UserNotLoggedIn.left()
        // One random id serves as submission id, session id and the order's request id, and
        // createOrder sends this same id on every retry.
        val submissionId = Uuid.random().toString()
        // Marked as awaited before the record is saved, so the submissions flow never hands this
        // submission to another screen while this caller still waits.
        awaitedSubmissions.update { it + submissionId }
        saveSubmission(BatchDownloadSubmissionRecord(submissionId, ownerKey, batchDownloadRequest))
        // The work runs in the coordinator's scope: leaving the screen does not stop it, and its
        // outcome then reaches the next screen as a submission.
        val work = coroutineScope.async { submit(submissionId, ownerKey, batchDownloadRequest) }
        try {
            // If this caller is cancelled, await throws but the async work keeps running in
            // coroutineScope. The finally below then unmarks the id, so the outcome that submit
            // saves is offered through submissions instead.
            val outcome = work.await()
            // The caller now holds the answer itself, so the record is dropped and never offered
            // elsewhere.
            sessionStore.removeSubmission(submissionId, ownerKey)
            submissionRecords.value = sessionStore.pendingSubmissions()
            return outcome.map { BatchDownloadStartReceipt(submissionId, it) }
        } finally {
            // Runs on success, failure and cancellation alike.
            awaitedSubmissions.update { it - submissionId }
        }
    }

    /**
     * Removes a delivered submission from the store and reloads the records, so the flow stops
     * listing it.
     */
    override suspend fun acknowledgeSubmission(submissionToken: String, ownerKey: String) {
        sessionStore.removeSubmission(submissionToken, ownerKey)
        submissionRecords.value = sessionStore.pendingSubmissions()
    }

    private fun saveSubmission(record: BatchDownloadSubmissionRecord) {
        sessionStore.saveSubmission(record)
        submissionRecords.value = sessionStore.pendingSubmissions()
    }

    /**
     * A record counts as finished only once submit has stored a result, an error or a message. The
     * record start saves before ordering has none of these.
     */
    private fun BatchDownloadSubmissionRecord.hasOutcome(): Boolean =
        result != null || error != null || errorMessage != null

    /** Orders the request and records the outcome in the submission record. */
    private suspend fun submit(
        submissionId: String,
        ownerKey: String,
        request: BatchDownloadRequest,
    ): Either<DownloadError, BatchDownloadStartResult> {
        val outcome = try {
            order(submissionId, ownerKey, request)
        } catch (cancelled: CancellationException) {
            // Cancellation is rethrown so the coroutine still stops. Any other exception becomes a
            // StartDownloadFailed outcome instead of escaping into the scope.
            throw cancelled
        } catch (error: Exception) {
            logger.e(error) { "批量下载提交异常 video=${request.videoId}" }
            DownloadError.StartDownloadFailed(error.message ?: "批量下载任务启动失败").left()
        }
        val record = BatchDownloadSubmissionRecord(submissionId, ownerKey, request)
        // The outcome is stored even though start may delete it right after, because start's
        // caller may already be gone.
        saveSubmission(outcome.fold({ record.copy(error = it) }, { record.copy(result = it) }))
        return outcome
    }

    private suspend fun order(
        requestId: String,
        ownerKey: String,
        request: BatchDownloadRequest,
    ): Either<DownloadError, BatchDownloadStartResult> {
        // Episodes already on the device; they are sent with the order and reused by the fallback
        // path.
        val existing = startEpisodeTask.existingEpisodes(request)
        val session = BatchDownloadSession(
            sessionId = requestId,
            ownerKey = ownerKey,
            requestId = requestId,
            videoId = request.videoId,
            playerCode = request.playerCode,
            playerName = request.playerName,
            qualityCode = request.quality.code,
            submissionKind = request.submissionKind,
            tasks = emptyList(),
            pendingSubmissionRequest = request,
        )
        // Saved before any network call, with no batchId and with the request kept. A restart
        // during ordering therefore leaves a session that recoverPersistedSessionsLocked reports
        // as an interrupted submission.
        sessionStore.save(session)
        val order = createOrder(requestId, request, existing).getOrElse { error ->
            sessionStore.remove(session.sessionId)
            // Only BatchUnavailable switches to the per-episode path; any other error ends the
            // submission. The session is dropped in both cases.
            return if (error == DownloadError.BatchUnavailable) startLegacy(request) else error.left()
        }
        // An episode the server does not mention counts as rejected with UNKNOWN. Example: request
        // 1, 2 and 3, server answers 1 eligible and 2 CACHED, so accepted is [1] and rejected is
        // {2=CACHED, 3=UNKNOWN}.
        val byEpisode = order.episodes.associateBy { it.episodeNum }
        val accepted = request.episodes.filter { byEpisode[it.episodeNum]?.eligible == true }
        val rejected = request.episodes
            .filter { byEpisode[it.episodeNum]?.eligible != true }
            .associate { it.episodeNum to (byEpisode[it.episodeNum]?.reason ?: BatchEpisodeReason.UNKNOWN) }
        // getValue cannot miss here, since accepted holds only episodes present in byEpisode. A
        // null server quality falls back to the requested quality.
        val qualities = accepted.associate { it.episodeNum to (byEpisode.getValue(it.episodeNum).quality ?: request.quality) }
        // An unlimited quota is reported as Int.MAX_VALUE remaining; otherwise the combined total
        // is used.
        val result = BatchDownloadStartResult(
            batchId = order.batchId,
            acceptedEpisodes = accepted.map { it.episodeNum },
            rejectedEpisodes = rejected,
            remaining = if (order.quotaRemain.unlimited) Int.MAX_VALUE else order.quotaRemain.total,
            usedLegacyFallback = false,
            acceptedEpisodeQualities = qualities,
        )
        // With nothing accepted there are no tasks, so the session is removed. The result is still
        // returned as a success that lists the rejections.
        if (accepted.isEmpty()) {
            sessionStore.remove(session.sessionId)
            return result.right()
        }
        val tasks = accepted.map { episode ->
            val quality = qualities.getValue(episode.episodeNum)
            // The part is written at once, waiting for its credential, so the cache list shows it.
            val partId = startEpisodeTask.enqueueWaiting(request.copy(quality = quality), episode.episodeNum).getOrNull()
            BatchDownloadTask(episode.episodeNum, episode.episodeName, quality.code, partId = partId)
        }
        // Setting batchId marks the order as done: recovery stops treating the session as
        // interrupted, and scheduleAvailable starts picking it up.
        sessionStore.save(
            session.copy(
                batchId = order.batchId,
                expireAtEpochSeconds = order.expireAtEpochSeconds,
                concurrencyLimit = order.concurrencyLimit,
                tasks = tasks,
                pendingSubmissionRequest = null,
                pendingStartResult = result,
            ),
        )
        scheduleAvailable(ownerKey)
        return result.right()
    }

    /** Network failures and a request the server is still handling are retried with the same id. */
    private suspend fun createOrder(
        requestId: String,
        request: BatchDownloadRequest,
        existing: Set<Int>,
    ): Either<DownloadError, BatchOrder> {
        var attempt = 0
        while (true) {
            val result = batchDownloadRemoteUseCase.createOrder(
                requestId,
                request.videoId,
                request.playerCode,
                request.quality,
                request.episodes.map { it.episodeNum },
                existing.toList(),
            )
            // A success returns at once.
            val error = result.leftOrNull() ?: return result
            // With MAX_ORDER_ATTEMPTS at 3, a first recoverable failure waits awaitRetry(1) and a
            // second waits awaitRetry(2). A third failure is returned as it is, so at most three
            // requests go out.
            attempt++
            if (!error.isRecoverableOrderFailure() || attempt >= MAX_ORDER_ATTEMPTS) return result
            retryPolicy.awaitRetry(attempt)
        }
    }

    /** Without batch orders every episode goes through the single download, one after another. */
    private suspend fun startLegacy(request: BatchDownloadRequest): Either<DownloadError, BatchDownloadStartResult> {
        // Episodes already cached are rejected as CACHED without any request.
        val existing = startEpisodeTask.existingEpisodes(request)
        val accepted = mutableListOf<Int>()
        val rejected = mutableMapOf<Int, BatchEpisodeReason>()
        var firstError: DownloadError? = null
        for (episode in request.episodes) {
            if (episode.episodeNum in existing) {
                rejected[episode.episodeNum] = BatchEpisodeReason.CACHED
                continue
            }
            // Episodes start strictly one after another. A failure marks that episode UNKNOWN, and
            // only the first error is kept.
            startEpisodeTask.startLegacy(request, episode.episodeNum).fold(
                { error ->
                    if (firstError == null) firstError = error
                    rejected[episode.episodeNum] = BatchEpisodeReason.UNKNOWN
                },
                { accepted += episode.episodeNum },
            )
        }
        val error = firstError
        // The call fails only when nothing started. A partial success returns a result, and the
        // error shows only as rejections. Example: of episodes 1, 2 and 3, only 2 fails, giving
        // accepted [1, 3] and rejected {2=UNKNOWN}.
        if (accepted.isEmpty() && error != null) return error.left()
        // No quota comes back on this path, so remaining is 0 and batchId stays null.
        return BatchDownloadStartResult(
            batchId = null,
            acceptedEpisodes = accepted,
            rejectedEpisodes = rejected,
            remaining = 0,
            usedLegacyFallback = true,
            acceptedEpisodeQualities = accepted.associateWith { request.quality },
        ).right()
    }

    /** Starts tasks of [ownerKey]'s sessions while their concurrency limits allow. */
    internal suspend fun scheduleAvailable(ownerKey: String) {
        // Nothing is scheduled while offline, or for an owner who is not the one logged in now.
        if (!networkMonitor.isOnline.value || currentOwnerKey() != ownerKey) return
        schedulerMutex.withLock {
            // Finished jobs are dropped first, so they no longer count against the limit.
            activeJobs.entries.removeAll { !it.value.isActive }
            sessionStore.sessions()
                .filter { it.ownerKey == ownerKey && it.batchId != null }
                .forEach { session ->
                    val running = activeJobs.keys.count { it.sessionId == session.sessionId }
                    // Free slots are the limit minus this session's running jobs, never below
                    // zero. For example, limit 3 with 1 running takes at most 2 schedulable tasks.
                    session.tasks
                        .filter { it.canSchedule() && TaskKey(session.sessionId, it.episodeNum) !in activeJobs }
                        .take((session.concurrencyLimit - running).coerceAtLeast(0))
                        .forEach { task ->
                            val key = TaskKey(session.sessionId, task.episodeNum)
                            // Started lazily, so the job is registered in activeJobs before its
                            // body can run.
                            val job = coroutineScope.launch(
                                start = CoroutineStart.LAZY,
                                block = BatchTaskJob(this, session, task, ownerKey, key),
                            )
                            activeJobs[key] = job
                            job.start()
                        }
                }
        }
    }

    /**
     * Runs one task: claims its credential, starts the part, keeps the credential fresh until the
     * part ends and releases it. True when the task is done with and the next may start.
     */
    internal suspend fun runTask(sessionId: String, episodeNum: Int): Boolean {
        // A session, task or batch id that is gone, for example after a cancel removed the
        // session, ends the task quietly with false.
        val session = findSession(sessionId) ?: return false
        val task = session.tasks.firstOrNull { it.episodeNum == episodeNum } ?: return false
        val batchId = session.batchId ?: return false
        // An expiry of 0 or less means none. Otherwise a batch past its expiry fails the task
        // before any claim.
        if (session.expireAtEpochSeconds > 0 && nowMillis() / 1000 >= session.expireAtEpochSeconds) {
            return failTask(session, task, DownloadError.BatchExpired)
        }
        val request = session.toRequest(task.qualityCode)
        // A failed claim goes through handleTaskError, which may wait and mark the task for retry.
        val credential = batchDownloadRemoteUseCase.claim(batchId, episodeNum)
            .getOrElse { return handleTaskError(session, task, it) }
        // Marked DOWNLOADING with the credential held before the part starts, so pausing the
        // owner's sessions in between also releases the credential.
        var current = updateTask(sessionId, episodeNum) {
            it.copy(status = BatchDownloadTaskStatus.DOWNLOADING, credentialClaimed = true)
        } ?: return false
        // If the part cannot start, the credential is returned before the error is handled.
        val partId = startEpisodeTask.start(request, episodeNum, credential).getOrElse { error ->
            release(batchId, episodeNum)
            return handleTaskError(current, task, error)
        }
        // The id from start replaces any id from enqueueWaiting, so control by part id reaches the
        // running part.
        current = updateTask(sessionId, episodeNum) { it.copy(partId = partId) } ?: return false
        val finalState = try {
            awaitPartEnd(partId, batchId, episodeNum, credential)
        } finally {
            // NonCancellable lets a job that stopTask cancelled still return its credential to the
            // server.
            withContext(NonCancellable) { release(batchId, episodeNum) }
        }
        // Taken from the session as saved after the part id update; it is not re-read after the
        // download ends.
        val doneTask = current.tasks.first { it.episodeNum == episodeNum }
        return when (finalState.status) {
            BatchDownloadTaskStatus.COMPLETED -> {
                updateTask(sessionId, episodeNum) {
                    it.copy(status = BatchDownloadTaskStatus.COMPLETED, credentialClaimed = false)
                }
                val key = TaskKey(sessionId, episodeNum)
                // Launched apart from this job, so caching the episode's danmaku does not delay
                // the return that frees the slot.
                coroutineScope.launch { scheduleEpisodeDanmaku(current, doneTask, key) }
                removeIfFinished(sessionId)
                true
            }
            // A message recognised by isCredentialExpiryFailure becomes CredentialInvalid and is
            // retried. Other failures keep their message as StartDownloadFailed.
            BatchDownloadTaskStatus.FAILED -> handleTaskError(
                current,
                doneTask,
                if (isCredentialExpiryFailure(finalState.errorMessage)) {
                    DownloadError.CredentialInvalid
                } else {
                    DownloadError.StartDownloadFailed(finalState.errorMessage ?: "下载失败")
                },
            )
            BatchDownloadTaskStatus.CANCELLED -> {
                updateTask(sessionId, episodeNum) {
                    it.copy(status = BatchDownloadTaskStatus.CANCELLED, credentialClaimed = false)
                }
                removeIfFinished(sessionId)
                true
            }
            else -> {
                updateTask(sessionId, episodeNum) { it.copy(status = finalState.status, credentialClaimed = false) }
                false
            }
        }
    }

    /** Follows the part until it stops, renewing the credential shortly before each expiry. */
    private suspend fun awaitPartEnd(
        partId: Long,
        batchId: String,
        episodeNum: Int,
        credential: BatchDownloadCredential,
    ): BatchDownloadLocalState = coroutineScope {
        // Renewal runs beside the observer. A failed renewal keeps the previous credential and
        // waits again using it.
        val renewal = launch {
            var latest = credential
            while (true) {
                delay(latest.refreshDelayMillis(nowMillis()))
                val renewed = batchDownloadRemoteUseCase.renew(batchId, episodeNum).getOrNull() ?: continue
                startEpisodeTask.refresh(partId, renewed)
                latest = renewed
            }
        }
        // The first end state wins. Cancelling renewal is what lets coroutineScope return, because
        // the renewal loop never ends by itself.
        val end = startEpisodeTask.observe(partId).first { it.status in PART_END_STATUSES }
        renewal.cancel()
        end
    }

    /**
     * Retryable failures (network, concurrency, an expired credential) go back to
     * WAITING_RETRY after the policy's pause, up to [MAX_TASK_ATTEMPTS]; anything else fails the
     * task.
     */
    private suspend fun handleTaskError(
        session: BatchDownloadSession,
        task: BatchDownloadTask,
        error: DownloadError,
    ): Boolean {
        // With MAX_TASK_ATTEMPTS at 5, a task at refreshAttempts 4 reaches 5 attempts and still
        // retries; at 5 it reaches 6 and fails.
        val retryable = error is DownloadError.NetworkFailed ||
            error == DownloadError.ConcurrencyExceeded ||
            error == DownloadError.CredentialInvalid
        val attempts = task.refreshAttempts + 1
        if (!retryable || attempts > MAX_TASK_ATTEMPTS) return failTask(session, task, error)
        logger.w { "批量下载子任务稍后重试 session=${session.sessionId} ep=${task.episodeNum} attempt=$attempts error=$error" }
        // The attempt count is stored with the task in the session store, so it carries across
        // claims and parts.
        updateTask(session.sessionId, task.episodeNum) {
            it.copy(status = BatchDownloadTaskStatus.WAITING_RETRY, credentialClaimed = false, refreshAttempts = attempts)
        }
        // The wait happens inside the task's job. Returning true afterwards signals that this task
        // is done with for now.
        retryPolicy.awaitRetry(attempts)
        return true
    }

    private suspend fun failTask(
        session: BatchDownloadSession,
        task: BatchDownloadTask,
        error: DownloadError,
    ): Boolean {
        logger.w { "批量下载子任务失败 session=${session.sessionId} ep=${task.episodeNum} error=$error" }
        // Re-reads the part id from the store, since the task passed in may predate start
        // assigning one.
        val partId = findSession(session.sessionId)?.tasks?.firstOrNull { it.episodeNum == task.episodeNum }?.partId
        if (partId != null) startEpisodeTask.terminate(partId, error.message)
        updateTask(session.sessionId, task.episodeNum) {
            it.copy(status = BatchDownloadTaskStatus.FAILED, credentialClaimed = false)
        }
        return true
    }

    /**
     * A failed release is only logged; callers carry on as if it succeeded.
     */
    private suspend fun release(batchId: String, episodeNum: Int) {
        batchDownloadRemoteUseCase.release(batchId, episodeNum)
            .onLeft { logger.w { "释放下载凭证失败 batch=$batchId ep=$episodeNum error=$it" } }
    }

    /**
     * The job is stopped and joined before the part is paused and marked, so the running job
     * cannot overwrite the PAUSED status afterwards.
     */
    override suspend fun pauseBatchPart(partId: Long): Boolean = sessionOperationMutex.withLock {
        val (session, task) = findTaskByPart(partId) ?: return@withLock false
        stopTask(TaskKey(session.sessionId, task.episodeNum))
        startEpisodeTask.pause(partId)
        updateTask(session.sessionId, task.episodeNum) {
            it.copy(status = BatchDownloadTaskStatus.PAUSED, credentialClaimed = false)
        }
        true
    }

    override suspend fun resumeBatchPart(partId: Long, restartFromBeginning: Boolean): Boolean {
        // The lock is released before scheduling, so scheduleAvailable runs outside
        // sessionOperationMutex.
        val ownerKey = sessionOperationMutex.withLock {
            val (session, task) = findTaskByPart(partId) ?: return false
            // A failed part goes back to waiting for a credential (its files stay unless the engine
            // cancelled it); the next claim starts it again.
            startEpisodeTask.enqueueWaiting(session.toRequest(task.qualityCode), task.episodeNum)
            // restartFromBeginning resets the retry count. Otherwise earlier attempts still count
            // toward the limit.
            updateTask(session.sessionId, task.episodeNum) {
                it.copy(
                    status = BatchDownloadTaskStatus.WAITING,
                    credentialClaimed = false,
                    refreshAttempts = if (restartFromBeginning) 0 else it.refreshAttempts,
                )
            }
            session.ownerKey
        }
        scheduleAvailable(ownerKey)
        return true
    }

    override suspend fun cancelBatchPart(partId: Long): Boolean = sessionOperationMutex.withLock {
        val (session, task) = findTaskByPart(partId) ?: return@withLock false
        stopTask(TaskKey(session.sessionId, task.episodeNum))
        // Releases only when the stored task records a claimed credential.
        if (task.credentialClaimed) session.batchId?.let { release(it, task.episodeNum) }
        updateTask(session.sessionId, task.episodeNum) {
            it.copy(status = BatchDownloadTaskStatus.CANCELLED, credentialClaimed = false)
        }
        // Cancelling the last unfinished task removes the whole session.
        removeIfFinished(session.sessionId)
        true
    }

    /** Stops the sessions of every owner but [ownerKey]; their tasks resume when that owner is back. */
    internal suspend fun pauseSessionsExcept(ownerKey: String?) {
        pauseSessions { it.ownerKey != ownerKey }
    }

    internal suspend fun pauseSessionsForOwner(ownerKey: String) {
        pauseSessions { it.ownerKey == ownerKey }
    }

    private suspend fun pauseSessions(predicate: (BatchDownloadSession) -> Boolean) {
        // Only DOWNLOADING tasks are touched. Each goes back to WAITING, not PAUSED, so
        // scheduleAvailable can pick it up again once its owner is logged in and online.
        sessionStore.sessions().filter(predicate).forEach { session ->
            session.tasks.filter { it.status == BatchDownloadTaskStatus.DOWNLOADING }.forEach { task ->
                stopTask(TaskKey(session.sessionId, task.episodeNum))
                task.partId?.let { startEpisodeTask.pause(it) }
                session.batchId?.takeIf { task.credentialClaimed }?.let { release(it, task.episodeNum) }
                updateTask(session.sessionId, task.episodeNum) {
                    it.copy(status = BatchDownloadTaskStatus.WAITING, credentialClaimed = false)
                }
            }
        }
    }

    /**
     * After a restart, a login or reconnection: tasks that were downloading claim a new
     * credential, orders that never reached the server are reported as failed submissions, and
     * scheduling starts again. Called with [sessionOperationMutex] held.
     */
    internal suspend fun recoverPersistedSessionsLocked(ownerKey: String) {
        // Tasks whose job is still alive in this process are left alone. Only DOWNLOADING tasks
        // with no live job, such as after a restart, are reset.
        val running = schedulerMutex.withLock { activeJobs.filterValues { it.isActive }.keys }
        sessionStore.sessions().filter { it.ownerKey == ownerKey }.forEach { session ->
            if (session.batchId == null) {
                // A session without a batchId is an order that never finished. It is kept only
                // while its start caller still awaits; otherwise it is removed and reported as a
                // failed submission, if its request was kept.
                if (session.requestId !in awaitedSubmissions.value) {
                    sessionStore.remove(session.sessionId)
                    session.pendingSubmissionRequest?.let { request ->
                        saveSubmission(
                            BatchDownloadSubmissionRecord(
                                submissionId = session.requestId,
                                ownerKey = ownerKey,
                                request = request,
                                error = DownloadError.StartDownloadFailed("下载任务提交中断，请重新选择"),
                            ),
                        )
                    }
                }
                return@forEach
            }
            session.tasks
                .filter { it.status == BatchDownloadTaskStatus.DOWNLOADING && TaskKey(session.sessionId, it.episodeNum) !in running }
                .forEach { task ->
                    updateTask(session.sessionId, task.episodeNum) {
                        it.copy(status = BatchDownloadTaskStatus.WAITING, credentialClaimed = false)
                    }
                }
        }
        // Launched, so scheduling runs outside the caller's sessionOperationMutex.
        coroutineScope.launch { scheduleAvailable(ownerKey) }
    }

    private suspend fun stopTask(key: TaskKey) {
        // Removed under the lock, then cancelled and joined. On return, the job's finally block,
        // including the credential release in runTask, has finished.
        val job = schedulerMutex.withLock { activeJobs.remove(key) } ?: return
        job.cancel()
        job.join()
    }

    private fun findSession(sessionId: String): BatchDownloadSession? =
        sessionStore.sessions().firstOrNull { it.sessionId == sessionId }

    private fun findTaskByPart(partId: Long): Pair<BatchDownloadSession, BatchDownloadTask>? =
        sessionStore.sessions().firstNotNullOfOrNull { session ->
            session.tasks.firstOrNull { it.partId == partId }?.let { session to it }
        }

    /**
     * Applies the session-level updateTask overload through the store and returns whatever the
     * store's update returns.
     */
    private fun updateTask(
        sessionId: String,
        episodeNum: Int,
        transform: (BatchDownloadTask) -> BatchDownloadTask,
    ): BatchDownloadSession? = sessionStore.update(sessionId) { updateTask(it, episodeNum, transform) }

    /** A session whose tasks all completed or were cancelled is dropped. */
    private fun removeIfFinished(sessionId: String) {
        val session = findSession(sessionId) ?: return
        if (session.tasks.all { it.status.isFinishedAndRemovable() }) sessionStore.remove(sessionId)
    }

    /**
     * Wall-clock time, compared with the server's epoch seconds for batch expiry and used for
     * renewal delays.
     */
    private fun nowMillis(): Long = Clock.System.now().toEpochMilliseconds()

    private companion object {
        const val MAX_ORDER_ATTEMPTS = 3
        const val MAX_TASK_ATTEMPTS = 5
        // PAUSED counts as an end, so a paused part ends runTask and its job.
        val PART_END_STATUSES = setOf(
            BatchDownloadTaskStatus.COMPLETED,
            BatchDownloadTaskStatus.FAILED,
            BatchDownloadTaskStatus.CANCELLED,
            BatchDownloadTaskStatus.PAUSED,
        )
    }
}
