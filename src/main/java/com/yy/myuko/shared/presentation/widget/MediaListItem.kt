package com.yy.myuko.shared.presentation.widget

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.yy.myuko.core.ui.foundation.theme.MyukoTheme

/**
 * 横向媒体列表项：可选的前置区（如编辑态的勾选框）后接内容（封面与文字）。整行可点击。
 */
@Composable
fun HorizontalMediaListItem(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    leading: @Composable RowScope.() -> Unit = {},
    content: @Composable RowScope.() -> Unit,
) {
    Row(
        modifier = modifier.fillMaxWidth().clickable(onClick = onClick),
        horizontalArrangement = Arrangement.spacedBy(MyukoTheme.paddings.large),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        leading()
        content()
    }
}
