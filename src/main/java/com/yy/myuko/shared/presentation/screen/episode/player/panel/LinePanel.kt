/*
 * Shows the play sources as a vertically scrolling list in a side sheet, under a header made of an
 * icon and a fixed label. A row is marked selected when its playerCode equals selectedPlayerCode.
 * Tapping a row reports that code and then asks the sheet to close.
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
import com.yy.myuko.shared.presentation.res.icon.PlaySource
import com.yy.myuko.shared.presentation.screen.episode.layout.narrowfull.panel.VerticalPlaySourcePanelItem

/**
 * selectedPlayerCode defaults to null. Each playerCode is passed to a String callback, so none is
 * null, and with the default no row is marked.
 */
@Composable
fun LinePanel(
    onDismissRequest: () -> Unit,
    items: List<VerticalPlaySourcePanelItem>,
    selectedPlayerCode: String? = null,
    onPlaySourceSelected: (String) -> Unit = {},
) {
    SideSheetLayout(
        onDismissRequest = onDismissRequest
    ) {
        // The padding comes before verticalScroll, so it stays fixed around the scrolling area
        // instead of scrolling with the rows.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(top = MyukoTheme.paddings.extraColossal)
                .padding(start = 112.dp, end = 58.dp)
                .verticalScroll(rememberScrollState())
            ,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.Start) {
                Icon(imageVector = AppIcons.PlaySource, tint = Color.White, contentDescription = null)
                Spacer(modifier = Modifier.width(MyukoTheme.paddings.extraSmall))
                Text(
                    text = "播放源",
                    color = Color.White,
                    style = MyukoTheme.typography.bodyMedium
                )
            }
            Spacer(modifier = Modifier.height(MyukoTheme.paddings.extraLarge))

            // Rows are compared by playerCode alone, so two items with the same code are both
            // marked selected. A spacer follows every row, including the last.
            items.forEach { source ->
                PanelRow(source.title, selected = source.playerCode == selectedPlayerCode) {
                    // The selection is reported before the dismiss request, so the caller already
                    // has the new code when the sheet closes.
                    onPlaySourceSelected(source.playerCode)
                    onDismissRequest()
                }
                Spacer(modifier = Modifier.height(MyukoTheme.paddings.medium))
            }
        }
    }
}
