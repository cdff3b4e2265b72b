/*
 * Shows a panel for picking a play source, with a placeholder message when the list is empty.
 * VerticalPlaySourcePanel wraps VerticalPlaySourcePanelContent in VerticalPanelSheet and passes it
 * the items and current selection. The content draws each item as a check row, and tapping one
 * reports its playerCode upward. After that report the sheet is asked to hide. The content
 * composable can also be used on its own, without a sheet.
 */
package com.yy.myuko.shared.presentation.screen.episode.layout.narrowfull.panel

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import com.yy.myuko.core.ui.foundation.theme.MyukoTheme

@Composable
fun VerticalPlaySourcePanel(
    visible: Boolean,
    items: List<VerticalPlaySourcePanelItem>,
    selectedCode: String?,
    onDismissRequest: () -> Unit,
    onSelectPlayer: (String) -> Unit,
    modifier: Modifier = Modifier,
    dismissible: Boolean = false,
) {
    VerticalPanelSheet(
        visible = visible,
        onDismissRequest = onDismissRequest,
        modifier = modifier,
        dismissible = dismissible,
        content = { hideSheet ->
            VerticalPlaySourcePanelContent(
                items = items,
                selectedCode = selectedCode,
                onSelectPlayer = { code ->
                    onSelectPlayer(code)
                    hideSheet {}
                },
            )
        },
    )
}

@Composable
fun VerticalPlaySourcePanelContent(
    items: List<VerticalPlaySourcePanelItem>,
    selectedCode: String?,
    onSelectPlayer: (String) -> Unit,
    modifier: Modifier = Modifier,
) {
    val colorScheme = MyukoTheme.colorScheme
    PanelCard(
        modifier = modifier,
    ) {
        PanelCardItems {
            // An empty list shows one text row with a "no play source" message in place of any
            // selectable rows.
            if (items.isEmpty()) {
                item {
                    Text(
                        text = "暂无播放源",
                        modifier = Modifier.padding(vertical = MyukoTheme.paddings.extraLarge),
                        color = colorScheme.textAndIconColorPrimary,
                        style = MyukoTheme.typography.bodyLarge,
                    )
                }
            } else {
                items(items) { item ->
                    val selected = item.playerCode == selectedCode
                    PanelCheckRow(
                        selected = selected,
                        onClick = { onSelectPlayer(item.playerCode) },
                    ) {
                        Text(
                            text = item.title,
                            color = if (selected) {
                                colorScheme.brandColor
                            } else {
                                colorScheme.textAndIconColorPrimary
                            },
                            style = if (selected) {
                                MyukoTheme.typography.titleSmall
                            } else {
                                MyukoTheme.typography.bodyMedium
                            },
                        )
                    }
                }
            }
        }
    }
}
