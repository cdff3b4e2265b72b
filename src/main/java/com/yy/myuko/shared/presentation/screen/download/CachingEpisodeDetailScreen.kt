/*
 * Shows the episodes that are still being cached, with an edit mode for multi-select deletion and
 * a confirmation step before a retry. CachingEpisodeDetailScreen reads state from
 * CachingEpisodeDetailViewModel and passes it to the stateless CachingEpisodeDetailScreenContent,
 * which sends user input back as CachingEpisodeDetailAction values. One-shot side effects from the
 * model either show a toast, navigate to the player, or set local flags that open the delete and
 * retry dialogs. Confirming a dialog clears its flag and then dispatches ConfirmDelete or
 * ConfirmRetry, so the model learns of a choice only after the user agrees.
 */
package com.yy.myuko.shared.presentation.screen.download

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.CloudDownload
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel

import com.yy.myuko.core.ui.foundation.theme.MyukoTheme
import com.yy.myuko.core.ui.foundation.viewmodel.stateCollectAsStateWithLifecycle
import com.yy.myuko.core.ui.foundation.widgets.toast.LocalToaster
import com.yy.myuko.shared.presentation.widget.ConfirmDialog
import com.yy.myuko.shared.presentation.widget.EditableListBottomBar
import com.yy.myuko.shared.presentation.widget.EmptyPlaceholder
import com.yy.myuko.shared.presentation.widget.EpisodeDetailScaffold
import com.yy.myuko.shared.presentation.widget.HorizontalMediaListItem
import com.yy.myuko.shared.presentation.widget.HorizontalMediaThumbnail
import com.yy.myuko.shared.presentation.widget.ICheckbox
import com.yy.myuko.shared.presentation.widget.NavBar
import com.yy.myuko.shared.presentation.widget.SingleText

/**
 * Connects the view model to the UI: state goes down into the content, actions go up through
 * model.dispatchAction, and side effects are handled here in the screen.
 */
@Composable
fun CachingEpisodeDetailScreen(
    onBack: () -> Unit,
    onNavigateToPlayer: (
        partId: Long,
        videoId: String,
        episodeNum: Int,
        playerCode: String,
        quality: String,
    ) -> Unit = { _, _, _, _, _ -> },
    onRetry: (partId: Long) -> Unit = {},
    model: CachingEpisodeDetailViewModel = viewModel { CachingEpisodeDetailViewModel() },
) {
    // The state is collected with lifecycle awareness, so each new state emitted by the model
    // recomposes the content below.
    val state by model.stateCollectAsStateWithLifecycle()
    // Dialog visibility is kept locally in the composition rather than in the model's state, and
    // it is set only from side effects.
    val showDeleteDialog = remember { mutableStateOf(false) }
    // Stores both whether the retry dialog is open and which part to retry: null means closed, and
    // a non-null id means open for that part.
    val retryPartId = remember { mutableStateOf<Long?>(null) }
    val toaster = LocalToaster.current

    // Keyed on the model, so collection restarts only if a different model instance is supplied,
    // not on every recomposition.
    LaunchedEffect(model) {
        model.sideEffects.collect { effect ->
            when (effect) {
                is CachingEpisodeDetailEffect.ShowMessage -> toaster.show(effect.message)
                is CachingEpisodeDetailEffect.ShowDeleteConfirmDialog -> {
                    // The model asks for confirmation here; the deletion itself waits until the
                    // dialog dispatches ConfirmDelete.
                    showDeleteDialog.value = true
                }
                is CachingEpisodeDetailEffect.ShowRetryConfirmDialog -> {
                    // For example, an effect carrying partId 42 opens the retry dialog, and
                    // confirming it later dispatches ConfirmRetry(42).
                    retryPartId.value = effect.partId
                }
                is CachingEpisodeDetailEffect.NavigateToPlayer -> {
                    // The five fields are passed in the same order as the onNavigateToPlayer
                    // parameters, and the default callback ignores them all.
                    onNavigateToPlayer(
                        effect.partId,
                        effect.videoId,
                        effect.episodeNum,
                        effect.playerCode,
                        effect.quality,
                    )
                }
            }
        }
    }

    // The content receives only state and callbacks, so it can be rendered without a view model.
    CachingEpisodeDetailScreenContent(
        state = state,
        onAction = model.dispatchAction,
        onBack = onBack,
    )

    // The dialog is hidden before ConfirmDelete is dispatched, so it is already closed whatever
    // the model does next.
    ConfirmDialog(
        msg = "确定要删除选中的剧集吗？\n删除后需重新缓存。",
        visible = showDeleteDialog.value,
        onCancel = { showDeleteDialog.value = false },
        onConfirm = {
            showDeleteDialog.value = false
            model.dispatchAction(CachingEpisodeDetailAction.ConfirmDelete)
        },
    )

    // On confirm, the current id is read before it is cleared, because clearing it first would
    // leave let with nothing to dispatch; cancel clears the id without dispatching anything.
    ConfirmDialog(
        msg = "继续下载需要扣除 1 次下载次数，是否继续？",
        visible = retryPartId.value != null,
        onCancel = { retryPartId.value = null },
        onConfirm = {
            retryPartId.value?.let { model.dispatchAction(CachingEpisodeDetailAction.ConfirmRetry(it)) }
            retryPartId.value = null
        },
    )
}

