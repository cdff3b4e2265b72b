/*
 * The episode picker for downloading one video. DownloadSelectScreen reads state and one-shot
 * effects from DownloadSelectViewModel, turns navigation effects into the caller's callbacks and
 * messages into toasts, and passes everything to the stateless DownloadSelectScreenContent. User
 * input goes back to the model only as DownloadSelectAction values.
 */
package com.yy.myuko.shared.presentation.screen.download

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.horizontalScroll
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.yy.myuko.core.ui.foundation.theme.MyukoTheme
import com.yy.myuko.core.ui.foundation.viewmodel.stateCollectAsStateWithLifecycle
import com.yy.myuko.core.ui.foundation.widgets.toast.LocalToaster
import com.yy.myuko.shared.domain.download.model.EpisodeDownloadStatus
import com.yy.myuko.shared.presentation.widget.ConfirmDialogScaffold
import com.yy.myuko.shared.presentation.widget.LoginRequiredDialog
import com.yy.myuko.shared.presentation.widget.NavBar
import com.yy.myuko.shared.presentation.widget.OutLineTextButton
import com.yy.myuko.shared.presentation.widget.SingleText
import com.yy.myuko.shared.presentation.widget.UniversalButton

/**
 * Entry point that owns the wiring. The default model is scoped to the current
 * ViewModelStoreOwner (the navigation entry), so it survives recomposition.
 */
@Composable
fun DownloadSelectScreen(
    videoId: Long,
    code: String = "",
    onBack: () -> Unit,
    onNavigateToCacheList: () -> Unit = {},
    onNavigateToWelfare: () -> Unit = {},
    onNavigateToLogin: () -> Unit = {},
    onNavigateToEpisode: (episodeNum: Int) -> Unit = {},
    model: DownloadSelectViewModel = viewModel { DownloadSelectViewModel(videoId, code) },
) {
    // With by-delegation, each read of state below sees the latest value collected from the model.
    val state by model.stateCollectAsStateWithLifecycle()
    val toaster = LocalToaster.current

    // Keyed only on model, so the callbacks invoked are the ones captured when collection started;
    // lambdas passed in later are used only after the model changes.
    LaunchedEffect(model) {
        model.sideEffects.collect { effect ->
            when (effect) {
                is DownloadSelectEffect.ShowMessage -> toaster.show(effect.message)
                DownloadSelectEffect.NavigateBack -> onBack()
                // Each navigation effect maps to one caller callback; the defaults are no-ops, so
                // a caller that passes nothing ignores that effect.
                DownloadSelectEffect.NavigateToCacheList -> onNavigateToCacheList()
                DownloadSelectEffect.NavigateToWelfare -> onNavigateToWelfare()
                DownloadSelectEffect.NavigateToLogin -> onNavigateToLogin()
                is DownloadSelectEffect.NavigateToEpisode -> onNavigateToEpisode(effect.episodeNum)
            }
        }
    }
    // The exchange plans are only needed by the quota-exhausted sheet.
    LaunchedEffect(state.showQuotaExhaustedSheet) {
        // Runs on first composition and whenever the flag flips, but loads only when it is true,
        // so each reopening of the sheet triggers a fresh load.
        if (state.showQuotaExhaustedSheet) model.dispatchAction(DownloadSelectAction.LoadExchangeData)
    }

    // model.dispatchAction is passed as the function itself, so the content never touches the
    // model directly.
    DownloadSelectScreenContent(state = state, onAction = model.dispatchAction)
}

