package com.yy.myuko.shared.presentation.screen.download

/**
 * 已下载剧集详情页副作用
 */
sealed interface DownloadedEpisodeDetailEffect {
    /** 导航到播放器 */
    data class NavigateToPlayer(
        val partId: Long,
        val videoId: Long,
        val episodeNum: Int,
        val playerCode: String,
        val quality: String
    ) : DownloadedEpisodeDetailEffect

    /** 导航到下载选择页面 */
    data object NavigateToDownloadSelect : DownloadedEpisodeDetailEffect

    /** 显示删除确认弹窗 */
    data object ShowDeleteConfirmDialog : DownloadedEpisodeDetailEffect

    /** 显示消息 */
    data class ShowMessage(val message: String) : DownloadedEpisodeDetailEffect
}
