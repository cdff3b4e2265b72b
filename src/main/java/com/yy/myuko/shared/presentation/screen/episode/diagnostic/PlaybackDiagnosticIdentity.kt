/*
 * Identifies a playback as "videoId:episode"; a null episode leaves the episode part empty.
 */
package com.yy.myuko.shared.presentation.screen.episode.diagnostic

internal fun playbackDiagnosticIdentity(videoId: String, episodeNum: Int?): String = "$videoId:${episodeNum ?: ""}"
