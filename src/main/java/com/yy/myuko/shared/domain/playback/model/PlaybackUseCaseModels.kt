/*
 * Maps a resolved quality option to the Playable the player consumes. A local source picks file or
 * HLS playback by its subtype: encrypted kinds carry their mediaCrypto and plain kinds pass null.
 * With no local source, the option's remote URL and headers are used.
 */
package com.yy.myuko.shared.domain.playback.model

import com.yy.myuko.business.videodownload.PlaybackSource
import com.yy.myuko.feature.videoplayer.player.Playable

/**
 * 把 [ResolvedQualityOption] 投影为播放层 [Playable]。
 *
 * 本地档位 → [Playable.Local]/[Playable.LocalHls]；[localPartId] 必填，缺失时抛 IllegalArgumentException。
 */
internal fun ResolvedQualityOption.toPlayable(): Playable = when (val source = localSource) {
    is PlaybackSource.EncryptedFile ->
        Playable.Local(
            partId = requireNotNull(localPartId) { "localPartId must be set when localSource is present" },
            path = source.path,
            mediaCrypto = source.mediaCrypto,
        )
    is PlaybackSource.EncryptedHls ->
        Playable.LocalHls(
            partId = requireNotNull(localPartId) { "localPartId must be set when localSource is present" },
            playlistPath = source.playlistPath,
            mediaCrypto = source.mediaCrypto,
        )
    is PlaybackSource.PlainFile ->
        Playable.Local(
            partId = requireNotNull(localPartId) { "localPartId must be set when localSource is present" },
            path = source.path,
            mediaCrypto = null,
        )
    is PlaybackSource.PlainHls ->
        Playable.LocalHls(
            partId = requireNotNull(localPartId) { "localPartId must be set when localSource is present" },
            playlistPath = source.playlistPath,
            mediaCrypto = null,
        )
    // With no local source, localPartId is not checked; playUrl and headers pass straight into the
    // remote playable.
    null ->
        Playable.Remote(
            url = playUrl,
            httpHeaders = headers,
        )
}
