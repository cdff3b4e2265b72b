package com.yy.myuko.shared.domain.cache.model

import com.yy.myuko.shared.domain.playback.model.EpisodeWatchStatus

/** A downloaded episode with how far it has been watched. */
data class DownloadedEpisode(
    val entry: CachedEpisodeEntry,
    val progress: EpisodeWatchStatus,
)
