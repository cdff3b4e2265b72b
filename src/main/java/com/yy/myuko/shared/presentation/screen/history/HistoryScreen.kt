/*
 * Renders the playback history screen. HistoryScreen collects the view model's state and one-shot
 * side effects, such as toasts, the delete loading toast and the clear-confirm flag, and passes
 * them to the stateless HistoryScreenContent. HistoryScreenContent shows one of three things: a
 * full-screen spinner, an empty placeholder, or a date-grouped lazy list with pull-to-refresh and
 * scroll-driven pagination. Every user intent goes back as a HistoryAction through onAction. In
 * edit mode, taps toggle selection by uniqueKey, and the bottom bar acts on that selection through
 * a confirm dialog whose visibility lives in this screen, not in the view model.
 */
package com.yy.myuko.shared.presentation.screen.history

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.yy.myuko.core.platform.formatDurationMs
import com.yy.myuko.core.ui.foundation.effect.LazyListPaginationEffect
import com.yy.myuko.core.ui.foundation.theme.MyukoTheme
import com.yy.myuko.core.ui.foundation.viewmodel.stateCollectAsStateWithLifecycle
import com.yy.myuko.core.ui.foundation.widgets.RingProgressIndicator
import com.yy.myuko.core.ui.foundation.widgets.VerticalPullTLoadLayout
import com.yy.myuko.core.ui.foundation.widgets.rememberLoadLayoutState
import com.yy.myuko.core.ui.foundation.widgets.toast.LocalToaster
import com.yy.myuko.core.ui.foundation.widgets.toast.loading
import com.yy.myuko.shared.domain.playback.model.EpisodeWatchStatus
import com.yy.myuko.shared.domain.playhistory.model.PlayHistory
import com.yy.myuko.shared.domain.playhistory.model.uniqueKey
import com.yy.myuko.shared.presentation.res.icon.AppIcons
import com.yy.myuko.shared.presentation.res.icon.Check1
import com.yy.myuko.shared.presentation.res.icon.Circle
import com.yy.myuko.shared.presentation.res.icon.EmptyItem1
import com.yy.myuko.shared.presentation.widget.ConfirmDialog
import com.yy.myuko.shared.presentation.widget.DateGroupHeader
import com.yy.myuko.shared.presentation.widget.EditableListBottomBar
import com.yy.myuko.shared.presentation.widget.EmptyHint
import com.yy.myuko.shared.presentation.widget.HorizontalMediaListItem
import com.yy.myuko.shared.presentation.widget.NavBar
import com.yy.myuko.shared.presentation.widget.SingleText
import com.yy.myuko.shared.presentation.widget.StatusPlaceholder
import com.yy.myuko.shared.presentation.widget.StatusState
import com.yy.myuko.shared.presentation.widget.VideoThumbnail

@Composable
fun HistoryScreen(
    onBack: () -> Unit,
    onGoHome: () -> Unit = onBack,
    onHistoryClick: (PlayHistory) -> Unit = {},
    model: HistoryViewModel = viewModel {
        // The factory lambda only runs when no view model exists yet for the current owner. A
        // caller passing its own model bypasses it entirely, which is also how previews or tests
        // can inject state.
        HistoryViewModel()
    }
) {
    // Collection is lifecycle-aware, so each new HistoryState emitted while the screen is active
    // triggers recomposition of the content below.
    val state by model.stateCollectAsStateWithLifecycle()
    // The dialog flag is held with remember, not rememberSaveable, so it is UI-local and resets if
    // this composition is recreated. The view model only asks for it to be opened.
    val showClearDialog = remember { mutableStateOf(false) }
    val toaster = LocalToaster.current

    // Keyed on model, so collection starts once and restarts only if a different model instance is
    // passed. It is cancelled when HistoryScreen leaves composition.
    LaunchedEffect(model) {
        model.sideEffects.collect { effect ->
            when (effect) {
                is HistoryEffect.ShowMessage -> toaster.show(effect.message)
                // This only raises the flag. Nothing is deleted until the user confirms and
                // onConfirmClear dispatches ConfirmClearAll.
                HistoryEffect.ShowClearConfirmDialog -> {
                    showClearDialog.value = true
                }

                HistoryEffect.ShowDeleteLoading -> {
                    // The loading toast stays up until DismissDeleteLoading arrives, so the view
                    // model must emit the two effects as a pair and in order.
                    toaster.loading("正在删除播放记录...")
                }

                HistoryEffect.DismissDeleteLoading -> {
                    toaster.dismiss()
                }
            }
        }
    }

    // The flag is cleared before ConfirmClearAll is dispatched, so the dialog closes immediately
    // while the delete runs and its loading toast appears.
    HistoryScreenContent(
        state = state,
        showClearDialog = showClearDialog.value,
        onAction = model.dispatchAction,
        onBack = onBack,
        onHistoryClick = onHistoryClick,
        onGoHome = onGoHome,
        onDismissClearDialog = { showClearDialog.value = false },
        onConfirmClear = {
            showClearDialog.value = false
            model.dispatchAction(HistoryAction.ConfirmClearAll)
        }
    )
}

