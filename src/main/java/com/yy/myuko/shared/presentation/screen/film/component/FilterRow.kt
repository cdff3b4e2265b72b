/*
 * Draws one horizontally scrolling row of filter options as text pills. It highlights the option
 * at selectedIndex and reports clicks by position, and it holds no selection state of its own.
 */
package com.yy.myuko.shared.presentation.screen.film.component

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import com.yy.myuko.core.ui.foundation.theme.MyukoTheme
import com.yy.myuko.shared.presentation.widget.SingleText

/**
 * 一行可横向滚动的筛选项；[selectedIndex] 处高亮，点击回调所点的下标。
 */
@Composable
fun FilterRow(
    titles: List<String>,
    selectedIndex: Int,
    onSelectItem: (Int) -> Unit,
    modifier: Modifier = Modifier,
) {
    val theme = MyukoTheme
    // LazyRow composes only the visible options. The huge horizontal content padding insets the
    // first and last pills from the edges while still letting them scroll into that space.
    LazyRow(
        modifier = modifier.fillMaxWidth(),
        contentPadding = PaddingValues(horizontal = theme.paddings.huge),
        horizontalArrangement = Arrangement.spacedBy(theme.paddings.small),
    ) {
        // Selection is by index, so an out-of-range selectedIndex such as -1 highlights nothing.
        itemsIndexed(titles) { index, title ->
            val selected = index == selectedIndex
            // The background comes before clickable and padding, so the highlight and the touch
            // area both cover the padding. Unselected items use a transparent fill and the
            // secondary text colour.
            SingleText(
                text = title,
                modifier = Modifier
                    .background(
                        color = if (selected) theme.colorScheme.brandColorContainer else Color.Transparent,
                        shape = theme.shapes.full,
                    )
                    .clickable { onSelectItem(index) }
                    .padding(horizontal = theme.paddings.large, vertical = theme.paddings.small),
                color = if (selected) theme.colorScheme.brandColor else theme.colorScheme.textAndIconColorSecondary,
                style = theme.typography.bodyMedium,
            )
        }
    }
}
