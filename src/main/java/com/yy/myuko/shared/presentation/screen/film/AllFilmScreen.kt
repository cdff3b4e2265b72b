/*
 * Builds the full film listing screen: a title bar above a paged film flow whose header stacks
 * filter rows. AllFilmScreen obtains an AllFilmViewModel, reads its state, and sends each tap to
 * it as an AllFilmAction through the view model's invoke operator. One-off effects from the view
 * model are collected and shown as toasts. Every row's titles and selected index come from helper
 * functions given that same state, so a selection shows only after the view model updates its
 * state. AllFilmScaffold draws the skinned background and the column holding the bar and the flow,
 * and FilmFilterColumn stacks rows with a small gap.
 */
package com.yy.myuko.shared.presentation.screen.film

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.lifecycle.viewmodel.compose.viewModel
import com.yy.myuko.business.skins.ui.skinsBackground
import com.yy.myuko.core.ui.foundation.theme.MyukoTheme
import com.yy.myuko.core.ui.foundation.theme.spacing
import com.yy.myuko.core.ui.foundation.viewmodel.stateCollectAsStateWithLifecycle
import com.yy.myuko.core.ui.foundation.widgets.toast.LocalToaster
import com.yy.myuko.shared.presentation.res.icon.AppIcons
import com.yy.myuko.shared.presentation.res.icon.Return
import com.yy.myuko.shared.presentation.res.icon.Search
import com.yy.myuko.shared.presentation.screen.film.component.FilmFlow
import com.yy.myuko.shared.presentation.screen.film.component.FilterRow
import com.yy.myuko.shared.presentation.screen.film.mapper.toFilmUiModel
import com.yy.myuko.shared.presentation.widget.TitleBar
import com.yy.myuko.shared.presentation.widget.film.FilmUiModel

/**
 * Wires view model state into the filter header and the film flow; onBack, onSearch and
 * onFilmClick hand navigation to the caller, and a film tap passes only the film's id.
 */
