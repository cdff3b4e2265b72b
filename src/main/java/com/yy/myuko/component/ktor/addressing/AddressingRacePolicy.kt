/*
 * Races sends of one request across a snapshot of endpoints and returns the first response that is
 * not a gateway failure. raceWithStagger starts one attempt, then adds another each time a stagger
 * timer fires or an attempt ends without a winner, within the attempt and concurrency limits.
 * Every attempt and timer reports through one unlimited event channel that a single loop consumes.
 * Local state tracks in-flight jobs, eligible endpoints and a gateway fallback, and shutdown in
 * the finally block cancels everything and closes each response not handed to the caller, using
 * drainAndDiscard for queued ones.
 */
package com.yy.myuko.component.ktor.addressing

import com.yy.myuko.feature.addressing.model.Endpoint
import kotlinx.coroutines.Job
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.channels.Channel
import kotlin.time.Duration

/**
 * 丢弃 channel 中已入队但尚未消费的 [RaceEvent]，并关闭其中携带的响应。
 */
private fun <R> drainAndDiscard(
    channel: Channel<RaceEvent<R>>,
    discard: (R) -> Unit,
) {
    // The non-suspending tryReceive stops at the first empty read, so only events already queued
    // are handled; StaggerExpired and error outcomes carry nothing to close.
    while (true) {
        val event = channel.tryReceive().getOrNull() ?: break
        if (event is RaceEvent.Finished && event.outcome is SendOutcome.Response) {
            discard(event.outcome.call)
        }
    }
}

/**
 * Addressing 发包协商策略的核心竞速实现。
 *
 * @param snapshot 本次业务请求的候选 endpoint 快照。
 * @param maxAttempts 单次业务请求最多发起多少路 Addressing 竞速尝试。
 * @param maxConcurrent 同一时刻最多允许多少路在途。
 * @param stagger 交错发包间隔。
 * @param reportFailure 对传输层失败或网关失败的 endpoint 执行状态回写，每个 endpoint 最多一次。
 * @param discard 对被淘汰或未被消费的响应执行关闭。
 * @param send 发起一次真实发送并返回包装后的结果。
 */
