package com.yy.myuko.shared.presentation.screen.download

/**
 * 已下载剧集详情页用户操作
 */
sealed interface DownloadedEpisodeDetailAction {
    /** 加载剧集数据 */
    data class LoadData(val videoId: Long) : DownloadedEpisodeDetailAction

    /** 进入编辑模式 */
    data object EnterEditMode : DownloadedEpisodeDetailAction

    /** 退出编辑模式 */
    data object ExitEditMode : DownloadedEpisodeDetailAction

    /** 切换剧集选中状态 */
    data class ToggleEpisodeSelection(val partId: Long) : DownloadedEpisodeDetailAction

    /** 全选/取消全选 */
    data object ToggleSelectAll : DownloadedEpisodeDetailAction

    /** 请求删除选中剧集 */
    data object RequestDelete : DownloadedEpisodeDetailAction

    /** 确认删除 */
    data object ConfirmDelete : DownloadedEpisodeDetailAction

    /** 播放剧集 */
    data class PlayEpisode(
        val partId: Long,
        val videoId: Long,
        val episodeNum: Int,
        val playerCode: String,
        val quality: String
    ) : DownloadedEpisodeDetailAction

    /** 导航到下载选择 */
    data object NavigateToDownloadSelect : DownloadedEpisodeDetailAction
}
