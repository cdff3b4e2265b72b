package com.yy.myuko.shared.presentation.screen.search

/**
 * 搜索结果条目（UI 展示模型）
 */
data class SearchResultUiItem(
    /** 影片 ID */
    val id: Long = 0L,
    /** 影片名称 */
    val name: String = "",
    /** 海报图片 URL */
    val imageUrl: String = "",
    /** 标签列表 */
    val tags: List<String> = emptyList(),
    /** 评分 */
    val score: Float? = null,
    /** 清晰度标签 */
    val quality: String? = null,
    /** VIP 等级 */
    val vipLevel: Int = 0,
    /** 导演 */
    val director: String = "",
    /** 演员 */
    val actors: String = "",
    /** 高亮匹配部分 */
    val highlightMatch: String = "",
    /** 剧集更新状态 */
    val episodeStatus: String = ""
)
