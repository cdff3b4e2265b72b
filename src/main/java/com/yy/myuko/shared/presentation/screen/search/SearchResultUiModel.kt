package com.yy.myuko.shared.presentation.screen.search

/**
 * 搜索结果 UI 状态（密封类，互斥）
 */
sealed interface SearchResultUiModel {
    /** 搜索结果列表 */
    data class Result(val results: List<SearchResultUiItem>) : SearchResultUiModel

    /** 加载失败 */
    data object Error : SearchResultUiModel

    /** 无结果 */
    data object NoResult : SearchResultUiModel
}
