/*
 * Shows a list of playback-speed choices inside a dismissible vertical panel and reports the value
 * the user picks. VerticalSpeedPanel passes visibility and dismissal through to VerticalPanelSheet
 * and puts VerticalSpeedPanelContent inside it. On a pick, it hands the value to the caller first
 * and then asks the sheet to hide. The caller owns selectedSpeed and must pass the new value back
 * before the highlight moves.
 */
package com.yy.myuko.shared.presentation.screen.episode.layout.narrowfull.panel

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import com.yy.myuko.core.ui.foundation.theme.MyukoTheme
import com.yy.myuko.shared.presentation.screen.episode.model.SpeedUiModel

/**
 * Used when the caller passes no speeds; the rows appear in this order, fastest first.
 */
private val DefaultSpeedOptions = listOf(
    SpeedUiModel(label = "4.0x", value = 4.0f),
    SpeedUiModel(label = "3.0x", value = 3.0f),
    SpeedUiModel(label = "2.0x", value = 2.0f),
    SpeedUiModel(label = "1.5x", value = 1.5f),
    SpeedUiModel(label = "1.25x", value = 1.25f),
    SpeedUiModel(label = "1.0x（默认）", value = 1.0f),
    SpeedUiModel(label = "0.75x", value = 0.75f),
)

/**
 * The sheet's content lambda supplies hideSheet, which is captured here so that a row click can
 * close the panel.
 */
@Composable
internal fun VerticalSpeedPanel(
    visible: Boolean,
    speeds: List<SpeedUiModel> = DefaultSpeedOptions,
    selectedSpeed: Float,
    onDismissRequest: () -> Unit,
    onSelectSpeed: (Float) -> Unit,
    modifier: Modifier = Modifier,
    showHandle: Boolean = false,
) {
    VerticalPanelSheet(
        visible = visible,
        onDismissRequest = onDismissRequest,
        modifier = modifier,
        showHandle = showHandle,
    ) { hideSheet ->
        VerticalSpeedPanelContent(
            speeds = speeds,
            selectedSpeed = selectedSpeed,
            onSelectSpeed = { speed ->
                onSelectSpeed(speed)
                // Close the sheet after a speed is picked; nothing to do once hidden
                hideSheet {}
            },
        )
    }
}

@Composable
fun VerticalSpeedPanelContent(
    speeds: List<SpeedUiModel>,
    selectedSpeed: Float,
    onSelectSpeed: (Float) -> Unit,
    modifier: Modifier = Modifier,
) {
    val colors = MyukoTheme.colorScheme

    PanelCard(modifier = modifier) {
        PanelCardItems(
            contentPadding = PaddingValues(horizontal = MyukoTheme.paddings.huge, vertical = MyukoTheme.paddings.huge),
        ) {
            items(speeds) { speed ->
                val isSelected = speed.value == selectedSpeed
                PanelCheckRow(
                    selected = isSelected,
                    onClick = { onSelectSpeed(speed.value) },
                ) {
                    Text(
                        text = speed.label,
                        style = MyukoTheme.typography.bodyMedium,
                        color = if (isSelected) colors.brandColor else colors.textAndIconColorPrimary,
                        fontWeight = if (isSelected) FontWeight.Medium else FontWeight.Normal,
                    )
                }
            }
        }
    }
}
