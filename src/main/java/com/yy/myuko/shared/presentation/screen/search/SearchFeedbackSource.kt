/*
 * Turns the search screen state into a feedback source string by picking the keyword and result
 * status and passing them to buildFeedbackSource; null becomes an empty string.
 */
package com.yy.myuko.shared.presentation.screen.search

import com.yy.myuko.shared.presentation.screen.feedback.buildFeedbackSource

fun buildSearchFeedbackSource(state: SearchUiState): String {
    val currentKeyword: String
    val searchResult: SearchResultUiModel?
    when (state) {
        is SearchUiState.Result -> {
            currentKeyword = state.currentKeyword
            searchResult = state.searchResult
        }
        is SearchUiState.Search -> {
            // While editing, the source result's keyword wins over the typed text; a blank keyword
            // is dropped below.
            currentKeyword = state.sourceResult?.currentKeyword ?: state.searchText
            searchResult = state.sourceResult?.searchResult
        }
    }
    val status = when (searchResult) {
        is SearchResultUiModel.NoResult -> "无结果"
        is SearchResultUiModel.Error -> "加载失败"
        else -> null
    }
    return buildFeedbackSource(
        "搜索页",
        currentKeyword.takeIf { it.isNotBlank() }?.let { "关键词：$it" },
        status
    ).orEmpty()
}
