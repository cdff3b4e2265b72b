/*
 * Produces a progress action for one fixed player: it first resolves which active episode the
 * player serves, then lets the shared decision function build or suppress the report.
 */
package com.yy.myuko.shared.presentation.screen.episode

import org.openani.mediamp.MediampPlayer

/**
 * 把 MediampPlayer 的位置/时长映射为 [EpisodeAction.ReportPlaybackProgress]。
 * 决策委派给 [playbackProgressReportOrNull]；player 不对应当前 active 剧集时返回 null。
 */
internal class ReportProgressHandler(
  private val model: EpisodeViewModel,
  private val player: MediampPlayer,
) {
  suspend operator fun invoke(
    positionMs: Long,
    durationMs: Long,
    playbackState: org.openani.mediamp.PlaybackState,
  ): EpisodeAction.ReportPlaybackProgress? {
    // The key is looked up on every call, so a player reused for another episode reports under the
    // new key.
    val key = model.activeEpisodeKeyForPlayerOrNull(player) ?: return null
    // The trailing false is a fixed positional flag, and the decision function can still return
    // null by its own rules.
    return playbackProgressReportOrNull(
      key,
      playbackState,
      positionMs,
      durationMs,
      false,
    )
  }
}