/** Stateless content: title bar, quota and source rows, page tabs, episode grid, sheets. */
@Composable
fun DownloadSelectScreenContent(
    state: DownloadSelectState,
    onAction: (DownloadSelectAction) -> Unit,
) {
    // The grid or spinner takes the leftover height through weight(1f), which keeps BottomBar at
    // the bottom of the page.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(MyukoTheme.colorScheme.bgColorSecondaryContainer),
    ) {
        // The title falls back to a fixed label while videoTitle is blank.
        NavBar(title = state.videoTitle.ifBlank { "选择下载剧集" }, onBack = { onAction(DownloadSelectAction.NavigateBack) }) {
            // The badge shows the count only when positive, e.g. 3 gives "缓存列表(3)" and 0 gives
            // "缓存列表".
            val badge = if (state.cachingBadgeCount > 0) "缓存列表(${state.cachingBadgeCount})" else "缓存列表"
            Text(
                text = badge,
                style = MyukoTheme.typography.bodyMedium,
                color = MyukoTheme.colorScheme.textAndIconColorPrimary,
                modifier = Modifier
                    .padding(end = MyukoTheme.paddings.medium)
                    .clickable { onAction(DownloadSelectAction.NavigateToCacheList) },
            )
        }
        QuotaRow(state, onAction)
        SourceRow(state, onAction)
        // Page tabs appear only when the episodes span more than one page.
        if (state.episodePages.size > 1) PageTabs(state, onAction)
        // The spinner fills the same weighted slot as the grid, so the bottom bar does not jump
        // when loading ends.
        if (state.isLoading) {
            Box(Modifier.fillMaxWidth().weight(1f), contentAlignment = Alignment.Center) { CircularProgressIndicator() }
        } else {
            // The grid uses five fixed columns regardless of screen width.
            LazyVerticalGrid(
                columns = GridCells.Fixed(5),
                modifier = Modifier.fillMaxWidth().weight(1f).padding(horizontal = MyukoTheme.paddings.medium),
                horizontalArrangement = Arrangement.spacedBy(MyukoTheme.paddings.small),
                verticalArrangement = Arrangement.spacedBy(MyukoTheme.paddings.small),
            ) {
                // Lazy grid keys must be unique, so each episode number may appear only once in
                // visibleEpisodes.
                items(state.visibleEpisodes, key = { it.episodeNumber }) { episode ->
                    DownloadEpisodeCell(
                        episode = episode,
                        status = state.getEpisodeStatus(episode.episodeNumber),
                        isMultiSelect = state.isMultiSelect,
                        selected = episode.episodeNumber in state.selectedEpisodeNumbers,
                        onClick = {
                            val status = state.getEpisodeStatus(episode.episodeNumber)
                            onAction(
                                when {
                                    // Order matters: in multi-select, a tap always toggles
                                    // selection, even on a downloaded episode; outside it,
                                    // downloaded episodes play and every other status requests a
                                    // download.
                                    state.isMultiSelect -> DownloadSelectAction.ToggleEpisodeSelection(episode.episodeNumber)
                                    status == EpisodeDownloadStatus.Downloaded ->
                                        DownloadSelectAction.PlayDownloadedEpisode(episode.episodeNumber)
                                    else -> DownloadSelectAction.RequestDownload(episode.episodeNumber)
                                },
                            )
                        },
                    )
                }
            }
        }
        BottomBar(state, onAction)
    }
    // The quality sheet is shown whenever qualitySheet is non-null.
    QualitySheet(state.qualitySheet, state.isSubmittingDownload, onAction)
    QuotaExhaustedSheet(state, onAction)
    // The login dialog is only composed while its flag is set, so it carries no state between
    // showings.
    if (state.showLoginRequiredSheet) {
        LoginRequiredDialog(
            message = "登录后才能缓存剧集",
            onConfirm = { onAction(DownloadSelectAction.GoToLogin) },
            onDismiss = { onAction(DownloadSelectAction.DismissLoginRequiredSheet) },
        )
    }
}

@Composable
private fun QuotaRow(state: DownloadSelectState, onAction: (DownloadSelectAction) -> Unit) {
    Row(
        modifier = Modifier.fillMaxWidth().padding(MyukoTheme.paddings.medium),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The quota text takes the leftover width, keeping the benefit label at the right edge.
        SingleText(
            text = state.quotaText,
            style = MyukoTheme.typography.bodySmall,
            color = MyukoTheme.colorScheme.textAndIconColorSecondary,
            modifier = Modifier.weight(1f),
        )
        // An active benefit wins over the guide link; when neither flag is set, the right side
        // stays empty.
        when {
            state.showBenefitActive -> SingleText(
                text = "无限下载特权生效中",
                style = MyukoTheme.typography.bodySmall,
                color = MyukoTheme.colorScheme.textAndIconColorBrand,
            )
            // Only the guide is tappable, leading to the welfare centre.
            state.showBenefitGuide -> SingleText(
                text = "获取无限下载",
                style = MyukoTheme.typography.bodySmall,
                color = MyukoTheme.colorScheme.textAndIconColorBrand,
                modifier = Modifier.clickable { onAction(DownloadSelectAction.NavigateToWelfare) },
            )
        }
    }
}

