/*
 * Loads danmaku for the selected episode with two LoadEpisodeDanmaku dispatches. The first has a
 * null duration. The second carries the awaited episode duration, and it is sent only if the live
 * selection still has the same episode tag.
 */
package com.yy.myuko.shared.presentation.screen.episode

import com.freeletics.flowredux2.State
import com.yy.myuko.shared.presentation.screen.episode.danmaku.DanmakuSegmentPlan

internal suspend fun EpisodeViewModel.loadEpisodeDanmaku(state: State<EpisodeState.Active>) {
    val selection = state.snapshot.playback.selection ?: return
    val episodeTag = EpisodeViewModel.episodeTag(selection.episodeName, selection.episodeNum)
    val episodeKey = selection.toEpisodeKey(state.snapshot.videoId)
    dispatchAction(
        EpisodeAction.LoadEpisodeDanmaku(
            episodeKey,
            selection.episodeNum,
            null,
        )
    )

    val durationMillis = awaitEpisodeDurationMillis(episodeTag)
    // The live state is read here, not the snapshot, because the await can outlast the selection
    // it started from.
    val latest = this.state.value as? EpisodeState.Active
    val latestSelection = latest?.playback?.selection ?: return
    if (EpisodeViewModel.episodeTag(latestSelection.episodeName, latestSelection.episodeNum) != episodeTag) return

    // This check only adds a log line. The second dispatch runs either way.
    if (DanmakuSegmentPlan.shouldSegment(durationMillis)) {
        logger.d { "loadDanmakuList: segmented mode for $episodeTag (duration=${durationMillis}ms)" }
    }
    dispatchAction(
        EpisodeAction.LoadEpisodeDanmaku(
            episodeKey,
            selection.episodeNum,
            durationMillis,
        )
    )
}
