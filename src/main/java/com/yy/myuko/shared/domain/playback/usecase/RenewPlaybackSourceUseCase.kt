/*
 * Renews the segment addresses of a server playlist that is already playing. The current content
 * is parsed. The same catalog, episode and quality are then prepared and resolved again with
 * forceResolve set, and the new remote URL is parsed the same way. buildPlaylistRewrites pairs the
 * old and new addresses. Each failed step raises a PlaybackError inside Arrow's either block, so
 * callers get Left rather than a partial map.
 */
package com.yy.myuko.shared.domain.playback.usecase

import arrow.core.Either
import arrow.core.raise.either

import com.yy.myuko.feature.videoplayer.player.Playable
import com.yy.myuko.shared.domain.episode.model.EpisodeKey
import com.yy.myuko.shared.domain.playback.PlaybackResolveRepository
import com.yy.myuko.shared.domain.playback.error.PlaybackError
import com.yy.myuko.shared.domain.playback.model.PlayCatalog
import com.yy.myuko.shared.domain.playback.model.VideoQuality

class RenewPlaybackSourceUseCase(
    private val resolvePlaySourceUseCase: ResolvePlaySourceUseCase,
    private val playbackResolveRepository: PlaybackResolveRepository,
) {
    suspend operator fun invoke(
        catalog: PlayCatalog,
        key: EpisodeKey,
        quality: VideoQuality,
        currentPlaylistContent: String,
    ): Either<PlaybackError, Map<String, String>> = either {
        val currentAddresses = playbackResolveRepository.readServerPlaylistAddresses(currentPlaylistContent)
            ?: raise(PlaybackError.Load.Failed("当前播放源不是可续期的服务端清单"))
        val preparedSource = resolvePlaySourceUseCase.prepare(
            catalog = catalog,
            key = key,
            quality = quality,
            forceResolve = true,
        ).bind()
        // Only a Remote prepared source goes on to resolvePrepared; any other variant raises.
        val renewedSource = when (preparedSource) {
            is PreparedPlaySource.Remote -> resolvePlaySourceUseCase.resolvePrepared(
                preparedSource = preparedSource,
                catalog = catalog,
                key = key,
                quality = quality,
                forceResolve = true,
            ).bind()
            else -> raise(PlaybackError.Load.Failed("本地播放源无需续期"))
        }
        val renewedUrl = (renewedSource.currentPlayable as? Playable.Remote)?.url
            ?: raise(PlaybackError.Quality.InvalidPlayUrl)
        // A null rewrite map means the two playlists differ in shape, and an empty map means
        // nothing changed; both raise.
        val renewedAddresses = playbackResolveRepository.readServerPlaylistAddresses(renewedUrl)
            ?: raise(PlaybackError.Load.Failed("续期结果不是服务端清单"))
        (buildPlaylistRewrites(currentAddresses, renewedAddresses)
            ?: raise(PlaybackError.Load.Failed("续期清单与当前清单分片数量不一致")))
            .takeIf { it.isNotEmpty() }
            ?: raise(PlaybackError.Load.Failed("续期未产生新的分片地址"))
    }
}
