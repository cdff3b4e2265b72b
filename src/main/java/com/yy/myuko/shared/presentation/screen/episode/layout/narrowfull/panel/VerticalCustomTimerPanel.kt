/*
 * Lets the user pick a custom sleep-timer length inside a VerticalPanelSheet. Two integer sliders
 * hold hours from 0 to 23 and minutes from 0 to 59, and the confirm button closes the sheet before
 * passing both values to onConfirm. The chosen values live in this composable's remembered state,
 * not in the sheet.
 */
package com.yy.myuko.shared.presentation.screen.episode.layout.narrowfull.panel

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Slider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.yy.myuko.core.ui.foundation.theme.MyukoTheme
import com.yy.myuko.shared.presentation.widget.SmallButton
import kotlin.math.roundToInt

/** The sleep timer's own duration: hours and minutes, handed to [onConfirm] when confirmed. */
@Composable
fun VerticalCustomTimerPanel(
    visible: Boolean,
    onDismissRequest: () -> Unit,
    onConfirm: (hours: Int, minutes: Int) -> Unit,
    modifier: Modifier = Modifier,
    fullHeight: Boolean = false,
) {
    // Starts at 0 hours 30 minutes. The state sits outside VerticalPanelSheet, which drops its
    // content while hidden, so the last choice survives a close and reopen as long as this
    // composable stays in composition.
    var hours by remember { mutableIntStateOf(0) }
    var minutes by remember { mutableIntStateOf(30) }
    VerticalPanelSheet(
        visible = visible,
        onDismissRequest = onDismissRequest,
        modifier = modifier,
        fullHeight = fullHeight,
        title = { Text("自定义定时", color = MyukoTheme.colorScheme.textAndIconColorPrimary, style = MyukoTheme.typography.titleSmall) },
    ) { hideSheet ->
        Column(
            Modifier.padding(MyukoTheme.paddings.huge),
            verticalArrangement = Arrangement.spacedBy(MyukoTheme.paddings.medium),
        ) {
            TimerSlider("小时", hours, 23) { hours = it }
            TimerSlider("分钟", minutes, 59) { minutes = it }
            // hideSheet first reports onDismissRequest and then runs onConfirm, so the sheet is
            // already closing when the values arrive.
            SmallButton(
                onClick = { hideSheet { onConfirm(hours, minutes) } },
                modifier = Modifier.fillMaxWidth(),
            ) {
                Text("确定")
            }
        }
    }
}

/**
 * One labelled integer slider from 0 to max. With steps = max - 1 the track has max + 1 stops, one
 * per whole number: for max 59 that is 58 inner steps plus both ends, or 60 values. Each float the
 * slider reports is rounded before it reaches onValueChange.
 */
@Composable
private fun TimerSlider(label: String, value: Int, max: Int, onValueChange: (Int) -> Unit) {
    val color = MyukoTheme.colorScheme.textAndIconColorPrimary
    Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
        Text(label, Modifier.width(48.dp), color = color, style = MyukoTheme.typography.bodyMedium)
        Slider(
            value = value.toFloat(),
            onValueChange = { onValueChange(it.roundToInt()) },
            modifier = Modifier.weight(1f),
            valueRange = 0f..max.toFloat(),
            steps = max - 1,
        )
        // Shows the current whole value at a fixed 32 dp width beside the slider.
        Text("$value", Modifier.width(32.dp).padding(start = MyukoTheme.paddings.small), color = color)
    }
}
