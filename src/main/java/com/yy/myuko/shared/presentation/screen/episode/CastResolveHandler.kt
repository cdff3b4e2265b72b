/*
 * Turns a pending cast request into an internal resolved action by reading the state snapshot once
 * and letting the view model build the media from the active playback.
 */
package com.yy.myuko.shared.presentation.screen.episode

import com.freeletics.flowredux2.State
import com.yy.myuko.shared.domain.cast.CastMedia

/**
 * 远端投屏媒体解析。
 *
 * `castRequest` 非空时，读当前 playback 拿 [CastMedia]（可能为空），
 * 然后派发 `InternalCastResolved`。
 */
internal class CastResolveHandler(
  private val model: EpisodeViewModel,
) {
  suspend operator fun invoke(state: State<EpisodeState.Active>) {
    val snapshot = state.snapshot
    val request = snapshot.castRequest ?: return
    // If nothing is playing, no action is dispatched, so the request gets no answer from this
    // call.
    val playing = snapshot.playback as? PlaybackState.Playing ?: return
    val castMedia = model.castMediaOrNull(snapshot, playing)
    model.dispatchAction(
      EpisodeAction.InternalCastResolved(request, castMedia),
    )
  }
}
