/*
 * Provides Compose pieces for the bind-email dialog: a centered title, a hint line, and a preview
 * rendering BindEmailDialogContent from a default BindingEmailUiState with actions discarded. All
 * are ColumnScope extensions, callable only inside a Column.
 */
package com.yy.myuko.shared.presentation.screen.bindingemail

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

import com.yy.myuko.core.ui.foundation.theme.MyukoTheme

@Composable
internal fun ColumnScope.composeSafetyHint() {
    // Only bodySmall's font size is taken, not its full text style.
    Text(
        text = "为保障您的账号安全，避免手机号登录/找回受限，建议绑定常用邮箱",
        color = MyukoTheme.colorScheme.textAndIconColorAverage,
        fontSize = MyukoTheme.typography.bodySmall.fontSize,
    )
}

// No-op action handler used by the preview
private fun ignoreAction(action: BindingEmailAction) = Unit

@Composable
private fun ColumnScope.composeEmailPreview() {
    BindEmailDialogContent(BindingEmailUiState(), ::ignoreAction)
}

@Composable
internal fun ColumnScope.composeBindEmailTitle() {
    // align works here only because of the ColumnScope receiver.
    Text(
        modifier = Modifier.align(Alignment.CenterHorizontally),
        text = "绑定邮箱",
        style = MyukoTheme.typography.bodyLarge.copy(
            color = MyukoTheme.colorScheme.textAndIconColorPrimary,
        )
    )
}
