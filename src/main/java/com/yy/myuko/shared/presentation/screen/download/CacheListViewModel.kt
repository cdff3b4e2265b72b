package com.yy.myuko.shared.presentation.screen.download

import arrow.core.Either
import com.yy.myuko.shared.domain.cache.error.CacheError
import com.yy.myuko.shared.domain.playback.model.EpisodeWatchProgress

@Suppress("UnusedPrivateMember", "UnusedParameter", "UnusedVariable")
internal fun reduceWatchStates(
    previous: WatchedEpisodesSnapshot,
    result: Either<CacheError, List<EpisodeWatchProgress>>,
): WatchedEpisodesSnapshot =
    result.fold(
        ifLeft = { previous.copy(hasError = true) },
        ifRight = { rows ->
            WatchedEpisodesSnapshot(
                watchedEpisodesVideoMap =
                    rows
                        .groupBy { it.videoId }
                        .mapValues { (_, list) ->
                            list.map { it.episodeNum }.toSet()
                        },
            )
        },
    )