@Composable
fun AllFilmScreen(
    categoryId: String = "",
    primaryId: String = "",
    onBack: () -> Unit,
    onFilmClick: (String) -> Unit = {},
    onSearch: () -> Unit = {}
) {
    // The initializer lambda runs only when the ViewModelStore has no AllFilmViewModel yet, so a
    // later change to categoryId or primaryId does not rebuild the view model.
    val viewModel: AllFilmViewModel = viewModel { AllFilmViewModel(categoryId, primaryId) }
    val state by viewModel.stateCollectAsStateWithLifecycle()
    val toaster = LocalToaster.current

    // Side effect handler
    LaunchedEffect(viewModel) {
        // Keyed on the view model instance, so collection starts once and restarts only if that
        // instance changes; each ShowMessage effect becomes a toast.
        viewModel.sideEffects.collect { effect ->
            when (effect) {
                is AllFilmEffect.ShowMessage -> toaster.show(effect.message)
            }
        }
    }

    // Convert film data to UI models
    val filmList = remember(state.allVideosResult) {
        // Remapped only when allVideosResult changes; while the result or its videos are null,
        // filmList stays null and is passed to FilmFlow as is. Further down, hasMoreData compares
        // pageIndex with the result's page count, falling back to 1: pageIndex 2 with 5 pages
        // allows loading more, while pageIndex 1 with no page info does not.
        state.allVideosResult?.videos?.map { it.toFilmUiModel() }
    }

    // isRefreshing is true for both a pull-to-refresh and a plain load, so the flow shows one
    // refresh indicator for either.
    AllFilmScaffold(
        navBar = {
            TitleBar(
                modifier = Modifier,
                title = "全部影片",
                left = AppIcons.Return,
                right = AppIcons.Search,
                onClickLeft = { onBack() },
                onClickRight = onSearch
            )
        },
        flow = {
            FilmFlow(
                header = {
                    FilmFilterColumn(
                        modifier = Modifier.fillMaxWidth(),
                        content = {
                            // 一级频道导航 - 始终显示
                            val primaryChannels = state.primaryChannels
                            FilterRow(
                                titles = primaryChannels.map { it.name },
                                selectedIndex = primaryChannelSelectionIndex(state),
                                onSelectItem = { index ->
                                    state.primaryChannels.getOrNull(index)?.let {
                                        // getOrNull drops a tap whose index is past the current
                                        // channel list.
                                        viewModel(AllFilmAction.ChangePrimaryChannel(it.id))
                                    }
                                }
                            )

                            // 筛选列表 - 根据频道与维度展示
                            val barRows = filterBarRows(state)
                            AnimatedVisibility(
                                visible = barRows.isNotEmpty(),
                                modifier = Modifier.fillMaxWidth()
                            ) {
                                FilmFilterColumn(
                                    modifier = Modifier.fillMaxWidth(),
                                    content = {
                                        // 筛选列表 - 根据频道与维度展示
                                        barRows.forEach { row ->
                                            when (row) {
                                                is FilterBarRow.SubChannel -> {
                                                    val dimension = row.dimension
                                                    // The synthetic "全部" entry shifts every option by
                                                    // one. With options [A, B], the titles are ["全部", A,
                                                    // B]. Tapping index 2 selects options[1], which is
                                                    // B.
                                                    FilterRow(
                                                        titles = listOf("全部") + dimension.options.map { it.name },
                                                        selectedIndex = subChannelSelectionIndex(state, dimension),
                                                        onSelectItem = { index ->
                                                            if (index == 0) {
                                                                // A null sub channel id selects the "全部" entry.
                                                                viewModel(AllFilmAction.ChangeSubChannel(null))
                                                            } else {
                                                                dimension.options.getOrNull(index - 1)?.let {
                                                                    viewModel(AllFilmAction.ChangeSubChannel(it.id))
                                                                }
                                                            }
                                                        }
                                                    )
                                                }
                                                FilterBarRow.Billing -> {
                                                    // Options are fetched once per composition, so the
                                                    // tap handler resolves its index against the same
                                                    // list whose labels were shown.
                                                    val options = billingOptions(state)
                                                    FilterRow(
                                                        titles = options.map { it.label },
                                                        selectedIndex = billingSelectionIndex(state),
                                                        onSelectItem = { index ->
                                                            options.getOrNull(index)?.let {
                                                                viewModel(AllFilmAction.ChangeBilling(it.billing))
                                                            }
                                                        }
                                                    )
                                                }
                                                FilterBarRow.Sort -> {
                                                    // As with billing, labels and the tapped item come
                                                    // from one list, so the shown order matches the sort
                                                    // sent.
                                                    val sortOptions = sortOptions(state)
                                                    FilterRow(
                                                        titles = sortOptions.map { it.label },
                                                        selectedIndex = sortSelectionIndex(state),
                                                        onSelectItem = { index ->
                                                            sortOptions.getOrNull(index)?.let {
                                                                viewModel(AllFilmAction.ChangeSort(it.sort))
                                                            }
                                                        }
                                                    )
                                                }
                                                is FilterBarRow.Dimension -> {
                                                    val dimension = row.dimension
                                                    // Unlike the sub channel row, the raw index,
                                                    // including the "全部" offset, is sent with the
                                                    // dimension id, so index 0 means "全部". A dimension
                                                    // with no options shows no titles at all. A missing
                                                    // entry in selectedIndices falls back to 0.
                                                    FilterRow(
                                                        titles = if (dimension.options.isEmpty()) emptyList() else (listOf("全部") + dimension.options.map { it.name }),
                                                        selectedIndex = state.selectedIndices[dimension.id] ?: 0,
                                                        onSelectItem = { index ->
                                                            viewModel(AllFilmAction.ChangeFilter(dimension.id, index))
                                                        }
                                                    )
                                                }
                                            }
                                        }
                                    }
                                )
                            }
                        }
                    )
                },
                videos = filmList,
                isRefreshing = state.isPullToRefresh || state.isLoading,
                onRefresh = {
                    viewModel.invoke(AllFilmAction.Refresh)
                    true
                },
                isLoadingMore = state.isLoadingMore,
                hasMoreData = state.pageIndex < (state.allVideosResult?.pageInfo?.pages ?: 1),
                onLoadMore = {
                    viewModel.invoke(AllFilmAction.LoadMore)
                },
                onPageClick = { film: FilmUiModel ->
                    onFilmClick(film.id)
                }
            )
        }
    )
}

/**
 * flow is given ColumnScope, so callers can use column-only modifiers on the flow content.
 */
@Composable
fun AllFilmScaffold(
    navBar: @Composable () -> Unit,
    flow: @Composable ColumnScope.() -> Unit
) {
    // The Box and the Column are both emitted into the caller's layout, the Box first. The page
    // colour is always passed, and the skin URL is read from secondaryPage, which yields null when
    // there is no secondaryPage.
    Box(
        Modifier
            .fillMaxSize()
            .skinsBackground(
                color = MyukoTheme.colorScheme.bgColorPage,
                contentScale = ContentScale.Crop,
                getUrl = { it.secondaryPage?.background }
            )
    )

    // The title bar is placed first, so the flow takes the space below it.
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // 全部影片页面导航栏
        navBar()

        // 全部影片分页流
        flow()
    }
}

/**
 * Used both for the header holding the primary channel row and for the animated block of filter
 * rows inside it, giving both the same extraSmall gap and start alignment.
 */
@Composable
fun FilmFilterColumn(modifier: Modifier = Modifier, content: @Composable ColumnScope.() -> Unit) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(MyukoTheme.spacing.extraSmall),
        horizontalAlignment = Alignment.Start
    ) {
        content()
    }
}
