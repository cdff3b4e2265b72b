package com.yy.myuko.shared.presentation.screen.episode.component

import com.yy.myuko.shared.presentation.screen.episode.StuckLevel

/**
 * 播放器中央覆盖层状态
 */
sealed interface CenterOverlayState {
    /**
     * 加载中（含卡顿等级）
     */
    data class Loading(
        val stuckLevel: StuckLevel,
    ) : CenterOverlayState

    /**
     * 播放中
     */
    data object Playing : CenterOverlayState

    /**
     * 空闲状态：用户触发播放前展示封面
     */
    data class Inactive(
        val coverUrl: String? = null,
        val showPlayButton: Boolean = false,
        val showBackButton: Boolean = false,
        val pendingPlay: Boolean = false,
    ) : CenterOverlayState

    /**
     * 暂停中
     */
    data object Paused : CenterOverlayState

    /**
     * 缓冲中
     */
    data object Buffering : CenterOverlayState

    /**
     * 广告加载中
     */
    data object AdLoading : CenterOverlayState

    /**
     * 播放器错误
     */
    data class PlaybackError(
        val message: String = "",
        val showSwitchSource: Boolean = false,
    ) : CenterOverlayState

    /**
     * 源解析失败
     */
    data class SourceError(
        val message: String,
        val showSwitchSource: Boolean,
    ) : CenterOverlayState

    /**
     * 不可用
     */
    data class Unavailable(
        val message: String,
    ) : CenterOverlayState

    /**
     * VIP 限制
     */
    data object VipRequired : CenterOverlayState
}
