/*
 * Shows the search page: the top-level composable gets a SearchViewModel, collects its state and
 * handles Back and Feedback itself, and every other SearchAction goes to the view model.
 * SearchContent draws one of two state variants. Search shows suggestions, or history and
 * recommendations, while the user edits. Result shows a paged result list. Some state is shared
 * across both variants: a focus requester, a history-clear confirmation flag, and a result scroll
 * position keyed by keyword. Entering Search requests focus and shows the keyboard, entering
 * Result clears focus, scrolling any list hides the keyboard, and reaching the end of the results
 * sends LoadMore.
 */
package com.yy.myuko.shared.presentation.screen.search

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.backhandler.BackHandler
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.graphics.compositeOver
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import com.yy.myuko.core.ui.foundation.layout.MyukoWindowInsets
import com.yy.myuko.core.ui.foundation.theme.MyukoTheme
import com.yy.myuko.shared.presentation.component.exchange.ExchangeBottomSheet
import com.yy.myuko.shared.presentation.screen.search.component.BottomEndDivider
import com.yy.myuko.shared.presentation.screen.search.component.SearchBar
import com.yy.myuko.shared.presentation.screen.search.component.SearchHistory
import com.yy.myuko.shared.presentation.screen.search.component.calculateResultColumns
import com.yy.myuko.shared.presentation.screen.search.component.searchResultContent
import com.yy.myuko.shared.presentation.screen.search.component.suggestItems
import com.yy.myuko.shared.presentation.screen.search.component.recommendFilmGrid
import com.yy.myuko.shared.presentation.widget.ConfirmDialog
import com.yy.myuko.shared.presentation.widget.film.calculateFilmGridColumns
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.yield

/**
 * Connects the view model to SearchContent, which takes no view model. Back and Feedback become
 * navigation calls here and are never sent to the view model.
 */
@Composable
fun SearchScreen(
    from: String? = null,
    onBack: () -> Unit,
    toFeedback: (String) -> Unit,
    toWelfare: () -> Unit,
    toEpisode: (String) -> Unit,
    toDownloadSelect: (Long) -> Unit
) {
    // The factory lambda runs only when the current ViewModelStoreOwner holds no SearchViewModel
    // yet, so the same instance is reused across recompositions.
    val viewModel = viewModel<SearchViewModel> { SearchViewModel() }
    // Collection pauses while the lifecycle is below STARTED, so uiState keeps its last value
    // until the screen is visible again.
    val uiState by viewModel.state.collectAsStateWithLifecycle()

    SearchContent(
        from = from,
        state = uiState,
        onAction = { action ->
            when (action) {
                SearchAction.Back -> onBack()
                SearchAction.Feedback -> {
                    // The feedback route gets a string built from the uiState read in the latest
                    // composition, not from a fresh view model read.
                    toFeedback(buildSearchFeedbackSource(uiState))
                }
                else -> viewModel.dispatchAction(action)
            }
        },
        onNavigateToWelfare = toWelfare,
        onNavigateToVideoDetail = toEpisode,
        onNavigateToCollectionSelect = toDownloadSelect
    )
}

/**
 * Draws everything from state and reports user input only as SearchAction values. The navigation
 * callbacks default to no-ops, so callers can leave them out.
 */
