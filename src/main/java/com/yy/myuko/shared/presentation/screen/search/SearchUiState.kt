/*
 * Models the search screen state as two immutable variants that share the search text, default
 * keyword, hot-search title, recommended films and history. Search covers the view before results,
 * with hot-search items, suggestions and their keyword, plus an optional pending keyword and the
 * Result it was left from. Result holds one keyword's paged videos, page info and load-more flags,
 * and keeps the last suggestions. hasMoreResults is recomputed on each read: with 40 videos, 3
 * pages and pageIndex 2 it is true, and at pageIndex 3, at 200 videos or with no pageInfo it is
 * false.
 */
package com.yy.myuko.shared.presentation.screen.search

import androidx.compose.runtime.Immutable
import com.yy.myuko.business.base.domain.PageInfo
import com.yy.myuko.shared.domain.search.model.HotSearchItem
import com.yy.myuko.shared.domain.search.model.Video
import com.yy.myuko.shared.presentation.widget.film.FilmUiModel

@Immutable
sealed interface SearchUiState {
    /** 搜索框中的当前文字 */
    val searchText: String

    /** 默认关键词 */
    val defaultKeyword: String

    /** 热搜区域标题 */
    val hotSearchTitle: String

    /** 推荐影片 */
    val recommendFilms: List<FilmUiModel>

    /** 搜索历史关键词 */
    val searchHistory: List<String>

    /**
     * 默认态 / 热搜态：用户未进入搜索结果。
     */
    @Immutable
    data class Search(
        override val searchText: String = "",
        override val defaultKeyword: String = "",
        override val hotSearchTitle: String = "",
        override val recommendFilms: List<FilmUiModel> = emptyList(),
        override val searchHistory: List<String> = emptyList(),
        val hotSearchItems: List<HotSearchItem> = emptyList(),
        val suggestions: List<SuggestUiItem> = emptyList(),
        val suggestionsKeyword: String? = null,
        /** 待执行的搜索词 */
        val pendingSearchKeyword: String? = null,
        /** 之前的 Result 状态 */
        val sourceResult: Result? = null,
    ) : SearchUiState

    /**
     * 搜索结果态：
     * - currentKeyword：正在展示/搜索中的关键词
     * - lastSuggestions/lastSuggestionsKeyword：最近一次的联想词及其关键词
     */
    @Immutable
    data class Result(
        override val searchText: String = "",
        override val defaultKeyword: String = "",
        override val hotSearchTitle: String = "",
        override val recommendFilms: List<FilmUiModel> = emptyList(),
        override val searchHistory: List<String> = emptyList(),
        val lastSuggestions: List<SuggestUiItem> = emptyList(),
        val lastSuggestionsKeyword: String? = null,
        val currentKeyword: String = "",
        val searchResults: List<Video> = emptyList(),
        val searchResult: SearchResultUiModel = SearchResultUiModel.NoResult,
        val pageInfo: PageInfo? = null,
        val pageIndex: Int = 1,
        val isLoadingMore: Boolean = false,
        val isLoadMoreError: Boolean = false,
    ) : SearchUiState {
        /** 结果不足 200 条且还有未加载的页时为 true */
        val hasMoreResults: Boolean
            get() = searchResults.size < 200 && pageInfo != null && pageIndex < pageInfo.pages

        /**
         * The empty companion object gives Result a receiver for companion extension functions.
         */
        companion object
    }
}
