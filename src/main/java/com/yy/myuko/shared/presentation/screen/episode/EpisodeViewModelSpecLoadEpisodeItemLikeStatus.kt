/*
 * Fetches the online like status of one episode and merges it into the active episode state. The
 * handler skips local-only videos and non-positive episode numbers. A successful result is mapped
 * through EngagementUiMapper and passed to applyEpisodeItemEngagement inside mutate. A failure is
 * only logged and leaves the state unchanged.
 */
package com.yy.myuko.shared.presentation.screen.episode

import com.freeletics.flowredux2.ChangeableState
import com.freeletics.flowredux2.ChangedState
import com.yy.myuko.shared.presentation.screen.episode.engagement.EngagementUiMapper
import com.yy.myuko.shared.presentation.screen.episode.engagement.EpisodeItemEngagementUiState

/**
 * 加载集数在线互动摘要；本地文件播放不触发。
 */
internal suspend fun EpisodeViewModel.executeLoadEpisodeItemLikeStatus(
    state: ChangeableState<EpisodeState.Active>,
    action: EpisodeAction.LoadEpisodeItemLikeStatus,
): ChangedState<EpisodeState> {
    // Local-only playback has no online engagement, so no request is made.
    if (state.snapshot.isLocalOnlyVideo) return state.noChange()
    val episodeNum = action.episodeNum
    // Zero or negative episode numbers are treated as invalid and skipped without a request.
    if (episodeNum <= 0) return state.noChange()

    return getEpisodeItemEngagementUseCase(
        videoId = state.snapshot.videoId,
        episodeNum = episodeNum,
    )
        .fold(
            ifRight = { status ->
                val engagementUi =
                    EngagementUiMapper.mapEpisodeItem(
                        state.snapshot.videoId,
                        status.episodeNum,
                        status.isLiked,
                        status.likeCount,
                    )
                state.mutate { applyEpisodeItemEngagement(engagementUi, this) }
            },
            ifLeft = { error ->
                logger.w { "getEpisodeItemEngagement failed: episodeNum=$episodeNum error=$error" }
                state.noChange()
            },
        )
}

/**
 * Joins the existing episodeItemLikeStates with the new ones using plus, and returns a copy
 * instead of changing the given state.
 */
internal fun EpisodeViewModel.applyEpisodeItemEngagement(
    engagementUi: EpisodeItemEngagementUiState,
    active: EpisodeState.Active,
): EpisodeState.Active = active.copy(episodeItemLikeStates = active.episodeItemLikeStates + engagementUi.episodeItemLikeStates)
