package com.yy.myuko.shared.data.home.model

import kotlinx.serialization.Serializable

/**
 * video/modules 的 data：分类下按顺序排列的视频专栏。
 */
@Serializable
data class VideoModulesApiData(
    val list: List<VideoModuleInfo> = emptyList(),
)

/**
 * 一个视频专栏；[k] 为来源键（hot/guess/new/update/lib/manual），[cover] 为 h/v，
 * [layout] 为 strip/grid/waterfall。
 */
@Serializable
data class VideoModuleInfo(
    val id: String,
    val name: String = "",
    val k: String = "",
    val cover: String = "",
    val layout: String = "",
    val displayCount: Int = 0,
    val displayRows: Int = 0,
    val returnLimit: Int = 0,
    val builtin: Boolean = false,
    val displayFields: VideoModuleDisplayFieldsApi = VideoModuleDisplayFieldsApi(),
    val boardTabs: List<String> = emptyList(),
    val items: List<GuessYouLikeVideoApiItem> = emptyList(),
)

/**
 * 专栏内视频卡片显示的字段开关。
 */
@Serializable
data class VideoModuleDisplayFieldsApi(
    val title: Boolean = true,
    val ep: Boolean = true,
    val badge: Boolean = true,
    val rank: Boolean = false,
)
