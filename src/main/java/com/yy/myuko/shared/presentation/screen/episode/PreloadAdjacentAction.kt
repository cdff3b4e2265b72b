/*
 * Packages a deferred call into EpisodeViewModel so it can be launched as a coroutine block, with
 * the tag and resolved source fixed up front.
 */
package com.yy.myuko.shared.presentation.screen.episode

import com.yy.myuko.shared.domain.playback.model.ResolvedPlaySource
import kotlinx.coroutines.CoroutineScope

/** 预加载相邻的播放源并暂停。 */
internal class PreloadAdjacentAction(
  private val model: EpisodeViewModel,
  private val adjTag: String,
  private val source: ResolvedPlaySource
) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope) {
    // Only the source's current playable is handed over, not the whole ResolvedPlaySource.
    model.doPreloadAndPause(adjTag, source.currentPlayable)
  }
}
