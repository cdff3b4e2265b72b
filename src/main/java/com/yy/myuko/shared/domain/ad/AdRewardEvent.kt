/*
 * Models the three outcomes of an ad reward request, each tied to an ad slot and nonce.
 */
package com.yy.myuko.shared.domain.ad

sealed interface AdRewardEvent {
    data class RewardSettled(
        val slot: AdSlot,
        val nonce: String,
        val amount: Long,
        val rewardType: String,
        val immediate: Boolean,
    ) : AdRewardEvent

    /**
     * The reason is nullable, so a rejection may arrive without one.
     */
    data class RewardRejected(
        val slot: AdSlot,
        val nonce: String,
        val reason: String?,
    ) : AdRewardEvent

    data class RewardTimeout(
        val slot: AdSlot,
        val nonce: String,
    ) : AdRewardEvent
}
