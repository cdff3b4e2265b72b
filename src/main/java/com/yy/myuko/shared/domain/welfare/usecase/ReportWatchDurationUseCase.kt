/*
 * Seconds watched are summed per watch session, then reported under the watch_duration task code.
 * enqueue returns a ticket stamped with the current account generation, and reportQueued takes the
 * whole queue under the lock and reports it entry by entry. The queue, the account and the
 * generation are all guarded by one lock. syncAccount runs at the start of every locked path and
 * on each login-state emission.
 */
package com.yy.myuko.shared.domain.welfare.usecase

import arrow.core.Either
import com.yy.myuko.shared.domain.auth.model.LoginState
import com.yy.myuko.shared.domain.welfare.WelfareRepository
import com.yy.myuko.shared.domain.welfare.error.WelfareError
import com.yy.myuko.shared.domain.welfare.model.WatchDurationProgress
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/**
 * 观看时长上报：播放页把每段观看秒数按观看会话排队（[enqueue]），拿到的票据再交给 [reportQueued] 上报。
 * 账户（登录态的用户）变化时丢弃已排队的秒数并推进账户代数：旧代票据不再上报，观看时长不会记到别的账号上。
 */
class ReportWatchDurationUseCase(
    private val repository: WelfareRepository,
    private val loginState: StateFlow<LoginState>,
    scope: CoroutineScope,
) {
    private val lock = Any()
    /**
     * Starts at 0. Logging in from logged out makes it 1, so a ticket issued at 0 then reports
     * nothing.
     */
    private var accountGeneration = 0L
    private var account = loginState.value.toWatchDurationAccountSession()

    /** 观看会话 → 尚未上报的秒数。 */
    private val queued = LinkedHashMap<String, Int>()

    init {
        // Logging out or switching accounts drops the queue at once, not only on the next call.
        scope.launch { loginState.collect { synchronized(lock) { syncAccount() } } }
    }

    /**
     * 排队 [watchedSeconds] 秒；[account] 不是当前登录账户、或秒数不为正时不排队，返回 null。
     */
    fun enqueue(
        account: WatchDurationAccountSession,
        watchSessionId: String,
        watchedSeconds: Int,
    ): WatchDurationReportTicket? {
        // Checked before taking the lock: a logged-out session, or zero or negative seconds,
        // returns null and leaves the state untouched.
        if (!account.isLoggedIn || watchedSeconds <= 0) return null
        synchronized(lock) {
            syncAccount()
            // Compared after syncAccount, so a session captured before an account switch is
            // rejected.
            if (account != this.account) return null
            // Seconds add up per session: enqueuing 30 and then 20 for one session queues 50 until
            // reported.
            queued[watchSessionId] = (queued[watchSessionId] ?: 0) + watchedSeconds
            return WatchDurationReportTicket(accountGeneration)
        }
    }

    /**
     * 上报队列中的秒数，返回最后一次上报后的进度（队列已被别的票据上报完时为 null）。
     * 票据所属账户已不是当前账户时什么也不做；上报失败的秒数放回队列，下次再报。
     */
    suspend fun reportQueued(ticket: WatchDurationReportTicket): Either<WelfareError, WatchDurationProgress?> {
        // The queue is copied and cleared under the lock. A concurrent call therefore finds it
        // empty, and its empty batch yields Right(null).
        val batch = synchronized(lock) {
            syncAccount()
            if (ticket.accountGeneration != accountGeneration) return Either.Right(null)
            queued.toList().also { queued.clear() }
        }
        var progress: WatchDurationProgress? = null
        // Network calls run outside the lock. On the first Left, that entry and all later ones are
        // requeued and the error is returned. For a batch [a, b, c] failing at b, both b and c go
        // back.
        batch.forEachIndexed { index, (sessionId, seconds) ->
            repository.reportWatchProgress(WATCH_DURATION_TASK_CODE, sessionId, seconds).fold(
                ifLeft = { error ->
                    requeue(ticket.accountGeneration, batch.drop(index))
                    return Either.Left(error)
                },
                ifRight = { progress = it },
            )
        }
        return Either.Right(progress)
    }

    private fun requeue(generation: Long, items: List<Pair<String, Int>>) = synchronized(lock) {
        // Requeue is skipped if the account changed while reporting, so the seconds are dropped
        // rather than credited elsewhere.
        if (generation != accountGeneration) return@synchronized
        items.forEach { (sessionId, seconds) -> queued[sessionId] = (queued[sessionId] ?: 0) + seconds }
    }

    /** Called under [lock]: a new account starts a new generation with an empty queue. */
    private fun syncAccount() {
        val current = loginState.value.toWatchDurationAccountSession()
        if (current != account) {
            account = current
            accountGeneration++
            queued.clear()
        }
    }

    companion object {
        /** 观看时长奖励任务的任务码。 */
        const val WATCH_DURATION_TASK_CODE = "watch_duration"
    }
}

/** 将登录态转换为观看时长上报所用的账户会话；未登录时用户 ID 为空串。 */
internal fun LoginState.toWatchDurationAccountSession(): WatchDurationAccountSession {
    // Every state other than LoggedIn maps to ("", false), so all of them compare equal as one
    // account.
    val userId = (this as? LoginState.LoggedIn)?.userId ?: ""
    return WatchDurationAccountSession(userId, this is LoginState.LoggedIn)
}