internal suspend fun <R : Any> raceWithStagger(
    snapshot: List<Endpoint>,
    maxAttempts: Int,
    maxConcurrent: Int,
    stagger: Duration,
    reportFailure: (Endpoint) -> Unit,
    discard: (R) -> Unit,
    send: suspend (Endpoint) -> SendOutcome<R>,
): R {
    require(maxAttempts >= 1) { "maxAttempts 必须 >= 1，实际为 $maxAttempts" }
    require(maxConcurrent >= 1) { "maxConcurrent 必须 >= 1，实际为 $maxConcurrent" }
    require(snapshot.isNotEmpty()) { "snapshot 不能为空" }

    // Attempt and timer jobs are children of this scope, so the function does not return until
    // they have finished.
    return coroutineScope {
        // 发包结果与交错定时器到期事件。
        val events = Channel<RaceEvent<R>>(Channel.UNLIMITED)
        // 在途发包：endpoint -> 发包协程。
        val inFlight = mutableMapOf<Endpoint, Job>()
        // 传输层失败历史只排除后续候选；generation 绑定避免过期 timer 干扰当前批次。
        val failedEndpoints = snapshot.toMutableList()
        // The list above starts as a copy of the whole snapshot and loses each endpoint that
        // fails, so it holds the endpoints still eligible.
        val reportedEndpoints = hashSetOf<Endpoint>()
        // Counts launched attempts, not finished ones.
        var completedAttempts = 0
        // Bumped on every launch, so a timer scheduled before the latest launch carries an older
        // value.
        var launchGeneration = 0
        var staggerTimer: Job? = null
        // Holds only the latest gateway-failure response; it is returned only when no winner
        // appears.
        var gatewayFallback: SendOutcome.Response<R>? = null
        var lastTransportFailure: Throwable? = null

        // Once every endpoint has failed, the list is empty and the whole snapshot becomes
        // eligible again; an endpoint already in flight is never picked twice at once.
        fun activeCandidates(): List<Endpoint> =
            failedEndpoints.ifEmpty { snapshot }.filter { endpoint -> endpoint !in inFlight }

        fun launchNextAttemptIfAllowed(): Boolean {
            // Example: with maxAttempts 3 and maxConcurrent 2, attempts start at zero and at the
            // first stagger, and the third waits until one of them finishes.
            val canLaunch = completedAttempts < maxAttempts && inFlight.size < maxConcurrent
            if (!canLaunch) return false

            // When selectEndpoint returns null nothing is counted or launched.
            val endpoint = selectEndpoint(activeCandidates()) ?: return false

            completedAttempts++
            launchGeneration++
            inFlight[endpoint] = launch {
                val outcome = send(endpoint)
                // Because the channel is unlimited, this send neither suspends nor drops while the
                // channel is open.
                events.trySend(RaceEvent.Finished(endpoint, outcome))
            }
            return true
        }

        fun report(endpoint: Endpoint) {
            // 每个 endpoint 只回写一次失败。
            if (reportedEndpoints.add(endpoint)) {
                reportFailure.invoke(endpoint)
            }
        }

        fun rescheduleStaggerTimer() {
            // Cancelling first keeps at most one timer job; an expiry it already queued is
            // filtered by generation in the loop.
            staggerTimer?.cancel()
            staggerTimer = null

            val canScheduleMore = completedAttempts < maxAttempts &&
                inFlight.size < maxConcurrent &&
                activeCandidates().isNotEmpty()
            if (!canScheduleMore) return

            val generation = launchGeneration
            // 只在还能补位时注册定时器；generation 用于识别过期 timer。
            staggerTimer = launch {
                delay(stagger)
                events.trySend(RaceEvent.StaggerExpired(generation))
            }
        }

        suspend fun shutdown() {
            // NonCancellable lets the cancel and join finish even when the caller's cancellation
            // is what ends the race.
            withContext(NonCancellable) {
                staggerTimer?.cancelAndJoin()
                inFlight.values.forEach { job -> job.cancel() }
                // Once every job has been joined no more events can arrive, so the drain below
                // sees each unconsumed response.
                inFlight.values.joinAll()
            }
            // channel 中可能仍有已完成但未被消费的响应。
            drainAndDiscard(events, discard)
            gatewayFallback?.let { discard.invoke(it.call) }
            events.close()
        }

        try {
            // 启动第一路并注册第一个交错定时器。
            launchNextAttemptIfAllowed()
            rescheduleStaggerTimer()

            var winner: SendOutcome.Response<R>? = null
            // Ends when nothing is in flight or on the first non-gateway response; if the first
            // launch found no endpoint, it never runs.
            while (inFlight.isNotEmpty()) {
                when (val event = events.receive()) {
                    is RaceEvent.StaggerExpired -> {
                        // Example: a timer captured at generation 1 whose expiry is read after a
                        // failure triggered launch 2 is ignored, because launchGeneration is now
                        // 2.
                        if (event.generation == launchGeneration) {
                            launchNextAttemptIfAllowed()
                            rescheduleStaggerTimer()
                        }
                    }
                    is RaceEvent.Finished -> {
                        // Removing first frees a concurrency slot for the relaunch below.
                        inFlight.remove(event.endpoint)
                        when (val outcome = event.outcome) {
                            is SendOutcome.NetworkError -> {
                                report(event.endpoint)
                                // 从后续候选中移除。
                                failedEndpoints.remove(event.endpoint)
                                // Overwriting means the thrown cause is the latest network error,
                                // or the first budget-exhaustion cause when no network error
                                // occurred.
                                lastTransportFailure = outcome.cause
                                launchNextAttemptIfAllowed()
                                rescheduleStaggerTimer()
                            }

                            is SendOutcome.BudgetExhausted -> {
                                // 只保留最先记录的失败原因，不回写 endpoint 状态。
                                if (lastTransportFailure == null) {
                                    lastTransportFailure = outcome.cause
                                }
                                // The endpoint is neither reported nor removed, so it may be
                                // chosen again.
                                launchNextAttemptIfAllowed()
                                rescheduleStaggerTimer()
                            }

                            is SendOutcome.Response -> {
                                if (isGatewayFailure(outcome.statusCode)) {
                                    // The older fallback is closed before replacement, so one
                                    // gateway response at most stays open.
                                    gatewayFallback?.let { fallback -> discard.invoke(fallback.call) }
                                    // 网关失败从候选响应接管权中移除；多路网关失败只保留最后一个兜底。
                                    gatewayFallback = outcome
                                    report(event.endpoint)
                                    failedEndpoints.remove(event.endpoint)
                                    launchNextAttemptIfAllowed()
                                    rescheduleStaggerTimer()
                                } else {
                                    winner = outcome
                                    // Other attempts may still be in flight here; shutdown cancels
                                    // them and closes any response they queued.
                                    break
                                }
                            }
                        }
                    }
                }
            }

            val result = winner
            if (result != null) return@coroutineScope result.call

            // Without a winner a gateway response is preferred over any exception; a new
            // IllegalStateException is thrown only when neither exists.
            val fallback = gatewayFallback ?: throw (lastTransportFailure
                ?: IllegalStateException("寻址竞速未产生任何响应"))
            // Clearing it keeps shutdown from closing the response being returned.
            gatewayFallback = null
            return@coroutineScope fallback.call
        } finally {
            // Runs on return, on a throw and on cancellation alike.
            shutdown()
        }
    }
}
