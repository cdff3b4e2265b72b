/*
 * Shows the downloaded episodes of one video, lets the user play an episode, and lets them select
 * episodes for deletion in an edit mode. The stateful screen connects a view model to a stateless
 * content composable. It asks for data whenever videoId changes, and it turns one-shot effects
 * into toasts, the delete dialog or navigation callbacks. The content switches its nav bar label,
 * header, row checkboxes and bottom bar on isEditing. The dialog opens only when the view model
 * emits ShowDeleteConfirmDialog, and only its confirm button dispatches ConfirmDelete.
 */
package com.yy.myuko.shared.presentation.screen.download

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.CloudDownload
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.yy.myuko.core.ui.foundation.theme.MyukoTheme
import com.yy.myuko.core.ui.foundation.viewmodel.stateCollectAsStateWithLifecycle
import com.yy.myuko.core.ui.foundation.widgets.toast.LocalToaster
import com.yy.myuko.shared.domain.playback.model.EpisodeWatchStatus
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
 * Entry point for navigation. The two navigation callbacks default to no-ops, so effects that ask
 * for navigation do nothing unless the caller supplies them.
 */
@Composable
fun DownloadedEpisodeDetailScreen(
    videoId: Long,
    onBack: () -> Unit,
    onNavigateToPlayer: (partId: Long, videoId: Long, episodeNum: Int, playerCode: String, quality: String) -> Unit = { _, _, _, _, _ -> },
    onNavigateToDownloadSelect: () -> Unit = {},
    viewModel: DownloadedEpisodeDetailViewModel = viewModel { DownloadedEpisodeDetailViewModel() },
) {
    // Each new state from the view model recomposes the content below.
    val uiState by viewModel.stateCollectAsStateWithLifecycle()
    // The dialog flag is held in this composition, not in the view model. The view model can only
    // open it through an effect, and both dialog buttons close it.
    var showDeleteDialog by remember { mutableStateOf(false) }
    val toaster = LocalToaster.current

    // Keyed on videoId, so LoadData is dispatched once per id and again only when the id changes,
    // not on every recomposition.
    LaunchedEffect(videoId) {
        viewModel.dispatchAction(DownloadedEpisodeDetailAction.LoadData(videoId))
    }

    // 收集一次性事件
    LaunchedEffect(viewModel) {
        // collect suspends for as long as this effect is active. Keying on viewModel restarts
        // collection if a different instance is passed in.
        viewModel.sideEffects.collect { effect ->
            when (effect) {
                is DownloadedEpisodeDetailEffect.ShowMessage -> {
                    // The toaster is read from the composition local above, so messages appear in
                    // whichever host provides it.
                    toaster.show(effect.message)
                }

                is DownloadedEpisodeDetailEffect.ShowDeleteConfirmDialog -> {
                    // Only opens the dialog. The actual delete waits for the user to confirm
                    // below.
                    showDeleteDialog = true
                }

                is DownloadedEpisodeDetailEffect.NavigateToPlayer -> {
                    // Passes all five playback fields on unchanged.
                    onNavigateToPlayer(effect.partId, effect.videoId, effect.episodeNum, effect.playerCode, effect.quality)
                }

                is DownloadedEpisodeDetailEffect.NavigateToDownloadSelect -> {
                    // Header taps reach this callback only by way of the view model, which must
                    // emit this effect.
                    onNavigateToDownloadSelect()
                }
            }
        }
    }

    // dispatchAction is passed as a function value, so the content sends every action straight to
    // the view model.
    DownloadedEpisodeDetailScreenContent(
        state = uiState,
        onAction = viewModel.dispatchAction,
        onBack = onBack,
    )

    // 删除确认弹窗
    ConfirmDialog(
        visible = showDeleteDialog,
        msg = "确定要删除选中的剧集吗？\n删除后需重新下载。",
        onCancel = {
            showDeleteDialog = false
        },
        onConfirm = {
            showDeleteDialog = false
            viewModel.dispatchAction(DownloadedEpisodeDetailAction.ConfirmDelete)
        },
    )
}

/**
 * Stateless. It renders only from state and reports each user intent through onAction, so it can
 * be shown without a view model.
 */
