/*
 * Renders a one-line hint urging email binding, in the theme's average text color at bodySmall
 * size; being private, only this file can call it.
 */
package com.yy.myuko.shared.presentation.screen.bindingemail

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

import com.yy.myuko.core.ui.foundation.theme.MyukoTheme

@Composable
private fun ColumnScope.composeBindingEmailHint() {
    Text(
        text = "为保障您的账号安全，建议您绑定常用邮箱",
        color = MyukoTheme.colorScheme.textAndIconColorAverage,
        fontSize = MyukoTheme.typography.bodySmall.fontSize
    )
}
