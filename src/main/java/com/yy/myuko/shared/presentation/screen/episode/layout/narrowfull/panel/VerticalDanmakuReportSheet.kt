/*
 * Shows the danmaku report panel in a vertical sheet driven by DanmakuReportUiState, turning each
 * panel callback into an EpisodeAction sent through onAction. Dismissal, whether by the sheet or
 * by the panel, is ignored while a submission is in progress.
 */
package com.yy.myuko.shared.presentation.screen.episode.layout.narrowfull.panel

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import com.yy.myuko.shared.presentation.screen.episode.DanmakuReportUiState
import com.yy.myuko.shared.presentation.screen.episode.EpisodeAction

@Composable
internal fun VerticalDanmakuReportSheet(
    report: DanmakuReportUiState,
    onAction: (EpisodeAction) -> Unit
) {
    VerticalPanelSheet(
        visible = report.isVisible,
        onDismissRequest = {
            if (!report.isSubmitting) {
                // A dismiss request from the sheet sends the action directly, while the panel's
                // own dismiss callback hands the same action to hideSheet instead.
                onAction(EpisodeAction.DismissDanmakuReport)
            }
        },
        title = { Text("Report danmaku") }
    ) { hideSheet ->
        DanmakuReportPanel(
            selectedReason = report.reason,
            detail = report.detail,
            danmakuText = report.danmakuText,
            blockUser = report.blockUser,
            canBlock = report.canBlock,
            isSubmitting = report.isSubmitting,
            onReasonSelect = { reason -> onAction(EpisodeAction.SelectDanmakuReportReason(reason)) },
            onDetailChange = { detail -> onAction(EpisodeAction.ChangeDanmakuReportDetail(detail)) },
            onBlockUserChange = { selected -> onAction(EpisodeAction.ChangeDanmakuReportBlockUser(selected)) },
            onDismiss = { if (!report.isSubmitting) hideSheet { onAction(EpisodeAction.DismissDanmakuReport) } },
            onSubmit = { onAction(EpisodeAction.SubmitDanmakuReport) }
        )
    }
}