/**
 * Picks one of three bodies in priority order: a spinner while loading, a placeholder when empty,
 * and otherwise the episode list.
 */
@Composable
fun CachingEpisodeDetailScreenContent(
    state: CachingEpisodeDetailState,
    onAction: (CachingEpisodeDetailAction) -> Unit,
    onBack: () -> Unit,
    modifier: Modifier = Modifier,
) {
    EpisodeDetailScaffold(
        navBar = {
            NavBar(
                title = "正在缓存",
                onBack = onBack,
                trailing = {
                    if (state.episodes.isNotEmpty()) {
                        // The interaction source is remembered, and indication is null, so tapping
                        // the text shows no ripple.
                        val interactionSource = remember { MutableInteractionSource() }
                        // The same text switches edit mode in both directions, with its label and
                        // action both taken from state.isEditing; it is shown only while episodes
                        // exist.
                        SingleText(
                            modifier = Modifier.clickable(
                                interactionSource = interactionSource,
                                indication = null,
                                onClick = {
                                    onAction(
                                        if (state.isEditing) CachingEpisodeDetailAction.ExitEditMode
                                        else CachingEpisodeDetailAction.EnterEditMode
                                    )
                                },
                            ),
                            text = if (state.isEditing) "取消" else "编辑",
                            color = MyukoTheme.colorScheme.textAndIconColorBrand,
                            style = MyukoTheme.typography.bodyMedium,
                        )
                    }
                },
            )
        },
        header = {},
        content = {
            if (state.isLoading) {
                // Loading is checked first, so the empty placeholder cannot appear before the
                // first result arrives.
                Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                    CircularProgressIndicator()
                }
            } else if (state.isEmpty) {
                Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                    EmptyPlaceholder(
                        icon = Icons.Outlined.CloudDownload,
                        text = "暂无正在缓存的视频",
                    )
                }
            } else {
                LazyColumn(modifier = Modifier.fillMaxSize()) {
                    // Rows are keyed by partId, which keeps each row's identity as progress
                    // updates arrive; LazyColumn requires these keys to be unique within episodes.
                    items(state.episodes, key = { it.partId }) { ui ->
                        CachingEpisodeRow(
                            ui = ui,
                            isEditing = state.isEditing,
                            isSelected = ui.partId in state.selectedEpisodeIds,
                            onAction = onAction,
                        )
                    }
                }
            }
        },
        bottomBar = {
            if (state.isEditing) {
                // Shown only in edit mode, and enabled only while at least one episode is
                // selected; the delete callback sends RequestDelete, which leads to the
                // confirmation dialog rather than deleting straight away.
                EditableListBottomBar(
                    allSelected = state.isAllSelected,
                    enabled = state.hasSelection,
                    selectedCount = state.selectedEpisodeIds.size,
                    onToggleSelectAll = { onAction(CachingEpisodeDetailAction.ToggleSelectAll) },
                    onAction = { onAction(CachingEpisodeDetailAction.RequestDelete) },
                    deleteLabel = "删除",
                    deleteAllLabel = "全部删除",
                )
            }
        },
        modifier = modifier,
    )
}

