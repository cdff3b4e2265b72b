/*
 * Holds a player code with an episode name and number; toEpisodeKey prepends a video id to build
 * the matching EpisodeKey.
 */
package com.yy.myuko.shared.presentation.screen.episode

import com.yy.myuko.shared.domain.episode.model.EpisodeKey

data class EpisodeSelection(val playerCode: String, val episodeName: String, val episodeNum: Int) {
    fun toEpisodeKey(videoId: String): EpisodeKey {
        return EpisodeKey(
            videoId,
            playerCode,
            episodeName,
            episodeNum
        )
    }
}
