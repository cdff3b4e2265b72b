/*
 * Makes a preloaded episode's player the active one and returns the active session's playback
 * generation. The pool player for the tag is resumed. It is rebuilt from the resolved preload
 * cache if it was evicted or errored, and rewound if it finished. Then the session is set, other
 * pool players are paused, settings are re-applied from the session player, the orchestrator
 * receives the loaded playable, and the preload window is retained around this tag. The
 * race-logger lines compare the active tag before and after each bind, to show whether it changed
 * while this suspend function ran.
 */
package com.yy.myuko.shared.presentation.screen.episode

import com.yy.myuko.feature.videoplayer.orchestrator.EpisodeTag
import com.yy.myuko.shared.presentation.screen.episode.preload.PreloadEntry

import org.openani.mediamp.PlaybackState

/**
 * Resume an already-built player for [episodeNum], or restore an evicted one from cache.
 */
internal suspend fun EpisodeViewModel.handleResumePreloaded(
    episodeName: String,
    episodeNum: Int,
): Long {
    val episodeTag = EpisodeViewModel.episodeTag(episodeName, episodeNum)
    // Captured before any binding so the later stale and willOverwrite flags can show a session
    // change made in between.
    val activeBefore = _activePlayerSession.value.episodeTag
    EpisodeViewModel.SwitchRaceLogger.d { "handleResumePreloaded ENTER tag=$episodeTag activeBefore=$activeBefore" }
    val existing = playerPool.get(episodeTag)
    if (existing == null) {
        // Player was evicted, restore from cache
        val cache = synchronized(cacheLock) { preloadCache[episodeTag] as? PreloadEntry.Resolved }
        val source = cache?.source?.currentPlayable
        if (source != null) {
            logger.d { "handleResumePreloaded: player evicted for $episodeTag, re-acquiring and playing from cache" }
            val player = playerPool.acquire(episodeTag)
            EpisodeViewModel.SwitchRaceLogger.d {
                "handleResumePreloaded BEFORE bindPlayable(evicted) tag=$episodeTag activeBefore=$activeBefore activeNow=${_activePlayerSession.value.episodeTag}"
            }
            // The bind happens before setActivePlayerSession, so the player already has media when
            // it becomes active.
            bindPlayableWithDiagnosticReset(player, source)
            player.resume()
            val activeAfterBind = _activePlayerSession.value.episodeTag
            EpisodeViewModel.SwitchRaceLogger.d {
                "handleResumePreloaded AFTER bindPlayable(evicted) tag=$episodeTag activeBefore=$activeBefore activeNow=$activeAfterBind stale=${activeAfterBind != activeBefore}"
            }
            // Recording the playable in the pool lets the getLoadedPlayable lookup below hand it
            // to the orchestrator.
            playerPool.setLoadedPlayable(episodeTag, source)
            val activeNow = _activePlayerSession.value.episodeTag
            EpisodeViewModel.SwitchRaceLogger.d {
                "handleResumePreloaded BEFORE overwrite(evicted) tag=$episodeTag activeBefore=$activeBefore activeNow=$activeNow willOverwrite=${activeNow != activeBefore}"
            }
            setActivePlayerSession(episodeTag, player)
        } else {
            // Edge case: pool has no player
            logger.w { "handleResumePreloaded: no player and no cache for $episodeTag" }
            // A fresh player with nothing bound still becomes active. The lookup below then finds
            // no playable unless the pool holds one, and the orchestrator sync is skipped.
            val player = playerPool.acquire(episodeTag)
            setActivePlayerSession(episodeTag, player)
        }
    } else {
        val playbackState = existing.playbackState.value
        // Reload players in error state, restart finished ones, resume the rest
        when (playbackState) {
            PlaybackState.ERROR -> {
                logger.d { "handleResumePreloaded: player in error state for $episodeTag, reloading" }
                val cache = synchronized(cacheLock) { preloadCache[episodeTag] as? PreloadEntry.Resolved }
                val source = cache?.source?.currentPlayable
                // Without a cached source, the errored player is left unbound but is still made
                // active below.
                if (source != null) {
                    EpisodeViewModel.SwitchRaceLogger.d {
                        "handleResumePreloaded BEFORE bindPlayable(ERROR) tag=$episodeTag activeBefore=$activeBefore activeNow=${_activePlayerSession.value.episodeTag}"
                    }
                    bindPlayableWithDiagnosticReset(existing, source)
                    existing.resume()
                    val activeAfterBind = _activePlayerSession.value.episodeTag
                    EpisodeViewModel.SwitchRaceLogger.d {
                        "handleResumePreloaded AFTER bindPlayable(ERROR) tag=$episodeTag activeBefore=$activeBefore activeNow=$activeAfterBind stale=${activeAfterBind != activeBefore}"
                    }
                    playerPool.setLoadedPlayable(episodeTag, source)
                }
            }

            PlaybackState.FINISHED -> {
                logger.d { "handleResumePreloaded: player finished for $episodeTag, rewatch from start" }
                // A finished player is rewound to zero so that resuming starts the episode again.
                existing.seekTo(0L)
                existing.resume()
            }

            else -> {
                logger.d { "handleResumePreloaded: resuming player for $episodeTag" }
                existing.resume()
            }
        }
        val activeNow = _activePlayerSession.value.episodeTag
        EpisodeViewModel.SwitchRaceLogger.d { "handleResumePreloaded BEFORE overwrite tag=$episodeTag activeBefore=$activeBefore activeNow=$activeNow willOverwrite=${activeNow != activeBefore}" }
        // Only the FINISHED case forces a new generation, so a rewatch yields a generation that
        // differs from the earlier run's.
        setActivePlayerSession(
            episodeTag = episodeTag,
            player = existing,
            forceNewGeneration = playbackState == PlaybackState.FINISHED,
        )
    }
    // Pause all other players
    playerPool.pauseAllExcept(episodeTag)
    // Re-apply player settings
    applyPlayerSettingsFromState(_activePlayerSession.value.player)
    // Sync orchestrator active identity
    val activeMedia = playerPool.getLoadedPlayable(episodeTag)
    // Skipped when the pool has no playable recorded for the tag.
    if (activeMedia != null) {
        orchestrator.setActive(EpisodeTag(episodeTag), activeMedia)
    }
    // Update the preload window around the current episode
    retainPreloadWindow(episodeTag)
    EpisodeViewModel.SwitchFixLogger.d { "handleResumePreloaded COMPLETE tag=$episodeTag finalActive=${_activePlayerSession.value.episodeTag}" }
    EpisodeViewModel.SwitchRaceLogger.d { "handleResumePreloaded EXIT tag=$episodeTag finalActive=${_activePlayerSession.value.episodeTag}" }
    // This reads whichever session is active now, which is not necessarily this tag's if another
    // switch ran meanwhile.
    return _activePlayerSession.value.playbackGeneration
}
