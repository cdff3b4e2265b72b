/*
 * Draws a cell that fills its parent, with a 20dp icon box above a single line of 9sp text,
 * centred horizontally in a column pinned to the top start. A tap anywhere in the cell reports
 * HomeUiEvent.RankListClicked through onClick, and the caller decides where that event goes.
 */
package com.yy.myuko.shared.presentation.screen.main.home.component.header

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.yy.myuko.shared.presentation.screen.main.home.HomeUiEvent
import com.yy.myuko.shared.presentation.widget.SingleText

@Composable
fun RankListCell(
    icon: @Composable () -> Unit,
    text: String = "榜单",
    textColor: Color = Color.White,
    onClick: (HomeUiEvent) -> Unit,
) {
    // fillMaxSize makes the whole area given by the parent tappable, not only the icon and label.
    // A null indication shows no press feedback, and the remembered interaction source keeps one
    // instance across recompositions.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .clickable(
                onClick = {
                    onClick(HomeUiEvent.RankListClicked)
                },
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
                enabled = true,
            ),
        contentAlignment = Alignment.TopStart,
    ) {
        Column(
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The icon slot is constrained to 20dp and its content centred, so the label keeps the
            // same position whatever icon is supplied.
            Box(
                modifier = Modifier
                    .size(20.dp),
                contentAlignment = Alignment.Center
            ) {
                icon()
            }

            SingleText(
                text,
                color = textColor,
                fontSize = 9.sp,
            )
        }
    }
}
