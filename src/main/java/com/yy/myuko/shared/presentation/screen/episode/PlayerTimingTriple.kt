/*
 * Packs a player, its position and its reported duration, in that order, into the triple that
 * loadDanmakuSegments destructures.
 */
package com.yy.myuko.shared.presentation.screen.episode

import org.openani.mediamp.MediampPlayer

internal suspend fun EpisodeViewModel.playerTimingTriple(
    player: MediampPlayer,
    positionMillis: Long,
    reportedMillis: Long,
): Triple<MediampPlayer, Long, Long> {
    return Triple(player, positionMillis, reportedMillis)
}
