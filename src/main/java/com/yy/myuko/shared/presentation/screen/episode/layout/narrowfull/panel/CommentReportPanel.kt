/*
 * Shows the report form for a comment or review and hands every edit back to the caller. The panel
 * reads all values from its arguments and holds no state, so each callback must lead to new
 * arguments before the form changes on screen. Reasons come from the ReportReason entries in
 * declared order, and the description is capped at 200 characters. The block option exists only
 * when canBlock is true. Cancel and submit only call their callbacks.
 */
package com.yy.myuko.shared.presentation.screen.episode.layout.narrowfull.panel

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.selection.selectable
import androidx.compose.foundation.selection.toggleable
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material3.Checkbox
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp
import com.yy.myuko.core.ui.foundation.theme.MyukoTheme
import com.yy.myuko.shared.presentation.screen.episode.comment.ReportReason
import com.yy.myuko.shared.presentation.widget.SmallButton

/** Longest description the report takes. */
private const val DescriptionMaxLength = 200

/**
 * The report form of a comment or review: the reported [targetComment] text, a reason (the
 * [selectedReason] marked), an optional [description], and, when [canBlock], whether to block the
 * author too ([blockUser]). Every change goes out through its callback; the panel keeps no state.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun CommentReportPanel(
    selectedReason: ReportReason?,
    description: String,
    targetComment: String,
    blockUser: Boolean,
    canBlock: Boolean,
    onReasonChange: (ReportReason) -> Unit,
    onDescriptionChange: (String) -> Unit,
    onBlockUserChange: (Boolean) -> Unit,
    onDismiss: () -> Unit,
    onSubmit: () -> Unit,
    modifier: Modifier = Modifier,
) {
    val colors = MyukoTheme.colorScheme
    Column(
        modifier = modifier.padding(horizontal = MyukoTheme.paddings.huge, vertical = MyukoTheme.paddings.large),
        verticalArrangement = Arrangement.spacedBy(MyukoTheme.paddings.large),
    ) {
        // The quoted target is cut to three lines so a long comment cannot push the form off
        // screen.
        Text(
            text = targetComment,
            modifier = Modifier
                .fillMaxWidth()
                .clip(MyukoTheme.shapes.small)
                .background(colors.bgColorSecondaryContainer)
                .padding(MyukoTheme.paddings.medium),
            color = colors.textAndIconColorAverage,
            style = MyukoTheme.typography.bodySmall,
            maxLines = 3,
        )
        Text("举报理由", color = colors.textAndIconColorPrimary, style = MyukoTheme.typography.bodyMedium)
        FlowRow(
            horizontalArrangement = Arrangement.spacedBy(MyukoTheme.paddings.medium),
            verticalArrangement = Arrangement.spacedBy(MyukoTheme.paddings.medium),
        ) {
            // Every reason is a radio-style chip. A tap calls onReasonChange even on the chip
            // already selected, and the highlight follows selectedReason, not the tap.
            ReportReason.entries.forEach { reason ->
                val selected = reason == selectedReason
                Text(
                    text = reason.text,
                    modifier = Modifier
                        .clip(MyukoTheme.shapes.full)
                        .background(if (selected) colors.brandColorContainer else colors.bgColorSecondaryContainer)
                        .selectable(selected = selected, role = Role.RadioButton) { onReasonChange(reason) }
                        .padding(horizontal = MyukoTheme.paddings.large, vertical = MyukoTheme.paddings.small),
                    color = if (selected) colors.textAndIconColorBrand else colors.textAndIconColorPrimary,
                    style = MyukoTheme.typography.bodySmall,
                )
            }
        }
        // A minimum height of 72 dp gives an empty description a visible box. The hint and the
        // field share this box, with the hint drawn underneath.
        Box(
            Modifier
                .fillMaxWidth()
                .heightIn(min = 72.dp)
                .clip(MyukoTheme.shapes.small)
                .background(colors.bgColorSecondaryContainer)
                .padding(MyukoTheme.paddings.medium),
        ) {
            // The hint shows only while the caller's description is empty and disappears with the
            // first character.
            if (description.isEmpty()) {
                Text("补充说明（选填）", color = colors.textAndIconColorDisabled, style = MyukoTheme.typography.bodySmall)
            }
            // An edit that would exceed the limit is dropped whole, not cut. For example, pasting
            // 50 characters into 180 gives 230, so the callback is skipped and the field keeps its
            // old text.
            BasicTextField(
                value = description,
                onValueChange = { value -> if (value.length <= DescriptionMaxLength) onDescriptionChange(value) },
                modifier = Modifier.fillMaxWidth(),
                textStyle = MyukoTheme.typography.bodySmall.copy(color = colors.textAndIconColorPrimary),
                cursorBrush = SolidColor(colors.brandColor),
            )
        }
        // Without canBlock the block row is absent, whatever blockUser holds.
        if (canBlock) {
            // The whole row is the toggle, so a tap on the text also flips the option. The
            // checkbox gets a null handler, leaving only the row to handle clicks and mark the
            // checkbox role.
            Row(
                modifier = Modifier.toggleable(value = blockUser, role = Role.Checkbox, onValueChange = onBlockUserChange),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Checkbox(checked = blockUser, onCheckedChange = null)
                Text("同时屏蔽该用户", color = colors.textAndIconColorPrimary, style = MyukoTheme.typography.bodySmall)
            }
        }
        // spacedBy with Alignment.End packs the two buttons at the right with a large gap between
        // them.
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(MyukoTheme.paddings.large, Alignment.End),
        ) {
            SmallButton(onClick = onDismiss) { Text("取消") }
            // Submit calls onSubmit whether or not a reason is chosen.
            SmallButton(onClick = onSubmit) { Text("提交") }
        }
    }
}
