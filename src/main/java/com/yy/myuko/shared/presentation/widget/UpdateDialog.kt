/*
 * The new-version dialog. `UpdateDialog` maps the update state onto the callbacks and button
 * visibility of `UpdateDialogContent`, which draws the title, version line, scrollable notes and
 * buttons. The dialog frame comes from `ConfirmDialogScaffold`, which is given `onDismiss` as its
 * cancel action.
 */
package com.yy.myuko.shared.presentation.widget

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.yy.myuko.core.ui.foundation.theme.MyukoTheme

/**
 * 发现新版本弹窗。[updating] 时“立即更新”改走 [onUpdatingClick]（如提示正在更新），稍后提醒按钮隐藏；
 * 取消与点外部都走 [onDismiss]。
 */
@Composable
fun UpdateDialog(
    visible: Boolean,
    version: String,
    currentVersion: String,
    desc: String,
    fileSize: String,
    onConfirm: () -> Unit,
    onDismiss: () -> Unit,
    updating: Boolean = false,
    onUpdatingClick: (() -> Unit)? = null,
) {
    ConfirmDialogScaffold(visible = visible, onCancel = onDismiss) {
        // While `updating` is true, "立即更新" runs `onUpdatingClick`, or does nothing when that is
        // null, instead of `onConfirm`. The later-reminder button is hidden. Otherwise the button
        // confirms and the reminder shows.
        UpdateDialogContent(
            currentVersion = currentVersion,
            newVersion = version,
            updateContent = desc,
            onNoticeLater = onDismiss,
            onUpdateNow = if (updating) onUpdatingClick ?: {} else onConfirm,
            fileSize = fileSize,
            showNoticeButton = !updating,
        )
    }
}

/**
 * 弹窗内容：标题、版本与大小、可滚动的更新说明，底部“立即更新”与可选的“稍后提醒”。
 */
@Composable
fun UpdateDialogContent(
    currentVersion: String,
    newVersion: String,
    updateContent: String,
    onNoticeLater: () -> Unit,
    onUpdateNow: () -> Unit,
    fileSize: String,
    showNoticeButton: Boolean = false,
) {
    // The title, the version line, the notes and the buttons are stacked centred, with
    // `paddings.large` between them.
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(MyukoTheme.paddings.large),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        SingleText(
            text = "发现新版本",
            style = MyukoTheme.typography.titleMedium,
            color = MyukoTheme.colorScheme.textAndIconColorPrimary,
        )
        // Joins the three strings as they are. For example, "1.2", "1.3" and "20MB" give "1.2 →
        // 1.3 · 20MB" on one ellipsized line.
        SingleText(
            text = "$currentVersion → $newVersion · $fileSize",
            style = MyukoTheme.typography.bodySmall,
            color = MyukoTheme.colorScheme.textAndIconColorSecondary,
        )
        // `maxLines = Int.MAX_VALUE` lifts `SingleText`'s one-line default. Height is capped at
        // 200dp, and longer notes scroll inside that area.
        SingleText(
            text = updateContent,
            modifier = Modifier
                .fillMaxWidth()
                .heightIn(max = 200.dp)
                .verticalScroll(rememberScrollState()),
            style = MyukoTheme.typography.bodyMedium,
            color = MyukoTheme.colorScheme.textAndIconColorPrimary,
            maxLines = Int.MAX_VALUE,
        )
        // "立即更新" always shows. `showNoticeButton` defaults to false, so callers that want "稍后提醒"
        // must ask for it.
        UniversalButton(text = "立即更新", modifier = Modifier.fillMaxWidth(), onClick = onUpdateNow)
        if (showNoticeButton) {
            OutLineTextButton(text = "稍后提醒", modifier = Modifier.fillMaxWidth(), onClick = onNoticeLater)
        }
    }
}