/**
 * Renders one cached episode; an empty quality string is turned into null, so the thumbnail
 * receives no quality value in that case.
 */
@Composable
private fun CachingEpisodeRow(
    ui: CachingEpisodeUi,
    isEditing: Boolean,
    isSelected: Boolean,
    onAction: (CachingEpisodeDetailAction) -> Unit,
) {
    HorizontalMediaListItem(
        onClick = {
            // Clicks open the player only outside edit mode
            if (!isEditing) {
                onAction(CachingEpisodeDetailAction.EpisodeClicked(ui.partId))
            }
        },
        modifier = Modifier.padding(horizontal = MyukoTheme.paddings.medium, vertical = MyukoTheme.paddings.medium),
        leading = {
            if (isEditing) {
                // The checkbox appears only in edit mode, and toggling it sends the row's partId
                // to the model, which owns selectedEpisodeIds.
                ICheckbox(
                    checked = isSelected,
                    onCheckedChange = {
                        onAction(CachingEpisodeDetailAction.ToggleEpisodeSelection(ui.partId))
                    },
                    modifier = Modifier
                        .padding(end = MyukoTheme.paddings.medium)
                        .size(16.dp),
                )
            }
        },
        content = {
            HorizontalMediaThumbnail(
                coverUrl = ui.coverUrl,
                mediaTitle = ui.videoName,
                quality = ui.quality.ifEmpty { null },
            )
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // With middle ellipsis, a long video name keeps both its beginning and its end,
                // cutting text out of the middle.
                SingleText(
                    text = ui.videoName,
                    style = MyukoTheme.typography.bodyMedium.copy(fontWeight = FontWeight.Medium),
                    color = MyukoTheme.colorScheme.textAndIconColorPrimary,
                    overflow = TextOverflow.MiddleEllipsis,
                )
                Spacer(modifier = Modifier.height(MyukoTheme.paddings.extraSmall))
                // Combines the episode name and status into one line, using the error colour when
                // the episode's isFailure flag is set.
                SingleText(
                    text = "${ui.episodeName} · ${ui.statusText}",
                    style = MyukoTheme.typography.bodySmall,
                    color = if (ui.isFailure)
                        MyukoTheme.colorScheme.errorColor
                    else
                        MyukoTheme.colorScheme.textAndIconColorSecondary,
                )
                Spacer(modifier = Modifier.height(MyukoTheme.paddings.extraSmall))
                // The progress is read inside a lambda, so the indicator reads it when drawing;
                // LinearProgressIndicator treats the value as a fraction from 0 to 1.
                LinearProgressIndicator(
                    progress = { ui.progress },
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(3.dp),
                    color = MyukoTheme.colorScheme.brandColor,
                    trackColor = MyukoTheme.colorScheme.bgColorSecondaryContainer,
                )
                Spacer(modifier = Modifier.height(MyukoTheme.paddings.extraSmall))
                // The speed is appended only when it is not empty, giving "size · speed" in that
                // case; when it is empty, the line shows just the size.
                SingleText(
                    text = if (ui.downloadSpeedText.isNotEmpty()) "${ui.fileSizeText} · ${ui.downloadSpeedText}" else ui.fileSizeText,
                    style = MyukoTheme.typography.bodySmall,
                    color = MyukoTheme.colorScheme.textAndIconColorSecondary,
                )
            }
        },
    )
}
