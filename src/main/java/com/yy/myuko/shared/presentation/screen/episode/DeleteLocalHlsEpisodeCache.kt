/*
 * Removes an HLS-cached local episode by passing its part id to the same delete use case.
 */
package com.yy.myuko.shared.presentation.screen.episode

import com.yy.myuko.feature.videoplayer.player.Playable

internal  class DeleteLocalHlsEpisodeCache(private val current: Playable){
    suspend operator fun invoke(model: EpisodeViewModel) {
        val dceuc = model.deleteCachedEpisodeUseCase
        // The cast throws unless current is Playable.LocalHls.
        val partId = (current as Playable.LocalHls).partId
        dceuc.invoke(partId)
    }
}
