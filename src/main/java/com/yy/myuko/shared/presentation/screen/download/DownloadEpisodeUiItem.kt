package com.yy.myuko.shared.presentation.screen.download

import androidx.compose.runtime.Stable
import com.yy.myuko.shared.domain.download.model.BatchEpisodeReason

/**
 * 剧集展示数据。
 *
 * [isVip] 表示该剧集本身是否为会员专享内容。
 */
@Stable
data class DownloadEpisodeUiItem(
    val episodeNumber: Int,
    val name: String,
    val isVip: Boolean,
    val sourceAvailable: Boolean,
    val rejectionReason: BatchEpisodeReason?,
)
