/*
 * Shows a side sheet that lists playback speeds, marks one as selected and reports the speed the
 * user picks. The caller can pass its own speeds or use a default list built from the shared speed
 * options. Tapping a row first passes that row's float value to onClick and then calls
 * onDismissRequest, so the sheet closes after every choice.
 */
package com.yy.myuko.shared.presentation.screen.episode.player.panel

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.yy.myuko.core.ui.foundation.theme.MyukoTheme
import com.yy.myuko.feature.videoplayer.ui.sheet.SideSheetLayout
import com.yy.myuko.shared.presentation.res.icon.AppIcons
import com.yy.myuko.shared.presentation.res.icon.PlaySpeed
import com.yy.myuko.shared.presentation.screen.episode.model.SpeedUiModel
import com.yy.myuko.shared.presentation.screen.episode.model.playbackSpeedOptions

/**
 * The default items reverse playbackSpeedOptions, so index 0, which is also the default selection,
 * is the last entry of that list. An option of 1.5 becomes the label "1.5X" with the value 1.5f.
 * selectedIndex is matched by position only, so an index outside items leaves no row marked.
 */
@Composable
fun SpeedPanel(
    onDismissRequest: () -> Unit,
    items: List<SpeedUiModel> = playbackSpeedOptions.asReversed().map { speed ->
        SpeedUiModel(
            label = "${speed}X",
            value = speed.toFloat(),
        )
    },
    selectedIndex: Int = 0,
    onClick: (Float) -> Unit
) {
    SideSheetLayout(onDismissRequest = onDismissRequest) {
        // The sheet content scrolls vertically, so a long speed list stays reachable even when it
        // is taller than the sheet.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(top = MyukoTheme.paddings.extraColossal)
                .padding(start = 112.dp, end = 58.dp)
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Row(
                verticalAlignment = Alignment.CenterVertically
            ) {
                Icon(
                    imageVector = AppIcons.PlaySpeed,
                    contentDescription = null,
                    tint = Color.White
                )
                Spacer(modifier = Modifier.width(MyukoTheme.paddings.extraSmall))

                Text(
                    "视频倍速",
                    color = Color.White,
                    style = MyukoTheme.typography.bodyMedium
                )
            }
            Spacer(modifier = Modifier.height(MyukoTheme.paddings.extraLarge))
            // Each row sends its speed before it asks the sheet to close, so the caller gets the
            // new value before the dismissal runs.
            items.forEachIndexed { index, item ->
                PanelRow(
                    label = item.label,
                    selected = index == selectedIndex,
                    onClick = { 
                        onClick(item.value)
                        onDismissRequest()
                    }
                )
                // A spacer follows every row, including the last one, which leaves a gap below the
                // final option.
                Spacer(modifier = Modifier.height(MyukoTheme.paddings.medium))
            }
        }
    }
}
