/*
 * Handles the result of resolving media for casting. A result the snapshot does not accept is
 * ignored. A missing media shows a message. Otherwise a cast session is prepared and navigation to
 * cast is requested. In both accepted cases the pending cast request is cleared.
 */
package com.yy.myuko.shared.presentation.screen.episode

import com.freeletics.flowredux2.ChangeableState
import com.freeletics.flowredux2.ChangedState

private fun withCastCleared(active: EpisodeState.Active): EpisodeState.Active =
    active.copy(castRequest = null)

internal fun castResolvedSpec(
    self: EpisodeViewModel,
    s: ChangeableState<EpisodeState.Active>,
    action: EpisodeAction.InternalCastResolved,
): ChangedState<out EpisodeState> {
    // Rejected results leave castRequest untouched.
    if (!s.snapshot.acceptsCastResolution(action.request)) {
        return s.noChange()
    }

    val media = action.media
    if (media == null) {
        self.poseEffect(EpisodeEffect.ShowMessage("当前视频地址不可用，请先播放在线视频后再投屏", null))
    } else {
        val sessionId = self.castPlaybackSession.prepare(media)
        self.poseEffect(
            EpisodeEffect.NavigateToCast(
                sessionId,
                media.routeFallbackUrl,
            ),
        )
    }
    return s.mutate { withCastCleared(this) }
}
