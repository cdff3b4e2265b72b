package com.yy.myuko.shared.presentation.screen.episode

import org.openani.mediamp.MediampPlayer
import org.openani.mediamp.PlaybackState

/** Pairs the player with its latest playback state on each tick. */
internal suspend fun MediampPlayer.pairWithState(
    state: PlaybackState,
    tick: Unit,
): Pair<MediampPlayer, PlaybackState> = this to state
