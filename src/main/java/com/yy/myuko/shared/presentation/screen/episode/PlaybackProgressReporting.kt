/*
 * Decides whether to emit a progress report. The key function returns a key only when reporting is
 * enabled and the tags match, and the report function uses that key to build a report.
 */
package com.yy.myuko.shared.presentation.screen.episode

import com.yy.myuko.shared.domain.episode.model.EpisodeKey
import org.openani.mediamp.PlaybackState

internal fun matchingPlaybackEpisodeKeyOrNull(
    videoId: String,
    selection: EpisodeSelection,
    activeEpisodeTag: String,
    enabled: Boolean,
): EpisodeKey? =
    if (enabled && activeEpisodeTag == EpisodeViewModel.episodeTag(selection.episodeName, selection.episodeNum)) {
        selection.toEpisodeKey(videoId)
    } else {
        null
    }

internal fun playbackProgressReportOrNull(
    episodeKey: EpisodeKey,
    playbackState: PlaybackState,
    positionMillis: Long,
    durationMillis: Long,
    allowReport: Boolean,
): EpisodeAction.ReportPlaybackProgress? {
    // A value of zero or less, such as position 0 before playback starts, yields no report.
    if (positionMillis <= 0L || durationMillis <= 0L) {
        return null
    }
    // PLAYING always reports. The three paused or finished states report only when allowReport is
    // true, and every other state never reports.
    val shouldReport = when (playbackState) {
        PlaybackState.PLAYING -> true
        PlaybackState.PAUSED,
        PlaybackState.PAUSED_BUFFERING,
        PlaybackState.FINISHED,
        -> allowReport
        else -> false
    }
    return if (shouldReport) {
        // force mirrors allowReport, so any report from a non-playing state is always forced.
        EpisodeAction.ReportPlaybackProgress(
            episodeKey = episodeKey,
            positionMs = positionMillis,
            durationMs = durationMillis,
            force = allowReport,
        )
    } else {
        null
    }
}