@Composable
fun SearchContent(
    from: String? = null,
    state: SearchUiState,
    onAction: (SearchAction) -> Unit,
    onNavigateToWelfare: () -> Unit = {},
    onNavigateToVideoDetail: (String) -> Unit = {},
    onNavigateToCollectionSelect: (Long) -> Unit = {}
) {
    val keyboardController = LocalSoftwareKeyboardController.current
    val focusManager = LocalFocusManager.current
    var showClearConfirm by remember { mutableStateOf(false) }
    // A blank defaultKeyword such as "" or "  " gives the literal fallback. Otherwise the default
    // keyword itself is shown, and onSearch below can search it when the field is empty.
    val placeholder = state.defaultKeyword.ifBlank {
        "搜索影片、演员、导演"
    }
    // Remembered so the same requester stays attached to the search bar across recompositions. The
    // editing effect below needs it to move focus.
    val keyboardFocusRequester = remember { FocusRequester() }

    val isEditing = state is SearchUiState.Search
    val isResult = state is SearchUiState.Result
    // This is null only in Search with no sourceResult. Editing over a result keeps the result's
    // keyword, so the key used below does not change.
    val resultKeyword = when (state) {
        is SearchUiState.Result -> state.currentKeyword
        is SearchUiState.Search -> state.sourceResult?.currentKeyword
    }
    // The result list position is kept per result keyword
    val resultListState = rememberSaveable(resultKeyword, saver = LazyListState.Saver) {
        // A new keyword discards the old position and starts the list at the top. An
        // edit-then-back round trip keeps the same key, so the scroll offset is restored.
        LazyListState()
    }
    // Has three outcomes: an edit opened from a result returns to that result, a plain Search
    // leaves the screen, and Result goes back to editing. The system back button and the search
    // bar's back button both use it.
    val handleBack = {
        when (state) {
            is SearchUiState.Search -> {
                if (state.sourceResult != null) {
                    onAction(SearchAction.BackToResult)
                } else {
                    onAction(SearchAction.Back)
                }
            }
            is SearchUiState.Result -> onAction(SearchAction.BackToSearch)
        }
    }

    // Always enabled, so system back always follows the three-way logic above and never pops the
    // screen directly from Result.
    BackHandler { handleBack() }

    // Keyed on the variant, not the state object, so typing does not refocus. The effect reruns
    // only when the page switches into Search.
    LaunchedEffect(isEditing) {
        if (!isEditing) return@LaunchedEffect
        // Suspends once so the pending composition can attach the requester to the bar before
        // focus is requested.
        yield()
        try {
            // requestFocus throws IllegalStateException when the requester is not yet attached.
            // The catch then skips focusing and showing the keyboard instead of crashing.
            keyboardFocusRequester.requestFocus()
            keyboardController?.show()
        } catch (e: IllegalStateException) {
        }
    }

    LaunchedEffect(isResult) {
        if (!isResult) return@LaunchedEffect
        // Dropping focus on entry to Result takes the cursor out of the field, so the bar stays
        // readonly-looking until it is tapped.
        focusManager.clearFocus()
    }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(
                color = MyukoTheme.colorScheme.bgColorSecondaryPage.compositeOver(MyukoTheme.colorScheme.bgColorPage)
            )
            .windowInsetsPadding(MyukoWindowInsets.statusBars),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        SearchScreenWidgets.SearchBar(
            from,
            value = state.searchText,
            onValueChange = { text ->
                onAction(SearchAction.UpdateSearchText(text))
            },
            placeholder = placeholder,
            focusRequester = keyboardFocusRequester,
            {
                // In Result, tapping the bar switches to editing. In Search this does nothing,
                // because the field is already being edited.
                if (state is SearchUiState.Result) {
                    onAction(SearchAction.EditSearch)
                }
            },
            onSearch = {
                if (state.searchText.isBlank() && state.defaultKeyword.isNotEmpty()) {
                    // Empty or whitespace-only text falls back to the default keyword: text "  "
                    // with default "X" searches "X", and with default "" nothing is sent.
                    // Non-blank text is searched untrimmed.
                    onAction(SearchAction.Search(state.defaultKeyword))
                } else if (state.searchText.isNotBlank()) {
                    onAction(SearchAction.Search(state.searchText))
                }
            },
            onClear = {
                onAction(SearchAction.UpdateSearchText(""))
                if (state is SearchUiState.Result) {
                    // In Result, clearing also drops focus, so the page stays on results with an
                    // empty field. In Search, focus stays so typing can continue.
                    focusManager.clearFocus()
                }
            },
            handleBack
        )

        // The content key is only whether the state is a Result. The body therefore animates
        // between Search and Result, but not on text edits or page loads within one variant.
        AnimatedContent(
            targetState = state,
            transitionSpec = MyukoTheme.motionScheme.animatedContent.standard,
            label = "SearchBody",
            contentKey = { it is SearchUiState.Result }
        ) { targetState ->
            when (targetState) {
                is SearchUiState.Search -> {
                    // Clearing history only opens the confirmation dialog; nothing is removed
                    // until the dialog is confirmed.
                    SearchPageContent(
                        search = targetState,
                        keyboardController = keyboardController,
                        onAction = onAction,
                        onClearHistory = { showClearConfirm = true }
                    )
                }
                is SearchUiState.Result -> {
                    // Falls back to the typed text when the result carries a blank keyword, so the
                    // result header and retry still have a term.
                    val keyword = targetState.currentKeyword.ifBlank { targetState.searchText }
                    ResultContent(
                        result = targetState,
                        keyword = keyword,
                        listState = resultListState,
                        keyboardController = keyboardController,
                        onAction = onAction,
                        onNavigateToWelfare = onNavigateToWelfare,
                        onNavigateToVideoDetail = onNavigateToVideoDetail,
                        onNavigateToCollectionSelect = onNavigateToCollectionSelect
                    )
                }
            }
        }
    }
    // Lives outside the Column so it overlays both variants. ClearAllHistory is sent only on
    // confirm, and both buttons reset the flag.
    ConfirmDialog(
        visible = showClearConfirm,
        msg = "确认删除全部搜索历史",
        onCancel = { showClearConfirm = false },
        onConfirm = {
            showClearConfirm = false
            onAction(SearchAction.ClearAllHistory)
        }
    )
}