@Composable
private fun SourceRow(state: DownloadSelectState, onAction: (DownloadSelectAction) -> Unit) {
    Row(
        modifier = Modifier.fillMaxWidth().padding(horizontal = MyukoTheme.paddings.medium),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Tapping the current source opens or closes the source list below.
        SingleText(
            text = "线路：${state.selectedSourceTitle}",
            style = MyukoTheme.typography.bodyMedium,
            color = MyukoTheme.colorScheme.textAndIconColorPrimary,
            modifier = Modifier.weight(1f).clickable { onAction(DownloadSelectAction.TogglePlaySourcePanel) },
        )
        // The label flips with the mode, and the same action toggles it both ways.
        SingleText(
            text = if (state.isMultiSelect) "取消多选" else "多选",
            style = MyukoTheme.typography.bodyMedium,
            color = MyukoTheme.colorScheme.textAndIconColorBrand,
            modifier = Modifier.clickable { onAction(DownloadSelectAction.ToggleMultiSelect) },
        )
    }
    // The source list is laid out inline under the row rather than as a sheet, pushing the content
    // below it down.
    if (state.showPlaySourcePanel) {
        Column(Modifier.fillMaxWidth().padding(MyukoTheme.paddings.medium)) {
            state.playSourceSheetItems.forEach { item ->
                SingleText(
                    text = item.title,
                    style = MyukoTheme.typography.bodyMedium,
                    color = if (item.playerCode == state.selectedSourceCode) {
                        MyukoTheme.colorScheme.textAndIconColorBrand
                    } else {
                        MyukoTheme.colorScheme.textAndIconColorPrimary
                    },
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(vertical = MyukoTheme.paddings.small)
                        .clickable { onAction(DownloadSelectAction.SelectPlaySource(item.playerCode)) },
                )
            }
        }
    }
}

/** Tabs of 50 episodes each, e.g. "1-50", "51-100", "101-120". */
@Composable
private fun PageTabs(state: DownloadSelectState, onAction: (DownloadSelectAction) -> Unit) {
    // Scrolls sideways so many tabs still fit on one line.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .horizontalScroll(rememberScrollState())
            .padding(MyukoTheme.paddings.medium),
        horizontalArrangement = Arrangement.spacedBy(MyukoTheme.paddings.medium),
    ) {
        // Each label comes from a page's first and last episode numbers; first() and last() throw
        // on an empty list, so every page must hold at least one episode.
        state.episodePages.forEachIndexed { index, page ->
            SingleText(
                text = "${page.first().episodeNumber}-${page.last().episodeNumber}",
                style = MyukoTheme.typography.bodyMedium,
                color = if (index == state.selectedPageIndex) {
                    MyukoTheme.colorScheme.textAndIconColorBrand
                } else {
                    MyukoTheme.colorScheme.textAndIconColorSecondary
                },
                modifier = Modifier.clickable { onAction(DownloadSelectAction.SelectEpisodePage(index)) },
            )
        }
    }
}

@Composable
private fun DownloadEpisodeCell(
    episode: DownloadEpisodeUiItem,
    status: EpisodeDownloadStatus,
    isMultiSelect: Boolean,
    selected: Boolean,
    onClick: () -> Unit,
) {
    // Unavailability only greys the number; the cell stays clickable and still dispatches its
    // action.
    val available = episode.sourceAvailable && episode.rejectionReason == null
    // Cells are square, and the border turns brand-coloured when the episode is selected.
    Column(
        modifier = Modifier
            .aspectRatio(1f)
            .border(
                width = 1.dp,
                color = if (selected) MyukoTheme.colorScheme.brandColor else MyukoTheme.colorScheme.textAndIconColorDisabled,
                shape = MyukoTheme.shapes.small,
            )
            .clickable(onClick = onClick),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Center,
    ) {
        Text(
            text = episode.episodeNumber.toString(),
            style = MyukoTheme.typography.bodyMedium,
            color = if (available) MyukoTheme.colorScheme.textAndIconColorPrimary else MyukoTheme.colorScheme.textAndIconColorDisabled,
        )
        // A download status takes precedence over selection marks. Progress is truncated to a
        // whole percent, e.g. 0.456 shows "45%".
        val label = when (status) {
            EpisodeDownloadStatus.Downloaded -> "已缓存"
            is EpisodeDownloadStatus.Downloading -> "${(status.progress * 100).toInt()}%"
            EpisodeDownloadStatus.Waiting -> "等待中"
            EpisodeDownloadStatus.Paused -> "已暂停"
            EpisodeDownloadStatus.Failed -> "失败"
            // With no download status, a selected cell in multi-select shows "已选" ahead of the VIP
            // tag, and otherwise no label is drawn.
            EpisodeDownloadStatus.None -> when {
                isMultiSelect && selected -> "已选"
                episode.isVip -> "VIP"
                else -> null
            }
        }
        if (label != null) {
            Text(text = label, style = MyukoTheme.typography.bodySmall, color = MyukoTheme.colorScheme.textAndIconColorBrand)
        }
    }
}

