package com.yy.myuko.shared.presentation.screen.film

import com.yy.myuko.shared.domain.category.model.SortOption

/**
 * 排序配置状态。
 */
sealed interface SortConfig {
    /** 配置尚未到达 */
    data object Loading : SortConfig

    /** 拉取失败时的兜底 */
    data object ErrorFallback : SortConfig

    /** 已获取的排序配置 */
    data class Resolved(val options: List<SortOption>) : SortConfig
}
