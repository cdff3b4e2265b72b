/*
 * Shows a right-aligned row of sort options for a comment list and reports a change of order. The
 * row is a selectable group and each label a radio-button selectable, so accessibility services
 * treat the options as one single-choice set. Selection is not held here; the caller passes
 * selectedSort back in.
 */
package com.yy.myuko.shared.presentation.screen.episode.comment.widget

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.selection.selectable
import androidx.compose.foundation.selection.selectableGroup
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.font.FontWeight
import com.yy.myuko.core.ui.foundation.theme.MyukoTheme
import com.yy.myuko.shared.domain.comment.repository.CommentSortType

/** The order of a comment list: hot or new, [selectedSort] marked; a tap reports the other one. */
@Composable
fun CommentSortSelector(
    selectedSort: CommentSortType,
    onSortSelected: (CommentSortType) -> Unit,
    modifier: Modifier = Modifier,
) {
    // selectableGroup marks the options as mutually exclusive for accessibility. Arrangement.End
    // keeps them at the right edge.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .selectableGroup()
            .padding(horizontal = MyukoTheme.paddings.huge),
        horizontalArrangement = Arrangement.End,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // One label per CommentSortType entry in declared order. HOT gets its own label, and every
        // other entry gets the second label.
        CommentSortType.entries.forEach { sort ->
            val selected = sort == selectedSort
            // A tap on the option already selected does nothing, so onSortSelected fires only on a
            // real change. remember(sort) gives each option its own interaction source.
            Text(
                text = if (sort == CommentSortType.HOT) "最热" else "最新",
                modifier = Modifier
                    .selectable(
                        selected = selected,
                        role = Role.RadioButton,
                        interactionSource = remember(sort) { MutableInteractionSource() },
                        indication = null,
                        onClick = { if (!selected) onSortSelected(sort) },
                    )
                    .padding(MyukoTheme.paddings.medium),
                color = if (selected) MyukoTheme.colorScheme.textAndIconColorPrimary else MyukoTheme.colorScheme.textAndIconColorAverage,
                fontWeight = if (selected) FontWeight.Medium else FontWeight.Normal,
                style = MyukoTheme.typography.bodySmall,
            )
        }
    }
}
