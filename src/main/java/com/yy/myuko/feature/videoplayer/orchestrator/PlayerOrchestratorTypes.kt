package com.yy.myuko.feature.videoplayer.orchestrator

import com.yy.myuko.feature.videoplayer.player.Playable
import org.openani.mediamp.MediampPlayer

/**
 * Keeps one active player per episode and a few warm ones: [setActive] makes an episode's player
 * the active one (demoting the previous one and persisting its position); [close] releases all.
 */
interface PlayerOrchestrator {
    fun setActive(tag: EpisodeTag, playable: Playable): PlayerHandle

    fun close()
}

/** The active player of an episode; [pause] records the position it paused at. */
interface PlayerHandle {
    val tag: EpisodeTag
    val player: MediampPlayer

    fun pause(positionMs: Long)
}

/** One episode's entry in the orchestrator: its player, what it has loaded and where it stopped. */
internal data class Slot(
    val tag: EpisodeTag,
    val state: SlotState,
    val player: MediampPlayer?,
    val loadedPlayable: Playable?,
    val savedPositionMs: Long,
    val lastUsedAt: Long,
)
