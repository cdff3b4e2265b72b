/*
 * Shows the downloaded-video cache list, with an optional card for downloads still in progress and
 * a multi-select edit mode for removing entries. CacheListScreen reads state and one-shot side
 * effects from CacheListViewModel. It turns navigation effects into the caller's callbacks and
 * keeps the delete-dialog flag itself, then passes everything to the stateless
 * CacheListScreenContent. User input goes back to the model only as CacheListAction values. The
 * delete dialog opens only when the model emits ShowDeleteConfirmDialog, and confirming it sends
 * ConfirmDelete, so removal always takes two steps.
 */
package com.yy.myuko.shared.presentation.screen.download

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.CloudDownload
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.unit.dp
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.lifecycle.viewmodel.compose.viewModel
import com.yy.myuko.core.ui.foundation.theme.MyukoTheme
import com.yy.myuko.core.ui.foundation.viewmodel.stateCollectAsStateWithLifecycle
import com.yy.myuko.shared.presentation.res.icon.AppIcons
import com.yy.myuko.shared.presentation.res.icon.Check1
import com.yy.myuko.shared.presentation.res.icon.Circle
import com.yy.myuko.shared.presentation.res.icon.EmptyVideoHolder
import com.yy.myuko.shared.presentation.widget.ConfirmDialog
import com.yy.myuko.shared.presentation.widget.EditableListBottomBar
import com.yy.myuko.shared.presentation.widget.HorizontalMediaListItem
import com.yy.myuko.shared.presentation.widget.HorizontalMediaThumbnail
import com.yy.myuko.shared.presentation.widget.StatusPlaceholder
import com.yy.myuko.shared.presentation.widget.StatusState
import com.yy.myuko.shared.presentation.widget.SingleText
import com.yy.myuko.shared.presentation.widget.NavBar

/**
 * Entry point that owns the wiring. The default model comes from the viewModel factory, so it is
 * scoped to the current ViewModelStoreOwner and shared across recompositions rather than rebuilt
 * each time.
 */
@Composable
fun CacheListScreen(
    onBack: () -> Unit,
    onPlayVideo: (Long) -> Unit = {},
    onNavigateToDetail: (Long) -> Unit = {},
    onNavigateToCachingDetail: () -> Unit = {},
    model: CacheListViewModel = viewModel { CacheListViewModel() },
) {
    // Delegated with `by`, so each read of state inside this function returns the latest collected
    // value and triggers recomposition when it changes.
    val state by model.stateCollectAsStateWithLifecycle()
    // Held with remember rather than rememberSaveable, so an open dialog survives recomposition
    // but is closed again if the composition is recreated.
    var showDeleteDialog by remember { mutableStateOf(false) }

    // Keyed on the model, so effect collection starts once and restarts only if a different model
    // instance is passed in. Effects are handled only while this screen is composed.
    LaunchedEffect(model) {
        model.sideEffects.collect { effect ->
            when (effect) {
                is CacheListEffect.ShowMessage -> {}
                is CacheListEffect.ShowDeleteConfirmDialog -> {
                    // This is the only place the flag turns true; onDismissDialog or
                    // onConfirmDelete clear it.
                    showDeleteDialog = true
                }

                is CacheListEffect.NavigateToEpisode -> {
                    // Navigation effects are forwarded as-is; their defaults are no-ops, so a
                    // caller that omits a callback silently drops that navigation.
                    onPlayVideo(effect.videoId)
                }

                is CacheListEffect.NavigateToDownloadedEpisodeDetail -> {
                    onNavigateToDetail(effect.videoId)
                }

                is CacheListEffect.NavigateToCachingEpisodeDetail -> {
                    onNavigateToCachingDetail()
                }
            }
        }
    }

    // The model's own dispatchAction is passed straight through as onAction, so content never
    // touches the model directly.
    CacheListScreenContent(
        state = state,
        showDeleteDialog = showDeleteDialog,
        onAction = model.dispatchAction,
        onBack = onBack,
        onDismissDialog = { showDeleteDialog = false },
        onConfirmDelete = {
            showDeleteDialog = false
            model.dispatchAction(CacheListAction.ConfirmDelete)
        },
    )
}

/**
 * Stateless renderer: everything it shows comes from its parameters, and every interaction leaves
 * through a callback, which makes it usable with a hand-built CacheListState.
 */
