package com.yy.myuko.shared.presentation.screen.download

import androidx.compose.runtime.Stable

/**
 * 已下载剧集详情页状态
 */
@Stable
data class DownloadedEpisodeDetailState(
    val videoId: Long = 0,
    val videoTitle: String = "",
    val coverUrl: String = "",
    val episodes: List<DownloadedEpisodeUi> = emptyList(),
    val isEditing: Boolean = false,
    val selectedEpisodeIds: Set<Long> = emptySet(),
    val isLoading: Boolean = true
) {
    /** 是否全选 */
    val isAllSelected: Boolean
        get() = episodes.isNotEmpty() && selectedEpisodeIds.size == episodes.size

    /** 是否有选中项 */
    val hasSelection: Boolean
        get() = selectedEpisodeIds.isNotEmpty()

    /** 是否空列表 */
    val isEmpty: Boolean
        get() = !isLoading && episodes.isEmpty()
}
