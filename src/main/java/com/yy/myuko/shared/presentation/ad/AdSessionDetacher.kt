/*
 * Runs a rewarded-ad session's work coroutine in a private scope, so that it can outlive the
 * coroutine that calls run once its show has been committed. run hands the work to launchSession.
 * launchSession races the id's shown signal against work completion under preShowTimeoutMs.
 * markShowCommitted adds the id to committedIds, a shared set. run reads that set only when the
 * caller is cancelled, and launchSession removes the id when the session finishes.
 */
package com.yy.myuko.shared.presentation.ad

import arrow.core.Either
import com.yy.myuko.core.platform.logger
import com.yy.myuko.shared.domain.ad.AdError
import com.yy.myuko.shared.domain.ad.AdSuccess
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.job
import kotlinx.coroutines.selects.select
import kotlinx.coroutines.withTimeoutOrNull

/**
 * 激励广告会话“提交出展跟踪 + 脱钩”的协调者（纯协程，无 UI 依赖）。
 *
 * 把“工作协程”放在自建的 [sessionScope] 里运行，与调用协程分开：
 *  - [run]：挂起等待会话结果；
 *  - [markShowCommitted]：标记该 id 已提交出展。
 *
 * 规则：调用协程被取消时，若该会话已提交出展，则工作协程**不被取消**，在 [sessionScope] 里继续跑完；
 * 否则工作协程一并取消。取消异常照常抛给调用方。
 *
 * @param parentScope 父作用域：沿用其上下文，会话作用域的 Job 是以其 Job 为父的 SupervisorJob。
 * @param preShowTimeoutMs 开屏超时：到时既未出展、工作协程也未结束，则取消工作协程并返回超时兜底。
 */
class AdSessionDetacher(
    parentScope: CoroutineScope,
    private val preShowTimeoutMs: Long,
) {
    private val log = logger("AdSessionDetacher")

    /** 自建会话作用域：父上下文 + 以父 Job 为父的 SupervisorJob。 */
    private val sessionScope: CoroutineScope =
        CoroutineScope(parentScope.coroutineContext + SupervisorJob(parentScope.coroutineContext.job))

    /** 已提交出展的会话 id（CAS 更新）。 */
    private val committedIds = MutableStateFlow<Set<String>>(emptySet())

    /** 在 [sessionScope] 里启动会话：等出展或工作结束，超时则取消工作并返回 [timeoutResult]。 */
    private fun launchSession(
        correlationId: String,
        containerShownSignal: Flow<String>,
        timeoutResult: Either<AdError, AdSuccess>,
        session: suspend () -> Either<AdError, AdSuccess>,
    ): Deferred<Either<AdError, AdSuccess>> =
        sessionScope.async {
            try {
                // work is a child of the outer async, so cancelling the Deferred that run holds
                // also cancels work.
                val work = async { session() }
                // started is null only if neither event happens in time, because select yields
                // Unit otherwise. With a timeout of 5000, a show at 1200 ms ends the wait and no
                // timeout applies afterwards.
                val started = withTimeoutOrNull(preShowTimeoutMs) {
                    // 等“出展信号”或“工作协程结束”里先发生者。
                    coroutineScope {
                        // Signals carrying other ids are skipped; only the first match completes
                        // shown.
                        val shown = async { containerShownSignal.first { it == correlationId } }
                        try {
                            select<Unit> {
                                work.onJoin {}      // 工作结束
                                shown.onAwait {}    // 开屏前出展
                            }
                        } finally {
                            // Without this cancel, coroutineScope would keep waiting on the signal
                            // after work finished first.
                            shown.cancel()
                        }
                    }
                }
                if (started == null) {
                    // 开屏超时：取消工作协程，返回超时兜底。
                    work.cancel()
                    timeoutResult
                } else {
                    // Past this point there is no time limit: the result is whatever session
                    // returns.
                    work.await() // 已出展或工作已结束 → 等该结果
                }
            } finally {
                // 任何路径收尾都清该 id 的 committed，避免 committedIds 无界增长。
                while (true) {
                    val cur = committedIds.value
                    if (committedIds.compareAndSet(cur, cur - correlationId)) break
                }
            }
        }

    /**
     * @param correlationId 会话关联 id。
     * @param containerShownSignal 容器出展信号（发已出展会话的 correlationId），用于检测开屏前出展。
     * @param timeoutResult 开屏超时兜底结果。
     * @param session “打开容器 → 等待结果”工作闭包。
     */
    suspend fun run(
        correlationId: String,
        containerShownSignal: Flow<String>,
        timeoutResult: Either<AdError, AdSuccess>,
        session: suspend () -> Either<AdError, AdSuccess>,
    ): Either<AdError, AdSuccess> {
        val work = launchSession(correlationId, containerShownSignal, timeoutResult, session)
        try {
            return work.await()
        } catch (e: CancellationException) {
            // 调用方离去：已提交出展的会话留在 sessionScope 里收尾，否则一并取消。
            if (committedIds.value.contains(correlationId)) {
                log.i { "调用方已退出但广告已提交展示,会话脱钩收尾: correlationId=$correlationId" }
            } else {
                work.cancel()
            }
            throw e
        }
    }

    /**
     * 标记该会话的广告已提交出展。CAS 重试，多线程安全 → 不丢标记。
     */
    fun markShowCommitted(correlationId: String) {
        // The set is immutable, so the loop rebuilds it and retries until no other writer has
        // changed the value in between.
        while (true) {
            val cur = committedIds.value
            if (committedIds.compareAndSet(cur, cur + correlationId)) break
        }
    }
}
