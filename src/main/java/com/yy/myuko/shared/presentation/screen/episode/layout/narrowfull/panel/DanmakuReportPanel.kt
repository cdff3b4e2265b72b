package com.yy.myuko.shared.presentation.screen.episode.layout.narrowfull.panel

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.yy.myuko.shared.presentation.screen.episode.comment.ReportReason

/**
 * The report form of a danmaku: the comment report form over the [danmakuText], whose submit does
 * nothing while [isSubmitting] (a report already on its way).
 */
@Composable
fun DanmakuReportPanel(
    selectedReason: ReportReason?,
    detail: String,
    danmakuText: String,
    blockUser: Boolean,
    canBlock: Boolean,
    isSubmitting: Boolean,
    onReasonSelect: (ReportReason) -> Unit,
    onDetailChange: (String) -> Unit,
    onBlockUserChange: (Boolean) -> Unit,
    onDismiss: () -> Unit,
    onSubmit: () -> Unit,
    modifier: Modifier = Modifier,
) {
    CommentReportPanel(
        selectedReason = selectedReason,
        description = detail,
        targetComment = danmakuText,
        blockUser = blockUser,
        canBlock = canBlock,
        onReasonChange = onReasonSelect,
        onDescriptionChange = onDetailChange,
        onBlockUserChange = onBlockUserChange,
        onDismiss = onDismiss,
        onSubmit = { if (!isSubmitting) onSubmit() },
        modifier = modifier,
    )
}