/**
 * Switches between suggestions and history. Entering suggestions slide down from above while
 * history leaves downward, and the reverse happens when suggestions empty out. The boolean content
 * key limits animation to those switches.
 */
@Composable
private fun SearchPageContent(
    search: SearchUiState.Search,
    keyboardController: SoftwareKeyboardController?,
    onAction: (SearchAction) -> Unit,
    onClearHistory: () -> Unit
) {
    AnimatedContent(
        targetState = search,
        transitionSpec = {
            if (this.targetState.suggestions.isNotEmpty()) {
                (slideInVertically { -it } + fadeIn()) togetherWith (slideOutVertically { it } + fadeOut())
            } else {
                (slideInVertically { it } + fadeIn()) togetherWith (slideOutVertically { -it } + fadeOut())
            }
        },
        label = "SearchPageBody",
        contentKey = { it.suggestions.isNotEmpty() }
    ) { targetState ->
        if (targetState.suggestions.isNotEmpty()) {
            SuggestContent(
                suggestions = targetState.suggestions,
                keyboardController = keyboardController,
                onAction = onAction
            )
        } else {
            HistoryContent(
                search = targetState,
                keyboardController = keyboardController,
                onAction = onAction,
                onClearHistory = onClearHistory
            )
        }
    }
}

@Composable
private fun HistoryContent(
    search: SearchUiState.Search,
    keyboardController: SoftwareKeyboardController?,
    onAction: (SearchAction) -> Unit,
    onClearHistory: () -> Unit
) {
    BoxWithConstraints(modifier = Modifier.fillMaxSize()) {
        // Whole dp only: a maxWidth of 360.5.dp gives 360f, which truncates to 360 for the column
        // calculation.
        val filmGridColumns = calculateFilmGridColumns(screenWidthDp = (maxWidth / 1.dp).toInt())
        val listState = rememberLazyListState()
        // The key flips at the start and end of each drag or fling, so the keyboard is hidden once
        // when scrolling starts.
        LaunchedEffect(listState.isScrollInProgress) {
            if (listState.isScrollInProgress) {
                keyboardController?.hide()
            }
        }
        LazyColumn(
            modifier = Modifier.fillMaxSize(),
            state = listState
        ) {
            if (search.searchHistory.isNotEmpty()) {
                // The fixed key lets animateItem animate the history block as it appears or
                // disappears.
                item(key = "search_history") {
                    SearchScreenWidgets.SearchHistory(
                        keywords = search.searchHistory,
                        onClick = { keyword ->
                            keyboardController?.hide()
                            onAction(SearchAction.SelectKeyword(keyword))
                        },
                        onDelete = { keyword ->
                            onAction(SearchAction.RemoveHistory(keyword))
                        },
                        onClearHistory,
                        modifier = Modifier.animateItem()
                    )
                }
            }
            if (search.recommendFilms.isNotEmpty()) {
                // Recommendations show only when there are some, and the title falls back to a
                // literal when the hot-search title is blank.
                recommendFilmGrid(
                    hotSearchTitle = search.hotSearchTitle.ifBlank { "更多精彩" },
                    recommendFilms = search.recommendFilms,
                    columns = filmGridColumns,
                    onFilmClick = { film ->
                        keyboardController?.hide()
                        onAction(SearchAction.SelectKeyword(film.title))
                    }
                )
            }
        }
    }
}

/**
 * Shows keyword suggestions for the typed text. Scrolling hides the keyboard, as in the history
 * list.
 */
@Composable
private fun SuggestContent(
    suggestions: List<SuggestUiItem>,
    keyboardController: SoftwareKeyboardController?,
    onAction: (SearchAction) -> Unit
) {
    val listState = rememberLazyListState()
    LaunchedEffect(listState.isScrollInProgress) {
        if (listState.isScrollInProgress) {
            keyboardController?.hide()
        }
    }
    LazyColumn(
        modifier = Modifier.fillMaxSize(),
        state = listState
    ) {
        // A tapped suggestion runs a search. The use-keyword action only copies the text into the
        // field without searching.
        suggestItems(
            suggestions = suggestions,
            onKeywordClick = { keyword ->
                keyboardController?.hide()
                onAction(SearchAction.SelectKeyword(keyword))
            },
            onUseKeyword = { keyword ->
                onAction(SearchAction.UpdateSearchText(keyword))
            }
        )
    }
}

