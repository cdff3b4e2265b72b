/*
 * Draws the bottom bar shown while a list is in edit mode, with a select-all toggle on the left
 * and a delete action pushed to the right by SpaceBetween. The bar holds no state of its own. The
 * caller passes every value in and receives taps through onToggleSelectAll and onAction.
 * allSelected picks the toggle's icon and text and also which delete label is shown. enabled
 * controls whether the delete text responds to taps and which color it uses.
 */
package com.yy.myuko.shared.presentation.widget

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.unit.dp
import com.yy.myuko.core.ui.foundation.theme.MyukoTheme
import com.yy.myuko.shared.presentation.res.icon.AppIcons
import com.yy.myuko.shared.presentation.res.icon.Check1
import com.yy.myuko.shared.presentation.res.icon.Circle

/**
 * selectedCount is only displayed, never checked. For example, 3 with allSelected false renders
 * deleteLabel followed by 3 in full-width parentheses.
 */
@Composable
fun EditableListBottomBar(
    allSelected: Boolean,
    enabled: Boolean,
    selectedCount: Int,
    onToggleSelectAll: () -> Unit,
    onAction: () -> Unit,
    modifier: Modifier = Modifier,
    deleteLabel: String = "删除",
    deleteAllLabel: String = "全部删除",
) {
    val t = MyukoTheme
    val borderColor = t.colorScheme.componentBorder
    Row(
        modifier = modifier
            .fillMaxWidth()
            // top border line
            .drawBehind {
                // Draws a horizontal line along the top edge (y = 0) across the full width, with
                // 1.dp converted to pixels at the current density.
                drawLine(
                    color = borderColor,
                    start = Offset.Zero,
                    end = Offset(size.width, 0f),
                    strokeWidth = 1.dp.toPx(),
                )
            }
            .background(t.colorScheme.bgColorPage)
            .navigationBarsPadding()
            .padding(horizontal = t.paddings.huge, vertical = t.paddings.large),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The icon and text form one tap target with no ripple because indication is null.
        // remember keeps the same interaction source across recompositions.
        Row(
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(t.paddings.extraSmall),
            modifier = Modifier.clickable(
                indication = null,
                interactionSource = remember { MutableInteractionSource() },
                onClick = onToggleSelectAll,
            ),
        ) {
            // tint is Color.Unspecified so the colors passed into the icon builders are kept: the
            // brand color for the checked icon and the disabled color for the empty circle.
            Icon(
                imageVector = if (allSelected) AppIcons.Check1(
                    SolidColor(t.colorScheme.brandColor)
                ) else
                    AppIcons.Circle(
                        SolidColor(
                            t.colorScheme.textAndIconColorDisabled
                        )
                    ),
                contentDescription = if (allSelected) "取消全选" else "全选",
                modifier = Modifier.size(16.dp),
                tint = Color.Unspecified,
            )
            Text(
                text = if (allSelected) "取消全选" else "全选",
                style = t.typography.bodyMedium,
            )
        }
        // When enabled is false, the clickable ignores taps and the label switches to the disabled
        // color, so onAction fires only while enabled is true.
        Text(
            text = if (allSelected) "$deleteAllLabel（$selectedCount）" else "$deleteLabel（$selectedCount）",
            color = if (enabled) t.colorScheme.errorColor else t.colorScheme.textAndIconColorDisabled,
            style = t.typography.bodyMedium,
            modifier = Modifier.clickable(
                indication = null,
                interactionSource = remember { MutableInteractionSource() },
                enabled = enabled,
                onClick = onAction,
            ),
        )
    }
}
