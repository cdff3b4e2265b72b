/*
 * Bundles a resolved source's quality options with the selected index and that option's playable.
 * Trial status needs both a remote playable and a selected option flagged as trial, so an
 * out-of-range index counts as not trial.
 */
package com.yy.myuko.shared.domain.playback.model

import com.yy.myuko.feature.videoplayer.player.Playable
import kotlin.time.DurationUnit
import kotlin.time.toDuration

/**
 * 播放链接解析的领域结果：档位列表 + 当前选中的 [Playable]。
 */
data class ResolvedPlaySource(
    /** 画质档位。 */
    val qualityOptions: List<ResolvedQualityOption>,
    /** 当前档位在 [qualityOptions] 中的 index。 */
    val selectedQualityIndex: Int,
    /** 当前档位对应的可播放描述。 */
    val currentPlayable: Playable,
) {
    /**
     * 当前是否为试看（Remote 播放 且 选中档位标记为试看）。
     */
    val isTrial: Boolean
        get() = currentPlayable is Playable.Remote &&
            qualityOptions.getOrNull(selectedQualityIndex)?.isTrial == true

    /**
     * For example, nowMs 1000 with 30 seconds gives a deadline of 31000.
     */
    companion object {
        /**
         * 把有效期秒数转成绝对过期时刻（毫秒）；秒数 <= 0 时返回 null。
         */
        fun urlExpiryDeadlineMs(nowMs: Long, urlExpiresInSec: Long): Long? =
            if (urlExpiresInSec <= 0L) null else nowMs + urlExpiresInSec.toDuration(DurationUnit.SECONDS).inWholeMilliseconds
    }
}
