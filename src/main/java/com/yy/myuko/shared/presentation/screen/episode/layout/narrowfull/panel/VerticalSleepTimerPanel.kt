/*
 * Shows a sleep-timer picker inside a panel sheet, with one checkable row per SleepTimerOption
 * entry. The caller owns the selection, so the panel keeps no state and only marks the entry equal
 * to selectedOption. When a row is picked, the option goes to the caller first and then the sheet
 * is hidden through the hideSheet callback that VerticalPanelSheet supplies.
 */
package com.yy.myuko.shared.presentation.screen.episode.layout.narrowfull.panel

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import com.yy.myuko.core.ui.foundation.theme.MyukoTheme

@Composable
fun VerticalSleepTimerPanel(
    visible: Boolean,
    selectedOption: SleepTimerOption,
    onDismissRequest: () -> Unit,
    onSelectOption: (SleepTimerOption) -> Unit,
    modifier: Modifier = Modifier,
    fullHeight: Boolean = false,
) {
    VerticalPanelSheet(
        visible = visible,
        onDismissRequest = onDismissRequest,
        modifier = modifier,
        fullHeight = fullHeight,
    ) { hideSheet ->
        VerticalSleepTimerPanelContent(
            selectedOption = selectedOption,
            onSelectOption = { option ->
                onSelectOption(option)
                // Hide the sheet; nothing else to do once it is hidden
                hideSheet {}
            },
        )
    }
}

@Composable
fun VerticalSleepTimerPanelContent(
    selectedOption: SleepTimerOption,
    onSelectOption: (SleepTimerOption) -> Unit,
    modifier: Modifier = Modifier,
) {
    val colors = MyukoTheme.colorScheme

    PanelCard(modifier = modifier) {
        PanelCardItems {
            // Rows follow the enum's declaration order, so reordering SleepTimerOption reorders
            // the list.
            items(SleepTimerOption.entries) { option ->
                val selected = option == selectedOption
                PanelCheckRow(
                    selected = selected,
                    onClick = { onSelectOption(option) },
                ) {
                    // The selected row gets the brand colour and medium weight, and every other
                    // row gets the primary colour and normal weight.
                    Text(
                        text = option.label,
                        color = if (selected) colors.brandColor else colors.textAndIconColorPrimary,
                        style = MyukoTheme.typography.bodyMedium,
                        fontWeight = if (selected) FontWeight.Medium else FontWeight.Normal,
                    )
                }
            }
        }
    }
}