@Composable
private fun BottomBar(state: DownloadSelectState, onAction: (DownloadSelectAction) -> Unit) {
    // Outside multi-select nothing is emitted, so the bar takes no space at all.
    if (!state.isMultiSelect) return
    Row(
        modifier = Modifier.fillMaxWidth().padding(MyukoTheme.paddings.medium),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(MyukoTheme.paddings.medium),
    ) {
        // The label depends on whether the current page alone is fully selected; the same action
        // toggles both ways.
        OutLineTextButton(
            text = if (state.isCurrentPageFullySelected()) "取消全选" else "全选本页",
            onClick = { onAction(DownloadSelectAction.ToggleSelectAll) },
        )
        // The count covers all selected episode numbers, and the button is disabled while none are
        // selected.
        UniversalButton(
            text = "缓存已选(${state.selectedEpisodeNumbers.size})",
            modifier = Modifier.weight(1f),
            enabled = state.selectedEpisodeNumbers.isNotEmpty(),
            loading = state.isSubmittingDownload,
            onClick = { onAction(DownloadSelectAction.RequestBatchDownload) },
        )
    }
}

/** Quality choice for the episodes about to be downloaded; confirming submits them. */
@Composable
private fun QualitySheet(
    sheet: QualitySheetState?,
    isSubmitting: Boolean,
    onAction: (DownloadSelectAction) -> Unit,
) {
    // The content returns early on a null sheet, so the reads below can use sheet without null
    // checks.
    ConfirmDialogScaffold(visible = sheet != null, onCancel = { onAction(DownloadSelectAction.DismissQualitySheet) }) {
        if (sheet == null) return@ConfirmDialogScaffold
        // The choice is local until confirmed. It resets to the model's selectedQualityCode
        // whenever that code or the quality list changes.
        var chosen by remember(sheet.selectedQualityCode, sheet.qualities) { mutableStateOf(sheet.selectedQualityCode) }
        SingleText(text = "选择清晰度（${sheet.episodes.size}集）", style = MyukoTheme.typography.bodyMedium)
        // Loading is checked first, then an error with a retry; the quality options show only when
        // neither applies.
        when {
            sheet.isLoading -> CircularProgressIndicator(Modifier.size(24.dp))
            sheet.errorMessage != null -> {
                SingleText(text = sheet.errorMessage, color = MyukoTheme.colorScheme.errorColor)
                OutLineTextButton(text = "重试", onClick = { onAction(DownloadSelectAction.RetryQualityLoad) })
            }
            else -> {
                sheet.qualities.forEach { option ->
                    SingleText(
                        text = option.quality.code,
                        style = MyukoTheme.typography.bodyMedium,
                        color = if (option.quality.code == chosen) {
                            MyukoTheme.colorScheme.textAndIconColorBrand
                        } else {
                            MyukoTheme.colorScheme.textAndIconColorPrimary
                        },
                        modifier = Modifier.fillMaxWidth().clickable { chosen = option.quality.code },
                    )
                }
                // quality is null when the chosen code is not in the loaded list, which keeps the
                // start button disabled.
                val quality = sheet.qualities.firstOrNull { it.quality.code == chosen }?.quality
                UniversalButton(
                    text = "开始缓存",
                    modifier = Modifier.fillMaxWidth(),
                    enabled = quality != null,
                    loading = isSubmitting,
                    onClick = { quality?.let { onAction(DownloadSelectAction.ConfirmQualityInSheet(it)) } },
                )
            }
        }
    }
}

/** Offered when the day's free downloads are used up: watch an ad, or go to the task centre. */
@Composable
private fun QuotaExhaustedSheet(state: DownloadSelectState, onAction: (DownloadSelectAction) -> Unit) {
    ConfirmDialogScaffold(
        visible = state.showQuotaExhaustedSheet,
        onCancel = { onAction(DownloadSelectAction.DismissQuotaExhaustedSheet) },
    ) {
        SingleText(text = "今日免费下载次数已用完", style = MyukoTheme.typography.bodyMedium)
        // The coin balance line appears only once exchange plans have loaded without error and the
        // list is non-empty.
        if (state.exchangeDataErrorMessage == null && !state.isExchangeDataLoading && state.exchangePlans.isNotEmpty()) {
            SingleText(
                text = "金币余额 ${state.coinBalance}，可兑换会员获取无限下载",
                style = MyukoTheme.typography.bodySmall,
                color = MyukoTheme.colorScheme.textAndIconColorSecondary,
            )
        }
        // The ad button shows a loading state while isAdLoading is set, and the welfare button
        // below is always available.
        UniversalButton(
            text = "看广告解锁下载",
            modifier = Modifier.fillMaxWidth(),
            loading = state.isAdLoading,
            onClick = { onAction(DownloadSelectAction.WatchAdForPrivilege) },
        )
        OutLineTextButton(
            text = "去福利中心",
            modifier = Modifier.fillMaxWidth(),
            onClick = { onAction(DownloadSelectAction.NavigateToWelfare) },
        )
    }
}
