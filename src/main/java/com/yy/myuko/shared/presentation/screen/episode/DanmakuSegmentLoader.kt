/*
 * Turns one player timing sample into segment-by-segment danmaku fetches. It first checks that the
 * state is Active, a selection exists, a duration can be matched to this episode, and the danmaku
 * slice is enabled and Segmented for the same tag. It then asks DanmakuSegmentPlan which segment
 * indices are missing at the current position and fetches each window through
 * getDanmakuListUseCase. Loaded items reach the state only through dispatched
 * InternalAppendDanmakuSegment actions.
 */
package com.yy.myuko.shared.presentation.screen.episode

import com.yy.myuko.shared.domain.danmaku.model.Danmaku
import com.yy.myuko.shared.presentation.screen.episode.danmaku.DanmakuSegmentPlan
import com.yy.myuko.shared.presentation.screen.episode.mapper.toUiModel
import com.yy.myuko.shared.presentation.screen.episode.statemachine.danmaku.DanmakuLoadingState

import org.openani.mediamp.MediampPlayer

/**
 * Loads, one after another, the danmaku segments that the plan reports as missing for the
 * current playback position, and appends each loaded segment to the state.
 */
internal suspend fun EpisodeViewModel.loadDanmakuSegments(triple: Triple<MediampPlayer, Long, Long>) {
    val (player, positionMillis, reportedDurationMillis) = triple
    val active = state.value as? EpisodeState.Active ?: return
    val selection = active.playback.selection ?: return
    val episodeTag = EpisodeViewModel.episodeTag(selection.episodeName, selection.episodeNum)
    // A null duration stops the load. The check is fed the active session's tag and whether the
    // pooled player for this tag is the same player that reported the timing.
    val totalDurationMillis = matchingEpisodeDurationMillis(
        episodeTag,
        _activePlayerSession.value.episodeTag,
        playerPool.peek(episodeTag) == player,
        reportedDurationMillis,
    ) ?: return
    // Only act while the danmaku slice is still the Segmented pipeline for this episode tag.
    if (active.danmaku.currentEpisodeTag != episodeTag ||
        active.danmaku.loadingState !is DanmakuLoadingState.Segmented
    ) return
    if (!active.danmaku.isEnabled) return

    val loadedSegments = active.danmaku.loadedSegments
    val segmentsToLoad = DanmakuSegmentPlan.segmentsToLoad(
        positionMillis,
        loadedSegments,
        totalDurationMillis,
    )
    if (segmentsToLoad.isEmpty()) return

    val episodeKey = selection.toEpisodeKey(active.videoId)
    // The session is read once before the loop, so every append from this call carries the same
    // session.
    val accountSession = active.danmaku.accountSession

    // A failed window is only logged. No append is dispatched for it and the loop moves on to the
    // next index.
    for (segmentIndex in segmentsToLoad) {
        val window = DanmakuSegmentPlan.segmentWindow(segmentIndex)
        val result = getDanmakuListUseCase(
            episodeKey,
            window.first,
            window.last,
        )
        result.onSuccess { items ->
            logger.d {
                "danmakuSegment: loaded seg=$segmentIndex " +
                    "count=${items.size} window=[${window.first},${window.last}]"
            }
            dispatchAction(
                EpisodeAction.InternalAppendDanmakuSegment(
                    episodeTag,
                    items.map(Danmaku::toUiModel),
                    segmentIndex,
                    accountSession,
                )
            )
        }.onFailure { cause ->
            logger.w { "danmakuSegment: seg=$segmentIndex failed: ${cause.message}" }
        }
    }
}
