package com.yy.myuko.shared.presentation.screen.episode

import com.yy.myuko.feature.videoplayer.player.Playable
import com.yy.myuko.shared.presentation.screen.episode.mapper.toDomain

/**
 * Resolves the remote playable for the current catalog and selection, or null when
 * there is no catalog or the resolved source is not remote.
 */
internal suspend fun castMediaOrNull(
    active: EpisodeState.Active,
    model: EpisodeViewModel,
    playing: PlaybackState.Playing,
    preferAv1Default: Boolean,
): Playable.Remote? {
    // A missing catalog returns null before the use case is called.
    val catalog = active.currentCatalog?.toDomain() ?: return null
    // A failed result or a playable other than Playable.Remote both give null; downloads are
    // allowed during resolution.
    return model.resolvePlaySourceUseCase
        .invoke(
            catalog = catalog,
            episodeKey = playing.selection.toEpisodeKey(active.videoId),
            quality = playing.selectedQuality.quality.toDomain(),
        ).getOrNull()
        ?.currentPlayable as? Playable.Remote
}
