package com.yy.myuko.shared.presentation.screen.episode

import com.yy.myuko.shared.presentation.screen.episode.statemachine.skip.SkipPlaybackProgress
import org.openani.mediamp.metadata.MediaProperties

internal fun EpisodeViewModel.skipPlaybackProgressMatch(
    session: ActivePlayerSession,
    positionMillis: Long,
    properties: MediaProperties?,
): SkipPlaybackProgress? {
    return matchingSkipPlaybackProgress(
        expectedEpisodeTag = session.episodeTag,
        activeSessionMatches = playerPool.peek(session.episodeTag) === session.player,
        positionMillis = positionMillis,
        durationMillis = properties?.durationMillis ?: 0L,
        playbackGeneration = session.playbackGeneration,
    )
}