/**
 * 历史记录页面 UI 主要内容
 */
@Composable
fun HistoryScreenContent(
    state: HistoryState,
    showClearDialog: Boolean,
    onAction: (HistoryAction) -> Unit,
    onBack: () -> Unit,
    onHistoryClick: (PlayHistory) -> Unit,
    onGoHome: () -> Unit,
    onDismissClearDialog: () -> Unit,
    onConfirmClear: () -> Unit,
) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(MyukoTheme.colorScheme.bgColorPage),
    ) {
        // ================= 顶部导航栏 =================
        NavBar("历史记录", onBack) {
            // The edit toggle is hidden whenever the list is empty, so edit mode cannot be entered
            // with nothing to select.
            if (state.historyItems.isNotEmpty()) {
                // clickable with indication = null draws no ripple. The remembered interaction
                // source keeps one instance across recompositions.
                SingleText(
                    text = if (state.isEditing) "取消" else "编辑",
                    modifier = Modifier.clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null,
                        enabled = true,
                        onClick = { onAction(HistoryAction.ToggleEditMode) },
                    ),
                    style = MyukoTheme.typography.bodyLarge,
                )
            }
        }

        // ================= 核心内容区 =================
        if (state.isLoading) {
            // The initial load replaces the whole content area, including the list and the edit
            // bar. Only the dialog below is still composed.
            Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                RingProgressIndicator()
            }
        } else {
            // The placeholder is skipped while refreshing, so a refresh that briefly yields an
            // empty list keeps the pull layout and its indicator on screen.
            if (state.historyItems.isEmpty() && state.isRefreshing.not()) {
                // The weights 1f and 5f split the free height 1:5 around the placeholder. It
                // therefore sits about a sixth of the way down rather than centred.
                Spacer(modifier = Modifier.weight(1f))

                StatusPlaceholder(
                    StatusState.Empty(
                        AppIcons.EmptyItem1,
                        "还没有任何浏览记录",
                        EmptyHint.Button("去首页逛逛", onGoHome)
                    ),
                    Modifier.align(Alignment.CenterHorizontally)
                )

                Spacer(modifier = Modifier.weight(5f))
            } else {
                // listState is created inside this branch, so switching to the loading or empty
                // branch drops it and the scroll position restarts at the top afterwards.
                val listState = rememberLazyListState()

                // The layout's own load-more is disabled because paging is driven by
                // LazyListPaginationEffect just below. Only pull-to-refresh comes from the layout.
                val loadLayoutState = rememberLoadLayoutState(
                    enableRefresh = true,
                    enableLoadMore = false,
                )

                // 监听：接近底部时通知 VM 处理分页状态
                LazyListPaginationEffect(listState, 3) {
                    // LoadMore is dispatched only when more pages exist and no initial load,
                    // refresh or page load is in flight. This prevents duplicate page requests
                    // while the list stays near the bottom.
                    if (state.hasMoreHistory && !state.isLoading && !state.isRefreshing && !state.isLoadingMore) {
                        onAction(HistoryAction.LoadMore)
                    }
                }
                VerticalPullTLoadLayout(
                    state.isRefreshing,
                    onRefresh@{
                        // When any load is already running, this returns false without
                        // dispatching. Otherwise it dispatches Refresh and returns true, so
                        // refreshes never overlap page loads.
                        if (state.isLoading || state.isRefreshing || state.isLoadingMore) return@onRefresh false
                        onAction(HistoryAction.Refresh)
                        return@onRefresh true
                    },
                    Modifier.weight(1f),
                    state = loadLayoutState,
                ) {
                    // 列表内容
                    LazyColumn(
                        modifier = Modifier.fillMaxSize(),
                        state = listState,
                        contentPadding = PaddingValues(
                            MyukoTheme.paddings.huge,
                            MyukoTheme.paddings.large
                        ),
                        verticalArrangement = Arrangement.spacedBy(MyukoTheme.paddings.large),
                    ) {
                        // 按时间组渲染
                        state.groupedHistory.forEach { (header, itemsInGroup) ->
                            // 粘性头部
                            stickyHeader(key = "header_$header") {
                                // Header keys carry a header_ prefix and item keys come from
                                // uniqueKey. LazyColumn requires every key in the list to be
                                // distinct, so two groups with the same header text, or one
                                // history appearing twice, would clash.
                                DateGroupHeader(header)
                            }

                            // 该时间组下的卡片列表
                            items(itemsInGroup, key = { it.uniqueKey() }) { history ->
                                HistoryItemCard(
                                    history = history,
                                    isEditing = state.isEditing,
                                    isSelected = state.selectedKeys.contains(history.uniqueKey()),
                                    onAction = {
                                        if (state.isEditing) {
                                            // The same uniqueKey is used for the item key, the
                                            // selectedKeys lookup and this toggle, so selection
                                            // follows the item across regrouping and paging.
                                            // Outside edit mode the tap opens the history instead.
                                            onAction(
                                                HistoryAction.ToggleSelection(
                                                    history.uniqueKey()
                                                )
                                            )
                                        } else {
                                            onHistoryClick(history)
                                        }
                                    },
                                )
                            }
                        }

                        // The footer goes after all groups under a fixed key, only while a page is
                        // loading, and disappears when isLoadingMore turns false.
                        if (state.isLoadingMore) {
                            item(key = "history_load_more_footer") {
                                HistoryLoadMoreFooter()
                            }
                        }
                    }
                }

                // ======== 底部编辑操作栏 =========
                if (state.isEditing) {
                    // The delete callback dispatches ClearAll rather than deleting directly. The
                    // dialog opens only if the view model answers with ShowClearConfirmDialog.
                    EditableListBottomBar(
                        state.isAllSelected,
                        state.hasSelection,
                        state.selectedKeys.size,
                        { onAction(HistoryAction.ToggleSelectAll) },
                        { onAction(HistoryAction.ClearAll) },
                    )
                }
            }
        }

        // The dialog is composed in every branch, outside the if/else, so its visibility depends
        // solely on showClearDialog and not on which content is shown.
        ConfirmDialog(
            showClearDialog,
            "确定要删除选中的浏览历史吗？",
            onDismissClearDialog,
            onConfirmClear
        )
    }
}

