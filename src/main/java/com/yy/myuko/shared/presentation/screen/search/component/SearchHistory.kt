/*
 * Renders a search-history panel: a header row with a clear icon, keyword chips in a wrapping
 * flow, and a confirm dialog for deleting one entry. Local state decides how many chips show (the
 * first eight, or all of them once expanded) and which keyword is waiting for deletion. Tapping a
 * chip passes it to onClick. Long-pressing stores it as the delete candidate, and confirming the
 * dialog hands that candidate to onDelete. The clear icon calls onClear directly, with no dialog.
 */
package com.yy.myuko.shared.presentation.screen.search.component

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import com.yy.myuko.core.ui.foundation.theme.MyukoTheme
import com.yy.myuko.shared.presentation.res.icon.AppIcons
import com.yy.myuko.shared.presentation.res.icon.ChevronDown
import com.yy.myuko.shared.presentation.res.icon.Clear
import com.yy.myuko.shared.presentation.screen.search.SearchScreenWidgets
import com.yy.myuko.shared.presentation.widget.ConfirmDialog
import com.yy.myuko.shared.presentation.widget.SingleText

/**
 * Every callback receives the keyword text itself, so duplicate strings in keywords cannot be told
 * apart by the caller.
 */
@Composable
fun SearchScreenWidgets.SearchHistory(
    keywords: List<String>,
    onClick: (String) -> Unit,
    onDelete: (String) -> Unit,
    onClear: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Returns before any state is remembered, so an empty list draws nothing at all, including no
    // header and no dialog.
    if (keywords.isEmpty()) return
    // Collapsed by default; the flag lives only in this composition.
    var isExpanded by remember { mutableStateOf(false) }
    // With 12 keywords collapsed, this shows indices 0 to 7; take(8) on a list of 5 simply returns
    // all 5.
    val visibleKeywords = if (isExpanded) keywords else keywords.take(8)
    // Uses the same limit as take(8): exactly 8 keywords shows all of them with no toggle, while 9
    // shows eight plus the chevron.
    val showExpand = keywords.size > 8

    // 长按删除确认弹窗
    val deleteCandidate = remember { mutableStateOf<String?>(null) }
    // let only binds the theme to a short name for the paddings, colors and typography used below.
    MyukoTheme.let { theme ->
        Column(
            modifier = modifier
                .fillMaxWidth()
                .padding(
                    horizontal = theme.paddings.huge,
                    vertical = theme.paddings.large,
                ),
            verticalArrangement = Arrangement.spacedBy(theme.paddings.large),
            horizontalAlignment = Alignment.Start,
        ) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Text(
                    text = "搜索历史",
                    style = theme.typography.titleMedium,
                )

                // Clears the whole history immediately through onClear; indication = null
                // suppresses the press ripple on this 16 dp icon.
                Icon(
                    imageVector = AppIcons.Clear,
                    contentDescription = null,
                    modifier = Modifier.size(16.dp).clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null,
                        onClick = { onClear() },
                    ),
                    tint = theme.colorScheme.textAndIconColorAverage,
                )
            }

            BoxWithConstraints(
                modifier = Modifier.fillMaxWidth(),
            ) {
                // Caps each chip at 40% of the available width, so a 360 dp row gives 144 dp and a
                // long keyword is ellipsized instead of filling a row.
                val maxTagWidth = maxWidth * 0.4f // 设置tag的最大宽度

                // maxLines = Int.MAX_VALUE leaves the row count unlimited; collapsing works by
                // trimming the list, not through FlowRow.
                FlowRow(
                    modifier = Modifier
                        .fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(theme.paddings.medium),
                    verticalArrangement = Arrangement.spacedBy(theme.paddings.large),
                    maxLines = Int.MAX_VALUE
                ) {
                    // Modifier order matters here: clip precedes combinedClickable so the press
                    // area follows the circle, and padding comes after it so the padded space is
                    // still clickable.
                    visibleKeywords.forEach { keyword ->
                        Box(
                            modifier = Modifier
                                .widthIn(max = maxTagWidth)
                                .background(
                                    theme.colorScheme.bgColorSecondaryPage,
                                    shape = CircleShape,
                                )
                                .clip(CircleShape)
                                .combinedClickable(
                                    onClick = { onClick(keyword) },
                                    onLongClick = { deleteCandidate.value = keyword },
                                )
                                .padding(
                                    horizontal = theme.paddings.mediumLarge,
                                    vertical = theme.paddings.small,
                                ),
                            contentAlignment = Alignment.TopStart,
                        ) {
                            // One line with Ellipsis keeps every chip the same height even when
                            // the width cap cuts the text.
                            SingleText(
                                text = keyword,
                                overflow = TextOverflow.Ellipsis,
                                maxLines = 1,
                                style = theme.typography.bodySmall,
                            )
                        }
                    }
                    if (showExpand) {
                        // The chevron is placed as the last item in the flow, after the visible
                        // chips; rotating by 180 degrees when expanded makes it point the other
                        // way.
                        Icon(
                            imageVector = AppIcons.ChevronDown,
                            contentDescription = null,
                            modifier = Modifier
                                .size(28.dp)
                                .background(
                                    theme.colorScheme.bgColorSecondaryPage,
                                    shape = CircleShape,
                                )
                                .padding(theme.paddings.small)
                                .rotate(if (isExpanded) 180f else 0f)
                                .clickable(
                                    interactionSource = remember { MutableInteractionSource() },
                                    indication = null,
                                    onClick = { isExpanded = !isExpanded },
                                ),
                            tint = theme.colorScheme.textAndIconColorAverage,
                        )
                    }
                }
            }
        }
        // Shown whenever a candidate is set. onConfirm reads the candidate before nulling it;
        // swapping those two lines would pass nothing to onDelete. Cancel only drops the
        // candidate.
        ConfirmDialog(
            visible = deleteCandidate.value != null,
            msg = "确认删除该条记录？",
            onCancel = { deleteCandidate.value = null },
            onConfirm = {
                deleteCandidate.value?.let(onDelete)
                deleteCandidate.value = null
            },
        )
    }
}
