package com.yy.myuko.shared.presentation.screen.episode.preload

import com.yy.myuko.shared.domain.playback.error.PlaybackError
import com.yy.myuko.shared.domain.playback.model.ResolvedPlaySource

/**
 * What the view model's preload cache holds for an episode tag: the source resolved for it, or
 * the failure that keeps it from being resolved again.
 */
sealed interface PreloadEntry {
    data class Resolved(val source: ResolvedPlaySource) : PreloadEntry

    data class Failed(val error: PlaybackError) : PreloadEntry
}