/**
 * 历史记录卡片
 */
@Composable
private fun HistoryItemCard(
    history: PlayHistory,
    isEditing: Boolean,
    isSelected: Boolean,
    onAction: () -> Unit,
) {
    // The whole row invokes onAction, so the same tap means select or open depending on the
    // caller. The leading slot renders nothing when not editing.
    HorizontalMediaListItem(
        onAction,
        leading = {
            if (isEditing) {
                val iconVector = if (isSelected) {
                    // Each icon carries its colour in its own brush. Tinting the Icon with
                    // Color.Unspecified below keeps those colours instead of overriding them with
                    // a content colour.
                    AppIcons.Check1(SolidColor(MyukoTheme.colorScheme.brandColor))
                } else {
                    AppIcons.Circle(SolidColor(MyukoTheme.colorScheme.textAndIconColorDisabled))
                }
                val contentDesc = if (isSelected) "已选中" else "未选中"

                Icon(
                    imageVector = iconVector,
                    contentDescription = contentDesc,
                    modifier = Modifier.size(16.dp),
                    tint = Color.Unspecified,
                )
            }
        },
        content = {
            VideoThumbnail(
                history.coverUrl,
                videoTitle = history.episodeName,
            )
            Column(
                modifier = Modifier.weight(1f),
                horizontalAlignment = Alignment.Start,
                verticalArrangement = Arrangement.spacedBy(MyukoTheme.paddings.large)
            ) {
                // MiddleEllipsis keeps both the start and the end of a long title visible on one
                // line.
                Text(
                    text = history.videoTitle,
                    style = MyukoTheme.typography.bodyLarge,
                    maxLines = 1,
                    overflow = TextOverflow.MiddleEllipsis
                )

                HistoryProgressText(history)
            }
        }
    )
}

/**
 * 构造：观看至X集 xx:xx
 */
@Composable
private fun HistoryProgressText(item: PlayHistory) {
    val brandColor = MyukoTheme.colorScheme.brandColor
    val textColor = MyukoTheme.colorScheme.textAndIconColorSecondary
    // The status is derived from position and duration. Only the Completed case gets the short
    // finished label; every other status shows the episode and position.
    val status = EpisodeWatchStatus.from(item.playPositionMs, item.durationMs)

    if (status == EpisodeWatchStatus.Completed) {
        Text(
            text = "已看完",
            style = MyukoTheme.typography.bodySmall,
            color = brandColor
        )
    } else {
        val text = buildAnnotatedString {
            withStyle(SpanStyle(color = textColor)) { append("观看至第") }
            // padStart(2) left-pads with spaces to width two, so episode 5 becomes " 5" and 12
            // stays "12". Episode 5 therefore yields 观看至第 5集 followed by formatDurationMs of the
            // position.
            withStyle(SpanStyle(color = brandColor)) { append(item.episodeNum.toString().padStart(2)) }
            withStyle(SpanStyle(color = textColor)) { append("集 ") }
            withStyle(SpanStyle(color = brandColor)) { append(formatDurationMs(item.playPositionMs)) }
        }

        Text(
            text = text,
            style = MyukoTheme.typography.bodySmall,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
        )
    }
}

/**
 * 分页加载中底部占位
 */
@Composable
private fun HistoryLoadMoreFooter() {
    // The footer spans the list width with padding and centres a 24dp brand-coloured ring, smaller
    // than the full-screen loader used for the initial load.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(MyukoTheme.paddings.large),
        contentAlignment = Alignment.Center,
    ) {
        RingProgressIndicator(
            Modifier.size(24.dp),
            MyukoTheme.colorScheme.brandColor,
            2.dp,
        )
    }
}
