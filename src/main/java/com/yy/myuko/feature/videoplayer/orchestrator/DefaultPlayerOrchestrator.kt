/*
 * Manages per-episode player slots keyed by EpisodeTag, keeping one ACTIVE slot at a time and
 * evicting the least recently used slot once three exist. setActive first demotes the current
 * ACTIVE slot to WARM, capturing and persisting its position. If a new episode would exceed the
 * limit, it then evicts the least recently used non-ACTIVE slot. Finally it acquires a pooled
 * player and returns a handle whose pause stores and persists a position. close cancels tracked
 * prefetch jobs and releases the pool, the prefetcher and the slot map.
 */
package com.yy.myuko.feature.videoplayer.orchestrator

import co.touchlab.kermit.Logger

import com.yy.myuko.core.platform.logger
import com.yy.myuko.feature.videoplayer.player.MediampPlayerPool
import com.yy.myuko.feature.videoplayer.player.Playable
import com.yy.myuko.feature.videoplayer.prefetch.Prefetcher

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.sync.Semaphore

import org.openani.mediamp.MediampPlayer

/**
 * Default implementation.
 *
 * - Slot / prefetch state maps keyed by [EpisodeTag]; LRU driven by the
 *   `lastUsedAt` counter.
 */
internal class DefaultPlayerOrchestrator(
    private val scope: CoroutineScope,
    private val pool: MediampPlayerPool,
    private val prefetcher: Prefetcher,
    private val onPositionPersist: (EpisodeTag, Long) -> Unit,
) : PlayerOrchestrator {
    private val log: Logger = logger(DefaultPlayerOrchestrator::class.simpleName ?: "logger")

    /**
     * Logical timestamp for LRU ordering. nextClock pre-increments, so the first stamp is 1 and
     * each later call returns a strictly larger value.
     */
    private var clock = 0L
    private val slots = mutableMapOf<EpisodeTag, Slot>()
    private val prefetchJobs = mutableMapOf<EpisodeTag, kotlinx.coroutines.Job>()
    /**
     * Limits how many prefetch jobs run concurrently.
     */
    private val concurrencyLimiter = Semaphore(permits = 2)

    internal fun nextClock(): Long = ++clock

    /**
     * Resolve the episode's live position: the pooled player's current
     * position while the pool still holds it, otherwise the saved snapshot.
     */
    private fun readLivePosition(slot: Slot): Long {
        val player = slot.player
        if (player != null && pool.contains(slot.tag.value)) {
            return player.currentPositionMillis.value
        }
        return slot.savedPositionMs
    }

    override fun close() {
        // Jobs are cancelled while the map still references them; clearing first would drop them
        // without cancelling.
        prefetchJobs.values.forEach { it.cancel() }
        prefetchJobs.clear()
        pool.releaseAll()
        prefetcher.evictAll()
        slots.clear()
    }

    override fun setActive(tag: EpisodeTag, playable: Playable): PlayerHandle {
        // The tag being activated is excluded, so calling setActive again for the already ACTIVE
        // episode neither demotes it nor persists its position.
        val prevActive = slots.values.firstOrNull { it.state == SlotState.ACTIVE && it.tag != tag }
        if (prevActive != null) {
            // The position is read before pool.acquire below and stored in the slot, so the
            // snapshot does not depend on later pool changes.
            val pos = readLivePosition(prevActive)
            slots[prevActive.tag] = prevActive.copy(
                state = SlotState.WARM,
                lastUsedAt = nextClock(),
                savedPositionMs = pos,
            )
            onPositionPersist(prevActive.tag, pos)
        }

        // Eviction runs only for an episode that has no slot yet. Example: slots A (WARM,
        // lastUsedAt 2), B (COLD, 5) and the just-demoted C (WARM, 7); activating a new D finds
        // size 3 and removes A. Because demotion happens above, the outgoing episode is also a
        // candidate, though its fresh stamp puts it last.
        if (tag !in slots && slots.size >= 3) {
            val oldestNonActive = slots.values
                .filter { it.state != SlotState.ACTIVE }
                .minByOrNull { it.lastUsedAt }
            if (oldestNonActive != null) {
                val pos = readLivePosition(oldestNonActive)
                // The position is persisted before the slot is removed, since the slot's saved
                // value is gone afterwards.
                onPositionPersist(oldestNonActive.tag, pos)
                slots.remove(oldestNonActive.tag)
                pool.clearLoadedPlayable(oldestNonActive.tag.value)
                // The OLDEST non-ACTIVE slot is evicted directly, without distinguishing
                // between WARM and COLD.
            }
        }

        val player = pool.acquire(tag.value)
        pool.setLoadedPlayable(tag.value, playable)

        // An existing slot keeps its saved position; a new one starts at 0.
        slots[tag] = (slots[tag] ?: Slot(
            tag = tag,
            state = SlotState.ACTIVE,
            player = player,
            loadedPlayable = playable,
            savedPositionMs = 0,
            lastUsedAt = nextClock(),
        )).copy(
            state = SlotState.ACTIVE,
            player = player,
            loadedPlayable = playable,
            lastUsedAt = nextClock(),
        )

        // The pause callback only updates a slot that is still in the map, so an evicted episode
        // is not re-created, but the position is persisted either way.
        return SlotHandle(tag, player) { positionMs ->
            slots[tag]?.let { slots[tag] = it.copy(savedPositionMs = positionMs) }
            onPositionPersist(tag, positionMs)
        }
    }

    class SlotHandle(
        override val tag: EpisodeTag,
        override val player: MediampPlayer,
        private val onPause: (positionMs: Long) -> Unit,
    ) : PlayerHandle {
        override fun pause(positionMs: Long) = onPause(positionMs)
    }

}