@Composable
fun CacheListScreenContent(
    state: CacheListState,
    showDeleteDialog: Boolean,
    onAction: (CacheListAction) -> Unit,
    onBack: () -> Unit,
    onDismissDialog: () -> Unit,
    onConfirmDelete: () -> Unit,
) {
    val theme = MyukoTheme

    Column(
        modifier = Modifier.fillMaxSize().background(theme.colorScheme.bgColorPage),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The edit toggle appears only when there are downloaded videos. With only caching tasks
        // there is nothing selectable, so no toggle is offered, and its label flips with
        // isEditing.
        NavBar(
            title = "缓存列表",
            onBack = onBack,
            trailing = {
                if (state.videoItems.isNotEmpty()) {
                    SingleText(
                        text = if (state.isEditing) "完成" else "编辑",
                        modifier = Modifier.clickable { onAction(CacheListAction.ToggleEditMode) },
                        color = theme.colorScheme.textAndIconColorBrand,
                        style = theme.typography.bodyMedium,
                    )
                }
            },
        )

        // Branch order matters: isLoading is tested first, so the spinner replaces both the empty
        // placeholder and the list even if items are already present.
        when {
            state.isLoading -> {
                Box(
                    modifier = Modifier.fillMaxSize(),
                    contentAlignment = Alignment.Center,
                ) {
                    CircularProgressIndicator()
                }
            }

            // A null cachingSummary counts as no caching tasks. The empty placeholder shows only
            // when both sources are empty. For example, with 0 videos and a summary whose
            // hasCachingTasks is true, control falls to the list branch, which shows just the
            // CachingCard.
            state.videoItems.isEmpty() && !(state.cachingSummary?.hasCachingTasks ?: false) -> {
                Box(
                    modifier = Modifier.fillMaxSize(),
                    contentAlignment = Alignment.TopCenter,
                ) {
                    Column(
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start,
                    ) {
                        // The weights 1 above and 5 below split the free height 1:6 and 5:6, so
                        // the placeholder sits about a sixth of the way down rather than centred.
                        Spacer(modifier = Modifier.weight(1f))
                        StatusPlaceholder(
                            state = StatusState.Empty(
                                icon = AppIcons.EmptyVideoHolder,
                                text = "这里还没有缓存视频",
                            ),
                        )
                        Spacer(modifier = Modifier.weight(5f))
                    }
                }
            }

            else -> {
                // weight(1f) gives the list only the height left after NavBar and the optional
                // bottom bar, so the edit bar stays pinned below the list instead of being pushed
                // off screen.
                LazyColumn(
                    modifier = Modifier.weight(1f),
                    contentPadding = PaddingValues(horizontal = theme.paddings.huge),
                ) {
                    // The card is emitted only when a summary exists and reports active tasks. Its
                    // leading spacer sits inside the same check, so no stray gap is left without
                    // it.
                    state.cachingSummary?.let { summary ->
                        if (summary.hasCachingTasks) {
                            item {
                                Spacer(modifier = Modifier.height(theme.paddings.small))
                            }
                            item {
                                CachingCard(
                                    summary = summary,
                                    onClick = { onAction(CacheListAction.NavigateToCachingDetail) },
                                )
                            }
                        }
                    }

                    if (state.videoItems.isNotEmpty()) {
                        item {
                            Spacer(modifier = Modifier.height(theme.paddings.small))
                        }
                        // Items are keyed by videoId so rows keep their identity when entries are
                        // removed. Keys in a lazy list must be unique, so two items sharing a
                        // videoId would make the list throw.
                        items(
                            state.videoItems,
                            key = { it.videoId },
                        ) { item ->
                            CacheVideoItemRow(
                                item = item,
                                isEditing = state.isEditing,
                                isSelected = item.videoId in state.selectedVideoIds,
                                onClick = {
                                    if (state.isEditing) {
                                        // The same row click means different things by mode: in
                                        // editing it only toggles membership in selectedVideoIds,
                                        // otherwise it asks the model to open that video's detail.
                                        onAction(CacheListAction.ToggleSelection(item.videoId))
                                    } else {
                                        onAction(CacheListAction.NavigateToDetail(item.videoId))
                                    }
                                },
                            )
                            // A divider follows every video row, including the last one, because
                            // it is emitted inside each item block.
                            HorizontalDivider(
                                modifier = Modifier,
                                thickness = 0.5.dp,
                                color = theme.colorScheme.componentStroke,
                            )
                        }
                    }
                }

                // The bottom bar's counts and flags all come from state, so select-all and delete
                // enablement follow the model rather than local UI logic.
                if (state.isEditing) {
                    EditableListBottomBar(
                        deleteLabel = "移除",
                        deleteAllLabel = "全部移除",
                        allSelected = state.isAllSelected,
                        enabled = state.hasSelection,
                        selectedCount = state.selectedCount,
                        onToggleSelectAll = { onAction(CacheListAction.ToggleSelectAll) },
                        onAction = { onAction(CacheListAction.DeleteSelected) },
                    )
                }
            }
        }

        // The dialog is composed on every pass and toggled only through visible, so its presence
        // does not depend on which body branch is showing.
        ConfirmDialog(
            visible = showDeleteDialog,
            onCancel = onDismissDialog,
            msg = "确定要删除选中的缓存吗？\n删除后需重新下载。",
            onConfirm = onConfirmDelete,
        )
    }
}