/**
 * Draws the paged result list, the end divider, trailing recommendations and the exchange sheet,
 * and requests further pages at the end of the list.
 */
@Composable
private fun ResultContent(
    result: SearchUiState.Result,
    keyword: String,
    listState: LazyListState,
    keyboardController: SoftwareKeyboardController?,
    onAction: (SearchAction) -> Unit,
    onNavigateToWelfare: () -> Unit,
    onNavigateToVideoDetail: (String) -> Unit,
    onNavigateToCollectionSelect: (Long) -> Unit
) {
    // Lives only while the Result branch is composed: it survives configuration changes but is
    // reset when the page goes back to editing.
    var exchangeDialogState by rememberSaveable { mutableStateOf(false) }

    BoxWithConstraints(modifier = Modifier.fillMaxSize()) {
        val searchResultColumns = calculateResultColumns((maxWidth / 1.dp).toInt())
        val filmGridColumns = calculateFilmGridColumns(screenWidthDp = (maxWidth / 1.dp).toInt())
        LaunchedEffect(listState.isScrollInProgress) {
            if (listState.isScrollInProgress) {
                keyboardController?.hide()
            }
        }
        // The end-of-list collector starts once per listState, so it reads paging flags through
        // this holder to see current values without restarting.
        val currentResult by rememberUpdatedState(result)
        // Requests the next page once the list is scrolled to its end
        LaunchedEffect(listState) {
            snapshotFlow {
                val layoutInfo = listState.layoutInfo
                val lastVisibleIndex = layoutInfo.visibleItemsInfo.lastOrNull()?.index ?: -1
                // With 20 items and last visible index 19 this is true; with 0 items it is false.
                // distinctUntilChanged passes only changes, so staying at the end after a failed
                // load sends no repeat request.
                layoutInfo.totalItemsCount > 0 && lastVisibleIndex >= layoutInfo.totalItemsCount - 1
            }
                .distinctUntilChanged()
                .collect { reachedEnd ->
                    if (reachedEnd && currentResult.hasMoreResults && !currentResult.isLoadingMore) {
                        onAction(SearchAction.LoadMore)
                    }
                }
        }
        LazyColumn(
            modifier = Modifier.fillMaxSize(),
            state = listState
        ) {
            searchResultContent(
                result = result.searchResult,
                currentKeyword = keyword,
                columns = searchResultColumns,
                isLoadingMore = result.isLoadingMore,
                hasLoadMoreError = result.isLoadMoreError,
                {
                    // Retries the shown keyword, or the default keyword when that is blank.
                    // Nothing is sent when both are empty.
                    val target = keyword.ifBlank { result.defaultKeyword }
                    if (target.isNotEmpty()) {
                        onAction(SearchAction.Search(target))
                    }
                },
                onFeedback = {
                    onAction(SearchAction.Feedback)
                },
                onVipPromotionClick = {
                    exchangeDialogState = true
                },
                { item ->
                    onNavigateToVideoDetail(item.id.toString())
                },
                { item ->
                    onNavigateToCollectionSelect(item.id)
                },
                onLoadMore = {
                    onAction(SearchAction.LoadMore)
                }
            )
            // The end divider appears only under real results and only once no further page
            // exists.
            if (result.searchResult is SearchResultUiModel.Result) {
                if (!result.hasMoreResults) {
                    item(key = "bottom_end_divider") {
                        BottomEndDivider()
                    }
                }
            }
            // Recommendations are appended only after the last page, so they never sit between
            // result pages.
            if (result.recommendFilms.isNotEmpty() && !result.hasMoreResults) {
                recommendFilmGrid(
                    hotSearchTitle = result.hotSearchTitle.ifBlank { "更多精彩" },
                    recommendFilms = result.recommendFilms,
                    columns = filmGridColumns,
                    onFilmClick = { film ->
                        keyboardController?.hide()
                        onAction(SearchAction.SelectKeyword(film.title))
                    }
                )
            }
        }
        // Dismissal and a successful exchange both close the sheet. Going to the task center
        // navigates without changing the flag.
        ExchangeBottomSheet(
            visible = exchangeDialogState,
            onDismiss = {
                exchangeDialogState = false
            },
            onExchangeSuccess = {
                exchangeDialogState = false
            },
            onGoToTaskCenter = onNavigateToWelfare
        )
    }
}
