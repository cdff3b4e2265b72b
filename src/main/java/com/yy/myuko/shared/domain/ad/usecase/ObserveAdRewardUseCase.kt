/*
 * Splits the shared reward bus into one flow per outcome for a given slot. Each flow keeps only
 * events of that type whose slot equals the one asked for.
 */
package com.yy.myuko.shared.domain.ad.usecase

import com.yy.myuko.shared.domain.ad.AdRewardBus
import com.yy.myuko.shared.domain.ad.AdRewardEvent
import com.yy.myuko.shared.domain.ad.AdSlot
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterIsInstance

/** The reward settlement events of one slot, by outcome. */
class ObserveAdRewardUseCase(
    private val bus: AdRewardBus,
) {
    /**
     * The bus is a SharedFlow with no replay, so a collector sees only events emitted after it
     * starts collecting.
     */
    fun settled(slot: AdSlot): Flow<AdRewardEvent.RewardSettled> =
        bus.events.filterIsInstance<AdRewardEvent.RewardSettled>().filter { it.slot == slot }

    fun timeouts(slot: AdSlot): Flow<AdRewardEvent.RewardTimeout> =
        bus.events.filterIsInstance<AdRewardEvent.RewardTimeout>().filter { it.slot == slot }

    fun rejected(slot: AdSlot): Flow<AdRewardEvent.RewardRejected> =
        bus.events.filterIsInstance<AdRewardEvent.RewardRejected>().filter { it.slot == slot }
}