/**
 * One downloaded video row. The checkbox slot is filled only in edit mode; otherwise leading
 * renders nothing.
 */
@Composable
private fun CacheVideoItemRow(
    item: CacheVideoItem,
    isEditing: Boolean,
    isSelected: Boolean,
    onClick: () -> Unit,
) {
    val theme = MyukoTheme
    // The thumbnail subtitle shows completedEpisodeCount, while the second text line shows
    // pendingWatchLabel and the trailing slot shows the preformatted size string.
    HorizontalMediaListItem(
        onClick = onClick,
        modifier = Modifier.padding(horizontal = theme.paddings.small),
        leading = {
            if (isEditing) {
                // tint is Unspecified because the colour is already baked into the SolidColor
                // brush passed to each icon builder. A tint would override the brand/disabled
                // distinction.
                Icon(
                    imageVector = if (isSelected) {
                        AppIcons.Check1(SolidColor(theme.colorScheme.brandColor))
                    } else {
                        AppIcons.Circle(SolidColor(theme.colorScheme.textAndIconColorDisabled))
                    },
                    contentDescription = if (isSelected) "已选中" else "未选中",
                    modifier = Modifier.size(16.dp),
                    tint = Color.Unspecified,
                )
            }
        },
        content = {
            HorizontalMediaThumbnail(
                coverUrl = item.coverUrl,
                title = item.videoTitle,
                subtitle = "${item.completedEpisodeCount}个视频",
                modifier = Modifier
                    .width(100.dp)
                    .aspectRatio(16f / 9f),
            )
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // Middle ellipsis keeps both the start and the end of a long title visible on its
                // single line.
                SingleText(
                    text = item.videoTitle,
                    overflow = TextOverflow.MiddleEllipsis,
                    maxLines = 1,
                    style = theme.typography.bodyMedium.copy(fontWeight = FontWeight.Medium),
                )
                Spacer(modifier = Modifier.height(theme.paddings.extraSmall))
                SingleText(
                    text = item.pendingWatchLabel,
                    color = theme.colorScheme.textAndIconColorSecondary,
                    maxLines = 1,
                    style = theme.typography.bodySmall,
                )
            }
            SingleText(
                text = item.formattedSize,
                color = theme.colorScheme.textAndIconColorSecondary,
                style = theme.typography.bodySmall,
            )
        },
    )
}

/**
 * Summary card for downloads in progress. The whole row is one click target, which the caller maps
 * to NavigateToCachingDetail.
 */
@Composable
private fun CachingCard(
    summary: CachingSummaryUi,
    onClick: () -> Unit,
) {
    val theme = MyukoTheme
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .padding(vertical = theme.paddings.small),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(theme.paddings.large),
    ) {
        Column(
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Icon(
                imageVector = Icons.Outlined.CloudDownload,
                contentDescription = null,
                modifier = Modifier.size(28.dp),
                tint = theme.colorScheme.brandColor,
            )

            SingleText(
                text = "${summary.taskCount}个任务",
                color = theme.colorScheme.textAndIconColorSecondary,
                style = theme.typography.labelSmall,
            )
        }

        Column(
            modifier = Modifier.weight(1f),
        ) {
            SingleText(
                text = summary.summaryText,
                style = theme.typography.bodyMedium.copy(fontWeight = FontWeight.Medium),
            )

            Spacer(modifier = Modifier.height(theme.paddings.extraSmall))

            // Progress is passed as a lambda, so it is read when drawn. LinearProgressIndicator
            // expects a fraction from 0 to 1, where 0.5 fills half the track.
            LinearProgressIndicator(
                progress = { summary.totalProgress },
                modifier = Modifier
                    .fillMaxWidth()
                    .height(3.dp),
                color = theme.colorScheme.brandColor,
                trackColor = theme.colorScheme.bgColorSecondaryContainer,
            )

            Spacer(modifier = Modifier.height(theme.paddings.extraSmall))

            // The status line turns to the error colour only when isFailureOnly is set; any other
            // mix of task states uses the brand colour.
            SingleText(
                text = summary.statusText,
                color = if (summary.isFailureOnly) {
                    theme.colorScheme.errorColor
                } else {
                    theme.colorScheme.brandColor
                },
                style = theme.typography.labelSmall,
            )
        }
    }
}