@Composable
fun DownloadedEpisodeDetailScreenContent(
    state: DownloadedEpisodeDetailState,
    onAction: (DownloadedEpisodeDetailAction) -> Unit,
    onBack: () -> Unit,
    modifier: Modifier = Modifier,
) {
    EpisodeDetailScaffold(
        navBar = {
            NavBar(
                title = state.videoTitle,
                onBack = onBack,
                trailing = {
                    if (state.episodes.isNotEmpty()) {
                        // The toggle appears only when episodes is not empty. Its label and its
                        // action both come from isEditing, so a tap while editing sends
                        // ExitEditMode and a tap otherwise sends EnterEditMode. Clicks show no
                        // ripple because indication is null.
                        SingleText(
                            text = if (state.isEditing) "取消" else "编辑",
                            modifier = Modifier.clickable(
                                interactionSource = remember { MutableInteractionSource() },
                                indication = null,
                                enabled = true,
                                onClick = { onAction(if (state.isEditing) DownloadedEpisodeDetailAction.ExitEditMode else DownloadedEpisodeDetailAction.EnterEditMode) },
                            ),
                            color = MyukoTheme.colorScheme.textAndIconColorBrand,
                            style = MyukoTheme.typography.bodyMedium,
                        )
                    }
                },
            )
        },
        header = {
            if (!state.isEditing) {
                // Hidden in edit mode. A tap dispatches an action rather than calling the
                // navigation callback directly.
                HorizontalMediaListItem(
                    onClick = { onAction(DownloadedEpisodeDetailAction.NavigateToDownloadSelect) },
                    modifier = Modifier.padding(horizontal = MyukoTheme.paddings.medium, vertical = MyukoTheme.paddings.medium),
                    content = {
                        Icon(
                            imageVector = Icons.Outlined.CloudDownload,
                            contentDescription = null,
                        )
                    },
                )
            }
        },
        content = {
            when {
                // Branch order matters. isLoading is checked first, so a state that is both
                // loading and empty shows the spinner.
                state.isLoading -> {
                    Box(
                        modifier = Modifier.fillMaxSize(),
                        contentAlignment = Alignment.Center,
                    ) {
                        CircularProgressIndicator()
                    }
                }

                // Emptiness comes from the state's own isEmpty flag, while the edit toggle above
                // checks episodes instead.
                state.isEmpty -> {
                    Box(
                        modifier = Modifier.fillMaxSize(),
                        contentAlignment = Alignment.Center,
                    ) {
                        EmptyPlaceholder(
                            icon = Icons.Outlined.CloudDownload,
                            text = "暂无正在缓存的视频",
                        )
                    }
                }

                else -> {
                    // 直接渲染列表
                    LazyColumn(
                        modifier = Modifier.fillMaxSize(),
                    ) {
                        // Keying rows by partId keeps each row's identity across selection changes
                        // and deletions. Compose rejects duplicate keys, so partId must be unique
                        // within episodes.
                        items(
                            items = state.episodes,
                            key = { it.partId },
                        ) { episode ->
                            val isSelected = state.selectedEpisodeIds.contains(episode.partId)
                            // Selection is looked up per row in selectedEpisodeIds. A row is
                            // checked only while its partId is in that set.
                            EpisodeListItem(
                                episode = episode,
                                isEditing = state.isEditing,
                                isSelected = isSelected,
                                onAction = onAction,
                            )
                        }
                    }
                }
            }
        },
        bottomBar = {
            if (state.isEditing) {
                // Shown only in edit mode. The delete button stays disabled until hasSelection is
                // true. Its action is RequestDelete, not ConfirmDelete, so nothing is removed
                // until the dialog is confirmed.
                EditableListBottomBar(
                    allSelected = state.isAllSelected,
                    enabled = state.hasSelection,
                    selectedCount = state.selectedEpisodeIds.size,
                    onToggleSelectAll = { onAction(DownloadedEpisodeDetailAction.ToggleSelectAll) },
                    onAction = { onAction(DownloadedEpisodeDetailAction.RequestDelete) },
                    deleteLabel = "删除",
                    deleteAllLabel = "全部删除",
                )
            }
        },
        modifier = modifier,
    )
}

/**
 * Renders one downloaded episode. Outside edit mode a tap plays the episode. In edit mode a tap on
 * the row does nothing, and selection changes only through the checkbox.
 */
@Composable
private fun EpisodeListItem(
    episode: DownloadedEpisodeUi,
    isEditing: Boolean,
    isSelected: Boolean,
    onAction: (DownloadedEpisodeDetailAction) -> Unit,
) {
    HorizontalMediaListItem(
        onClick = {
            if (!isEditing) {
                // Copies every playback field from the row model into the action, so the view
                // model does not need to look the episode up again.
                onAction(
                    DownloadedEpisodeDetailAction.PlayEpisode(
                        partId = episode.partId,
                        videoId = episode.videoId,
                        episodeNum = episode.episodeNum,
                        playerCode = episode.playerCode,
                        quality = episode.quality,
                    ),
                )
            }
        },
        modifier = Modifier.padding(horizontal = MyukoTheme.paddings.medium, vertical = MyukoTheme.paddings.medium),
        leading = {
            if (isEditing) {
                // The new checked value is ignored. The checkbox sends a toggle by partId, and
                // what it shows comes back through isSelected. For example, tapping a checked box
                // sends a toggle, and the box clears only once the view model drops that id.
                ICheckbox(
                    checked = isSelected,
                    onCheckedChange = { onAction(DownloadedEpisodeDetailAction.ToggleEpisodeSelection(episode.partId)) },
                    modifier = Modifier
                        .padding(end = MyukoTheme.paddings.medium)
                        .size(16.dp),
                )
            }
        },
        content = {
            HorizontalMediaThumbnail(
                episode.coverUrl,
                contentDescription = episode.episodeName,
            )
            Column(
                modifier = Modifier.weight(1f),
                horizontalAlignment = Alignment.Start,
            ) {
                SingleText(
                    text = episode.episodeName,
                    color = MyukoTheme.colorScheme.textAndIconColorPrimary,
                    style = MyukoTheme.typography.bodyMedium.copy(fontWeight = FontWeight.Medium),
                )
                Spacer(modifier = Modifier.height(MyukoTheme.paddings.extraSmall))
                // The colour depends on watchStatus, not on the text. Any status other than
                // Unwatched uses the brand colour, and Unwatched uses the disabled colour.
                SingleText(
                    text = episode.watchStatusText,
                    color = if (episode.watchStatus != EpisodeWatchStatus.Unwatched) {
                        MyukoTheme.colorScheme.textAndIconColorBrand
                    } else {
                        MyukoTheme.colorScheme.textAndIconColorDisabled
                    },
                    style = MyukoTheme.typography.bodySmall,
                )
            }
            SingleText(
                text = episode.fileSizeText,
                color = MyukoTheme.colorScheme.textAndIconColorSecondary,
                style = MyukoTheme.typography.bodySmall,
            )
        },
    )
}
