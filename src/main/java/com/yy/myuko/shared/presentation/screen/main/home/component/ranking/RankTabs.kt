/*
 * Draws a wrapping row of small chip buttons, one per item, and highlights the chip whose position
 * equals the selected index. It keeps no state: a tap only emits an ItemClicked event, and the
 * highlight moves only when the caller passes a new index.
 */
package com.yy.myuko.shared.presentation.screen.main.home.component.ranking

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.runtime.Composable

import com.yy.myuko.core.ui.foundation.theme.MyukoTheme
import com.yy.myuko.core.ui.foundation.theme.spacing
import com.yy.myuko.shared.presentation.widget.SingleText
import com.yy.myuko.shared.presentation.widget.SmallButton
import com.yy.myuko.shared.presentation.widget.universalButtonColors

@Composable
fun RankTabs(
    selectedIndex: Int,
    items: List<RankTabsUiItem>,
    onEvent: (RankTabsEvent) -> Unit,
) {
    FlowRow(
        horizontalArrangement = Arrangement.spacedBy(MyukoTheme.spacing.medium),
    ) {
        // An index outside 0 until items.size, such as -1, highlights no chip; with index 1 and
        // three items, only the second chip is selected.
        items.forEachIndexed { index, item ->
            TagChip(
                text = item.text,
                selected = selectedIndex == index,
                onClick = {
                    onEvent(
                        RankTabsEvent.ItemClicked(
                            index = index,
                            item = item,
                        )
                    )
                },
            )
        }
    }
}

@Composable
private fun TagChip(
    text: String,
    selected: Boolean = true,
    onClick: () -> Unit,
) {
    val textColor = if (selected) MyukoTheme.colorScheme.brandColor else MyukoTheme.colorScheme.textAndIconColorSecondary
    // Selected chips get the brand color at alpha 0.1 behind brand-colored text, and only the
    // container color of the shared button colors is overridden.
    val containerColor = if (selected) MyukoTheme.colorScheme.brandColor.copy(0.1f)
    else MyukoTheme.colorScheme.bgColorContainer
    SmallButton(
        colors = universalButtonColors.copy(containerColor = containerColor),
        onClick = onClick,
    ) {
        SingleText(
            text = text,
            color = textColor,
            style = MyukoTheme.typography.bodySmall
        )
    }
}
