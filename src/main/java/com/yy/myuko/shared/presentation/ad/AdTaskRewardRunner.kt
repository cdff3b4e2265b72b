/*
 * Runs a task-reward ad and turns its result into a cold stream of AdTaskOutcome values. run
 * subscribes to the settled, timeout and rejected reward events of the TaskReward slot before
 * showing the ad through the overlay. It then either completes the task through
 * CompleteTaskUseCase or, for a pending reward, emits Pending and waits for the event carrying the
 * same nonce. Outcomes are sent into the channelFlow, and the event subscription is cancelled in
 * finally when the body ends.
 */
package com.yy.myuko.shared.presentation.ad

import arrow.core.Either

import com.yy.myuko.shared.domain.ad.AdRequest
import com.yy.myuko.shared.domain.ad.AdRewardEvent
import com.yy.myuko.shared.domain.ad.AdSuccess
import com.yy.myuko.shared.domain.ad.AdSlot.TaskReward
import com.yy.myuko.shared.domain.ad.usecase.ObserveAdRewardUseCase
import com.yy.myuko.shared.domain.welfare.usecase.CompleteTaskUseCase

import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.buffer
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.produceIn
import kotlinx.coroutines.flow.receiveAsFlow

/**
 * 带广告的任务奖励编排：弹广告 → 按 [AdSuccess] 走完任务完成链：
 *
 * - [AdSuccess.Rewarded] / [AdSuccess.Recorded] → 直接 completeTask（发奖 complete）；
 * - [AdSuccess.PendingReward] → 先发 [AdTaskOutcome.Pending]，等同 nonce 的奖励事件到达后再 completeTask；
 *   等待超时或收到超时事件时带提示完成，完成失败则为 [AdTaskOutcome.TimedOut]；被拒则为 [AdTaskOutcome.Failed]；
 * - [AdSuccess.GuestWatched] → 不走 completeTask，[AdTaskOutcome.GuestWatched]；
 * - 广告失败 → [AdTaskOutcome.Failed]。
 *
 * [run] 返回冷流，由调用方的流收集驱动。
 */
class AdTaskRewardRunner(
    private val adOverlay: RewardedAdOverlay,
    private val observeAdReward: ObserveAdRewardUseCase,
    private val completeTask: CompleteTaskUseCase,
) {
    /**
     * Nothing runs until the returned flow is collected, and each collection shows its own ad.
     * withLoadingToast only picks which overlay request method is called.
     */
    fun run(code: String, withLoadingToast: Boolean = true): Flow<AdTaskOutcome> = channelFlow {
        // The subscription is made before the ad request so that events arriving while the ad
        // plays are not lost. The unlimited buffer holds them until the pending branch reads them,
        // and produceIn starts collecting in this channelFlow's scope.
        val rawResolutions = merge(
            observeAdReward.settled(TaskReward).map<AdRewardEvent.RewardSettled, Resolution> {
                Resolution.Settled(it.nonce)
            },
            observeAdReward.timeouts(TaskReward).map<AdRewardEvent.RewardTimeout, Resolution> {
                Resolution.TimedOut(it.nonce)
            },
            observeAdReward.rejected(TaskReward).map<AdRewardEvent.RewardRejected, Resolution> {
                Resolution.Rejected(it.nonce, it.reason)
            },
        ).buffer(Channel.UNLIMITED).produceIn(this)

        try {
            val request = AdRequest(
                slot = TaskReward,
                taskCode = code,
            )
            val choice = if (withLoadingToast) {
                adOverlay.requestWithLoadingToast(request)
            } else {
                adOverlay.request(request)
            }
            choice.fold(
                ifLeft = { send(AdTaskOutcome.Failed(it.userMessage())) },
                ifRight = { ok ->
                    when (ok) {
                        is AdSuccess.Rewarded -> complete(code, ok.nonce, degradedMessage = null)

                        is AdSuccess.Recorded -> complete(code, ok.nonce, degradedMessage = null)

                        is AdSuccess.GuestWatched -> send(AdTaskOutcome.GuestWatched)

                        is AdSuccess.PendingReward -> {
                            // 无服务端验证：先提示待发奖，再等同 nonce 的奖励事件
                            send(AdTaskOutcome.Pending(message = ok.message?.ifBlank { null }))
                            // rewardWaitSeconds of 35 gives a 35,000 ms wait. When no matching
                            // event arrives within that time, resolution is null.
                            val resolution = withTimeoutOrNull(rewardWaitSeconds * 1_000L) {
                                // first reads events from the shared channel in order. Events
                                // whose nonce differs are taken from the channel and dropped, so
                                // they cannot be read again later.
                                rawResolutions.receiveAsFlow().first { resolution ->
                                    resolution.nonce == ok.nonce
                                }
                            }
                            when {
                                // A blank or null reason falls back to the fixed text. Otherwise
                                // the task is completed. A degraded message is passed only when
                                // the wait timed out (null) or a TimedOut event came, and only if
                                // the ad's message is not blank. For example, a Settled event
                                // means no degraded message is passed.
                                resolution is Resolution.Rejected -> send(
                                    AdTaskOutcome.Failed(resolution.reason?.ifBlank { null } ?: "奖励发放被拒"),
                                )

                                else -> complete(
                                    code = code,
                                    nonce = ok.nonce,
                                    degradedMessage = (resolution == null || resolution is Resolution.TimedOut)
                                        .takeIf { it }?.let { ok.message?.ifBlank { null } },
                                )
                            }
                        }
                    }
                },
            )
        } finally {
            // Cancelling the producer stops the upstream event collection when run finishes
            // normally, fails or is cancelled.
            rawResolutions.cancel()
        }
    }

    /**
     * On success, sends Granted with a blank message turned into null. On failure, sends TimedOut
     * when a degraded message exists, and otherwise Failed with the error's message.
     */
    private suspend fun ProducerScope<AdTaskOutcome>.complete(code: String, nonce: String, degradedMessage: String?) {
        completeTask(taskCode = code, nonce = nonce).fold(
            ifLeft = {
                // 超时后完成失败 → 带提示的超时结果
                send(if (degradedMessage != null) AdTaskOutcome.TimedOut(degradedMessage) else AdTaskOutcome.Failed(it.message))
            },
            ifRight = { done ->
                send(AdTaskOutcome.Granted(message = done.message.ifBlank { null }))
            },
        )
    }

    /** 按 nonce 配对的奖励事件解析：已发奖 / 超时 / 拒发。调用方按 [Resolution.nonce] 用 first 等待自己的事件。 */
    private sealed interface Resolution {
        /**
         * This is the key used to match an event to the nonce of the ad that is waiting for it.
         */
        val nonce: String

        data class Settled(override val nonce: String) : Resolution // 奖励已发放
        data class TimedOut(override val nonce: String) : Resolution // 奖励事件超时
        data class Rejected(override val nonce: String, val reason: String?) : Resolution // 奖励被拒，附带原因
    }

    private companion object {
        const val rewardWaitSeconds = 35L // 等待奖励事件的秒数
    }
}
