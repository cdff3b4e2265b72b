/*
 * Drives the search screen as a FlowRedux state machine whose state is either SearchUiState.Search
 * (typing, suggestions, a pending search) or SearchUiState.Result (paged results for one keyword).
 * Search and SelectKeyword actions clean the keyword, add it to history and set
 * pendingSearchKeyword on a Search state, and a condition block reacts by loading page 1 and
 * overriding to Result. While no search is pending, changes to the trimmed text trigger debounced
 * suggestion loads. The fields both states share (default keyword, hot title, recommended films,
 * history) are carried across every switch by updateCommon, toSearch and toResult. A Search state
 * keeps the Result it came from in sourceResult, so BackToResult can restore it, and in Result a
 * LoadMore sets isLoadingMore, which starts the next-page fetch.
 */
package com.yy.myuko.shared.presentation.screen.search

import com.freeletics.flowredux2.ChangeableState
import com.freeletics.flowredux2.ChangedState
import com.freeletics.flowredux2.FlowReduxBuilder
import com.freeletics.flowredux2.FlowReduxStateMachineFactory
import com.freeletics.flowredux2.initializeWith
import com.yy.myuko.core.ui.foundation.viewmodel.StateMachineMviViewModel
import com.yy.myuko.shared.domain.search.model.HotSearchItem
import com.yy.myuko.shared.domain.search.model.Video
import com.yy.myuko.shared.domain.search.usecase.AllVideosUseCase
import com.yy.myuko.shared.domain.search.usecase.GetSearchConfigUseCase
import com.yy.myuko.shared.domain.search.usecase.GetSearchSuggestionsUseCase
import com.yy.myuko.shared.domain.search.usecase.SearchHistoryUseCase
import com.yy.myuko.shared.presentation.widget.film.FilmUiModel
import com.yy.myuko.shared.presentation.widget.film.resolveEpisodeStatusText
import kotlinx.coroutines.delay
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class SearchViewModel : StateMachineMviViewModel<SearchUiState, SearchAction, Any>(), KoinComponent {

    /**
     * The use cases are resolved lazily through Koin on first access, so Koin must be started
     * before the state machine first runs.
     */
    private val getSearchConfigUseCase: GetSearchConfigUseCase by inject()
    private val getSuggestionsUseCase: GetSearchSuggestionsUseCase by inject()
    private val allVideosUseCase: AllVideosUseCase by inject()
    private val searchHistoryUseCase: SearchHistoryUseCase by inject()

    override val initialize: FlowReduxStateMachineFactory<SearchUiState, SearchAction>.() -> Unit = {
        initializeWith { SearchUiState.Search() }
    }

    override val spec: FlowReduxBuilder<SearchUiState, SearchAction>.() -> Unit = {
        inState<SearchUiState> {
            // This block matches both subtypes, so it stays active while the state switches
            // between Search and Result: config is loaded once and the history collection is not
            // restarted.
            onEnter { loadSearchConfig(this) }
            collectWhileInState(searchHistoryUseCase.getHistory()) { history ->
                mutate { updateCommon(history = history) }
            }
            on<SearchAction.UpdateSearchText> { action ->
                val current = snapshot
                // Typing always lands in Search with no pending keyword, so the suggestion branch
                // takes over. From Result, toSearch's default stores that result as sourceResult,
                // so BackToResult can still return to it.
                override {
                    when (current) {
                        is SearchUiState.Search ->
                            current.copy(searchText = action.text, pendingSearchKeyword = null)
                        is SearchUiState.Result ->
                            current.toSearch(searchText = action.text, pendingSearchKeyword = null)
                    }
                }
            }
            on<SearchAction.Search> { action ->
                scheduleSearch(this, action.keyword)
            }
            on<SearchAction.SelectKeyword> { action ->
                scheduleSearch(this, action.keyword, action.keyword)
            }
            on<SearchAction.ClearAllHistory> {
                // The new history arrives through the getHistory flow collected above, so the
                // action itself leaves the state unchanged.
                searchHistoryUseCase.clearAll()
                noChange()
            }
            on<SearchAction.RemoveHistory> { action ->
                searchHistoryUseCase.removeHistory(action.keyword)
                noChange()
            }
            on<SearchAction.BackToSearch> {
                val current = snapshot
                // This is a full reset of the input side: text, suggestions, suggestion keyword,
                // pending search and the remembered result are all cleared, while the shared
                // fields are kept.
                override { current.toSearch("", emptyList(), null, null, null) }
            }
            on<SearchAction.EditSearch> {
                val current = snapshot
                // Text and suggestions are kept for editing. When leaving Result, the default
                // sourceResult keeps that result for BackToResult.
                override { current.toSearch(pendingSearchKeyword = null) }
            }
            on<SearchAction.BackToResult> {
                val current = snapshot
                // 仅在没有待执行的搜索时恢复之前的结果页
                if (current is SearchUiState.Search) {
                    val sourceResult = current.sourceResult
                    if (sourceResult != null && current.pendingSearchKeyword == null) {
                        // The shared fields are taken from the current Search state, because
                        // history or config may have changed since the result was stored. The
                        // load-more flags are reset so a stale in-flight or error flag does not
                        // come back with the restored result.
                        return@on override {
                            sourceResult.copy(
                                defaultKeyword = current.defaultKeyword,
                                hotSearchTitle = current.hotSearchTitle,
                                recommendFilms = current.recommendFilms,
                                searchHistory = current.searchHistory,
                                isLoadingMore = false,
                                isLoadMoreError = false
                            )
                        }
                    }
                }
                // This covers a Result state, a Search with no stored result, and a Search whose
                // new search is still pending.
                noChange()
            }
        }

        inState<SearchUiState.Search> {
            // 待搜索关键词变化时重新发起搜索
            condition({ it.pendingSearchKeyword != null }) {
                // When the pending keyword changes, the block restarts, so a newer search cancels
                // the load still running for the previous one.
                untilIdentityChanges({ it.pendingSearchKeyword }) {
                    onEnter { loadPendingSearch(this) }
                }
            }
            // 输入内容变化时加载联想词
            condition({ it.pendingSearchKeyword == null }) {
                // Each change of the trimmed text restarts the block. This cancels a suggestion
                // request that is still inside its 300 ms delay, which works as a debounce.
                untilIdentityChanges({ it.searchText.trim() }) {
                    onEnter { loadSuggestions(this) }
                }
            }
        }

        inState<SearchUiState.Result> {
            on<SearchAction.LoadMore> {
                // This guard stops a second concurrent page load and any request past the last
                // page. After an error the flag is false again, so another LoadMore retries.
                if (!snapshot.isLoadingMore && snapshot.hasMoreResults) {
                    mutate { copy(isLoadingMore = true, isLoadMoreError = false) }
                } else {
                    noChange()
                }
            }
            // The flag itself starts the fetch. loadMoreResults clears it on both success and
            // failure, which ends this condition.
            condition({ it.isLoadingMore }) {
                onEnter { loadMoreResults(this) }
            }
        }
    }

    /**
     * On failure the screen keeps its current values and only a warning is logged. On success the
     * raw hot items are stored only in a Search state, while both states get the default keyword,
     * title and film cards.
     */
    private suspend fun loadSearchConfig(
        state: ChangeableState<SearchUiState>
    ): ChangedState<SearchUiState> =
        getSearchConfigUseCase.invoke().fold(
            ifLeft = { error ->
                logger.w { "加载搜索配置失败，热搜推荐位将不展示: $error" }
                state.noChange()
            },
            ifRight = { config ->
                state.mutate {
                    val common = this.updateCommon(
                        default = config.defaultKeyword,
                        title = config.hotSearchTitle,
                        films = config.hotSearchItems.toFilmModels()
                    )
                    if (common is SearchUiState.Search) common.copy(hotSearchItems = config.hotSearchItems)
                    else common
                }
            }
        )

    /**
     * A blank input clears the suggestions. Input equal to suggestionsKeyword skips the request,
     * and a failed request keeps the previous suggestions.
     */
    private suspend fun loadSuggestions(
        state: ChangeableState<SearchUiState.Search>
    ): ChangedState<SearchUiState> {
        val keyword = state.snapshot.searchText.trim()
        if (keyword.isBlank()) {
            return state.mutate { copy(suggestions = emptyList(), suggestionsKeyword = null) }
        }
        // 如果当前已经有该关键词的联想结果，不重复请求
        if (state.snapshot.suggestionsKeyword == keyword) {
            return state.noChange()
        }
        delay(300)
        return getSuggestionsUseCase.invoke(keyword).fold(
            ifLeft = { state.noChange() },
            ifRight = { videos ->
                state.mutate {
                    copy(
                        suggestions = videos.toSuggestItems(keyword),
                        suggestionsKeyword = keyword
                    )
                }
            }
        )
    }

    /**
     * The keyword is cleaned before use, so a blank one is dropped without touching history. The
     * text shown is, in order of preference: the given display keyword, the current non-blank
     * text, or the raw keyword. For example, Search("x") with empty text shows "x". sourceResult
     * is cleared so BackToResult cannot restore a result older than this search.
     */
    private fun scheduleSearch(
        state: ChangeableState<SearchUiState>,
        keyword: String,
        displayKeyword: String? = null
    ): ChangedState<SearchUiState> {
        val pkw = cleanKeyword(keyword)
        if (pkw.isBlank()) return state.noChange()
        searchHistoryUseCase.addHistory(pkw)
        val snapshot = state.snapshot
        val text = displayKeyword ?: if (snapshot.searchText.isNotBlank()) snapshot.searchText else keyword
        return state.override {
            updateCommon(searchText = text).toSearch(
                searchText = text,
                pendingSearchKeyword = pkw,
                sourceResult = null
            )
        }
    }

    private suspend fun loadMoreResults(
        state: ChangeableState<SearchUiState.Result>
    ): ChangedState<SearchUiState> {
        val currentKeyword = state.snapshot.currentKeyword
        // The page is derived from the stored index, e.g. pageIndex 1 requests page 2. On failure
        // the index is not advanced, so a retry asks for the same page again.
        val nextPage = state.snapshot.pageIndex + 1
        return allVideosUseCase.invoke(currentKeyword, nextPage).fold(
            ifLeft = {
                state.mutate { copy(isLoadingMore = false, isLoadMoreError = true) }
            },
            ifRight = { results ->
                state.mutate {
                    // New videos are appended to the raw list, and the whole UI model is rebuilt
                    // from the merged list.
                    val merged = searchResults + results.videos
                    copy(
                        searchResults = merged,
                        searchResult = merged.toUiModel(),
                        pageInfo = results.pageInfo,
                        pageIndex = nextPage,
                        isLoadingMore = false,
                        isLoadMoreError = false
                    )
                }
            }
        )
    }

    private suspend fun loadPendingSearch(
        state: ChangeableState<SearchUiState.Search>
    ): ChangedState<SearchUiState> {
        // Either outcome overrides to Result, which has no pending keyword, so this condition
        // stops and the identity block is not re-entered.
        val pkw = state.snapshot.pendingSearchKeyword ?: return state.noChange()
        return allVideosUseCase.invoke(pkw, 1).fold(
            ifLeft = {
                state.override {
                    toResult(pkw).copy(searchResult = SearchResultUiModel.Error)
                }
            },
            ifRight = { results ->
                state.override {
                    toResult(pkw).copy(
                        searchResults = results.videos,
                        searchResult = results.videos.toUiModel(),
                        pageInfo = results.pageInfo,
                        pageIndex = 1
                    )
                }
            }
        )
    }

    /**
     * Leaving Result clears the pending keyword, restores the suggestions saved in
     * lastSuggestions, and by default remembers that Result as sourceResult.
     */
    private fun SearchUiState.toSearch(
        searchText: String = this.searchText,
        suggestions: List<SuggestUiItem> = when (this) {
            is SearchUiState.Search -> this.suggestions
            is SearchUiState.Result -> this.lastSuggestions
        },
        suggestionsKeyword: String? = when (this) {
            is SearchUiState.Search -> this.suggestionsKeyword
            is SearchUiState.Result -> this.lastSuggestionsKeyword
        },
        pendingSearchKeyword: String? = when (this) {
            is SearchUiState.Search -> this.pendingSearchKeyword
            is SearchUiState.Result -> null
        },
        sourceResult: SearchUiState.Result? = when (this) {
            is SearchUiState.Search -> this.sourceResult
            is SearchUiState.Result -> this
        }
    ): SearchUiState.Search =
        SearchUiState.Search(
            searchText = searchText,
            defaultKeyword = this.defaultKeyword,
            hotSearchTitle = this.hotSearchTitle,
            recommendFilms = this.recommendFilms,
            searchHistory = this.searchHistory,
            suggestions = suggestions,
            suggestionsKeyword = suggestionsKeyword,
            pendingSearchKeyword = pendingSearchKeyword,
            sourceResult = sourceResult
        )

    /**
     * The current suggestions are saved into the last* fields so that toSearch can restore them
     * when the user goes back to editing.
     */
    private fun SearchUiState.toResult(currentKeyword: String): SearchUiState.Result =
        SearchUiState.Result(
            searchText = this.searchText,
            defaultKeyword = this.defaultKeyword,
            hotSearchTitle = this.hotSearchTitle,
            recommendFilms = this.recommendFilms,
            searchHistory = this.searchHistory,
            lastSuggestions = when (this) {
                is SearchUiState.Search -> this.suggestions
                is SearchUiState.Result -> this.lastSuggestions
            },
            lastSuggestionsKeyword = when (this) {
                is SearchUiState.Search -> this.suggestionsKeyword
                is SearchUiState.Result -> this.lastSuggestionsKeyword
            },
            currentKeyword = currentKeyword
        )

    /**
     * The five shared fields are copied onto whichever subtype is current, so the state's type is
     * preserved, which lets the shared handlers run in both states.
     */
    private fun SearchUiState.updateCommon(
        searchText: String = this.searchText,
        default: String = this.defaultKeyword,
        title: String = this.hotSearchTitle,
        films: List<FilmUiModel> = this.recommendFilms,
        history: List<String> = this.searchHistory
    ): SearchUiState =
        when (val cur = this) {
            is SearchUiState.Search ->
                cur.copy(
                    searchText = searchText,
                    defaultKeyword = default,
                    hotSearchTitle = title,
                    recommendFilms = films,
                    searchHistory = history
                )
            is SearchUiState.Result ->
                cur.copy(
                    searchText = searchText,
                    defaultKeyword = default,
                    hotSearchTitle = title,
                    recommendFilms = films,
                    searchHistory = history
                )
        }

    companion object {
        /**
         * Missing text fields become empty strings, missing counts become 0, and the finished flag
         * is true only when isFinished equals 1.
         */
        private fun toEpisodeStatus(video: Video) =
            resolveEpisodeStatusText(
                video.customText.orEmpty(),
                video.updateSchedule.orEmpty(),
                video.isFinished == 1,
                video.totalEpisodes ?: 0,
                video.currentEpisodes ?: 0
            )

        /**
         * Hot items with no video are dropped, so the card list can be shorter than the hot item
         * list.
         */
        private fun List<HotSearchItem>.toFilmModels(): List<FilmUiModel> =
            mapNotNull { item ->
                item.video?.let {
                    FilmUiModel(
                        id = it.id.toString(),
                        title = it.title,
                        "",
                        coverUrl = it.coverUrl,
                        "",
                        totalEpisodes = it.totalEpisodes,
                        currentEpisodes = it.currentEpisodes,
                        isFinished = it.isFinished,
                        playCount = it.playCount.toInt(),
                        0.0,
                        "",
                        updateSchedule = it.updateSchedule,
                        customText = it.customText
                    )
                }
            }

        /**
         * Only the first 10 videos are considered, and duplicate titles and titles not containing
         * the keyword (case-sensitive) are removed after that, so fewer than 10 may remain. For
         * tags, category "War" and types "Epic, War,History" give [War, Epic, War, History], then
         * distinct gives [War, Epic, History], the length filter of 4 or fewer keeps [War, Epic],
         * and take(2) keeps [War, Epic].
         */
        private fun List<Video>.toSuggestItems(keyword: String): List<SuggestUiItem> =
            take(10)
                .distinctBy { it.title }
                .filter { it.title.contains(keyword) }
                .map { video ->
                    SuggestUiItem(
                        video.title,
                        video.highlightMatch.orEmpty(),
                        buildList {
                            video.categoryName?.takeIf { it.isNotBlank() }?.let { add(it) }
                            video.types?.split(",")?.forEach { t ->
                                val tag = t.trim()
                                if (tag.isNotBlank()) add(tag)
                            }
                        }.distinct().filter { it.length <= 4 }.take(2)
                    )
                }

        /**
         * Trims the input and turns each run of whitespace into one space, e.g. "  one   piece "
         * becomes "one piece". The result is used both as the history entry and as the request
         * keyword.
         */
        fun cleanKeyword(input: String): String =
            input.trim().replace(Regex("\\s+"), " ")

        private fun List<Video>.toUiModel(): SearchResultUiModel {
            // An empty page list maps to NoResult. A failed request is mapped to Error separately
            // in loadPendingSearch.
            if (this.isEmpty()) return SearchResultUiModel.NoResult
            return SearchResultUiModel.Result(
                this.map { video ->
                    SearchResultUiItem(
                        video.id,
                        video.title,
                        video.coverUrl.orEmpty(),
                        buildList {
                            // Unlike the suggestion tags, result tags are neither deduplicated nor
                            // limited in length or count; only blank entries are dropped after the
                            // list is built.
                            video.types?.split(",")?.forEach { add(it.trim()) }
                            video.area?.let { add(it) }
                            video.year?.let { add(it.toString()) }
                        }.filter { it.isNotBlank() },
                        video.score,
                        video.quality,
                        video.vipLevel ?: 0,
                        video.director.orEmpty(),
                        video.actors.orEmpty(),
                        video.highlightMatch.orEmpty(),
                        toEpisodeStatus(video)
                    )
                }
            )
        }
    }
}
