/*
 * Finds the playable source for a requested quality among options that are already resolved. When
 * that source can play right away, it also saves the quality as the video's preference through
 * QualitySelectionHelper. invoke runs three checks in order (target differs from current, target
 * is in the list, target is not VIP-only), and the first one that fails decides the error. The
 * returned index points into qualityOptions exactly as it was passed in.
 */
package com.yy.myuko.shared.domain.playback.usecase

import arrow.core.Either
import arrow.core.raise.either
import arrow.core.raise.ensure
import com.yy.myuko.core.platform.currentTimeMillis
import com.yy.myuko.feature.videoplayer.player.Playable
import com.yy.myuko.shared.domain.playback.error.PlaybackError
import com.yy.myuko.shared.domain.playback.model.ResolvedQualityOption
import com.yy.myuko.shared.domain.playback.model.SwitchQualityResult
import com.yy.myuko.shared.domain.playback.model.VideoQuality
import com.yy.myuko.shared.domain.playback.model.toPlayable

/**
 * 在已解析的档位里切换画质。
 *
 * 本地档位直接给出本地 [Playable]；已换到且未过期地址的远程档位复用该地址；
 * 其余远程档位给出空地址的 [Playable.Remote]，调用方据此按目标画质重新解析。
 * 服务端标为会员专属（对当前用户锁定）的档位返回 VipRequired。
 */
class SwitchQualityUseCase(
    private val qualitySelectionHelper: QualitySelectionHelper,
) {
    suspend operator fun invoke(
        videoId: String,
        qualityOptions: List<ResolvedQualityOption>,
        currentQuality: VideoQuality,
        targetQuality: VideoQuality,
    ): Either<PlaybackError, SwitchQualityResult> = either {
        // Checked first, so picking the current quality gives SameQuality even when the list does
        // not contain it.
        ensure(!targetQuality.sameCodeAs(currentQuality)) { PlaybackError.Quality.SameQuality }
        // If several options match, the first one wins. An empty list or no match gives -1, which
        // becomes NoAvailable.
        val index = qualityOptions.indexOfFirst { it.quality.sameCodeAs(targetQuality) }
        ensure(index >= 0) { PlaybackError.Quality.NoAvailable }
        val option = qualityOptions[index]
        ensure(!option.quality.isVipOnly) { PlaybackError.Quality.VipRequired(option.quality.code) }
        // A local source comes before any URL. A remote URL is reused only when hasUsableUrl
        // accepts it; otherwise the caller gets an empty Remote to resolve.
        val playable = when {
            option.localSource != null -> option.toPlayable()
            option.hasUsableUrl() -> Playable.Remote(option.playUrl, option.headers)
            else -> Playable.Remote("", emptyMap())
        }
        // The preference is saved only when the result can play directly; an empty Remote leaves
        // the stored preference unchanged.
        if (option.localSource != null || option.hasUsableUrl()) {
            qualitySelectionHelper.savePreferredQuality(videoId, option.quality)
        }
        SwitchQualityResult(
            newPlayable = playable,
            newQualityIndex = index,
            qualityLabel = option.quality.label,
        )
    }

    /**
     * A null expiry never expires. Otherwise the expiry must be strictly later than now, so an
     * expiry of 1000 read at time 1000 is already unusable.
     */
    private fun ResolvedQualityOption.hasUsableUrl(): Boolean =
        playUrl.isNotBlank() && (urlExpiresAtEpochMs == null || urlExpiresAtEpochMs > currentTimeMillis())
}
