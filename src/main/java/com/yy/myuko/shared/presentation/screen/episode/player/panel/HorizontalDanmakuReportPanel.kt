/*
 * Wraps the shared danmaku report panel in a landscape side sheet. It adds only a title and the
 * sheet's dismissal; all state and callbacks pass straight through.
 */
package com.yy.myuko.shared.presentation.screen.episode.player.panel

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.yy.myuko.feature.videoplayer.ui.sheet.SideSheetLayout
import com.yy.myuko.shared.presentation.screen.episode.comment.ReportReason
import com.yy.myuko.shared.presentation.screen.episode.layout.narrowfull.panel.DanmakuReportPanel

/** The landscape player's danmaku report sheet; a tap outside it is a dismiss. */
@Composable
fun HorizontalDanmakuReportPanel(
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
) {
    // visible is always true, so the caller shows or hides the sheet by composing it or not.
    SideSheetLayout(
        visible = true,
        title = { Text("举报弹幕") },
        onDismissRequest = onDismiss,
    ) {
        // Passed by position in the report panel's parameter order. The same onDismiss serves both
        // the sheet and the panel, so both ways of closing end in one handler.
        DanmakuReportPanel(
            selectedReason,
            detail,
            danmakuText,
            blockUser,
            canBlock,
            isSubmitting,
            onReasonSelect,
            onDetailChange,
            onBlockUserChange,
            onDismiss,
            onSubmit,
            Modifier.fillMaxWidth(),
        )
    }
}
