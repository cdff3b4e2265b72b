/*
 * A vertical section: a title row on top, followed by the caller's content. `contentPadding`
 * surrounds both, and the caller's arrangement and alignment apply to the whole column.
 */
package com.yy.myuko.shared.presentation.widget

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

/**
 * 带标题的区块：[titleRow] 一行在上，[content] 在下；[contentPadding] 留在整块四周。
 */
@Composable
fun TitleScaffold(
    titleRow: @Composable RowScope.() -> Unit,
    modifier: Modifier = Modifier,
    contentPadding: PaddingValues = PaddingValues(),
    verticalArrangement: Arrangement.Vertical = Arrangement.Top,
    horizontalAlignment: Alignment.Horizontal = Alignment.Start,
    content: @Composable ColumnScope.() -> Unit,
) {
    // `fillMaxWidth` comes before the padding, so the padding insets the title and content inside
    // a full-width block. `verticalArrangement` spaces the title row and every child emitted by
    // `content` alike.
    Column(
        modifier = modifier.fillMaxWidth().padding(contentPadding),
        verticalArrangement = verticalArrangement,
        horizontalAlignment = horizontalAlignment,
    ) {
        // `content` is not wrapped, so its children become siblings of this row in the column, and
        // `horizontalAlignment` positions this row too.
        Row(verticalAlignment = Alignment.CenterVertically, content = titleRow)
        content()
    }
}
