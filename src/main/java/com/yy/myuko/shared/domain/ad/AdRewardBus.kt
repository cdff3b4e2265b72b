package com.yy.myuko.shared.domain.ad

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull

/**
 * Carries reward settlement events. A reward the server still holds as pending is polled through
 * [AdRepository.getRewardStatus] until it is granted, rejected or times out; each poll that fails
 * or answers pending waits [pollIntervalMs] and asks again, and [pollTimeoutMs] bounds the whole
 * wait. Events reach only collectors present when they are emitted.
 */
class AdRewardBus(
    private val repo: AdRepository,
    private val pollIntervalMs: Long = 2_000L,
    private val pollTimeoutMs: Long = 30_000L,
) {
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
    private val _events = MutableSharedFlow<AdRewardEvent>(extraBufferCapacity = 16)
    val events: SharedFlow<AdRewardEvent> = _events.asSharedFlow()

    suspend fun emit(event: AdRewardEvent) {
        _events.emit(event)
    }

    /** Polls the reward of [nonce] on [slot] and emits its outcome. */
    fun startPolling(slot: AdSlot, nonce: String): Job = scope.launch {
        val outcome = withTimeoutOrNull(pollTimeoutMs) { pollUntilSettled(slot, nonce) }
            ?: AdRewardEvent.RewardTimeout(slot, nonce)
        emit(outcome)
    }

    private suspend fun pollUntilSettled(slot: AdSlot, nonce: String): AdRewardEvent {
        while (true) {
            val status = repo.getRewardStatus(slot.code).getOrNull()
            when (status?.code) {
                RewardStatusCode.Granted,
                RewardStatusCode.PreGranted,
                -> return AdRewardEvent.RewardSettled(slot, nonce, status.amount, status.rewardType, false)

                RewardStatusCode.Rejected,
                RewardStatusCode.Expired,
                -> return AdRewardEvent.RewardRejected(slot, nonce, status.message)

                RewardStatusCode.Timeout -> return AdRewardEvent.RewardTimeout(slot, nonce)

                RewardStatusCode.Pending,
                RewardStatusCode.Recorded,
                RewardStatusCode.Unknown,
                null,
                -> delay(pollIntervalMs)
            }
        }
    }
}
