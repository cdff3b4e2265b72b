/*
 * Draws one tappable entry in the calendar's day strip: a centered column with a relative
 * day-or-week label above the date in month-day form. The selected flag sets the title color and
 * weight, the container fill and the corner shape. The caller owns selection and must pass the new
 * value back in after onClick, since nothing here changes it. Taps give no visual press feedback.
 */
package com.yy.myuko.shared.presentation.screen.calendar.component

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp

import com.yy.myuko.core.ui.foundation.theme.MyukoTheme
import com.yy.myuko.shared.presentation.screen.calendar.formatToMMddDash
import com.yy.myuko.shared.presentation.screen.calendar.relativeDayOrWeekLabel

import kotlinx.datetime.LocalDate

@Composable
fun DayTab(
    date: LocalDate,
    selected: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Only the title reacts to selection; the subtitle style below is the same in both states.
    val titleStyle = MyukoTheme.typography.titleSmall.copy(
        color = if (selected) MyukoTheme.colorScheme.brandColor else MyukoTheme.colorScheme.textAndIconColorAverage,
        fontWeight = if (selected) FontWeight.Medium else FontWeight.Normal,
        textAlign = TextAlign.Center
    )
    val subTitleStyle = MyukoTheme.typography.labelMedium.copy(
        color = MyukoTheme.colorScheme.textAndIconColorPrimary,
        letterSpacing = 0.22.sp,
        textAlign = TextAlign.Center
    )
    // Modifier order matters here. The background comes before padding, so the fill covers the
    // padded area. Clickable also sits outside the padding, so the whole padded box takes taps.
    // When unselected the fill is transparent, so the differing shape has no visible effect. The
    // remembered interaction source keeps one instance across recompositions, and indication =
    // null removes the ripple.
    Column(
        modifier.background(
            color = if (selected) MyukoTheme.colorScheme.brandColorContainer else Color.Transparent,
            shape = if (selected) MyukoTheme.shapes.mediumSmall else MyukoTheme.shapes.smallMedium
        ).clickable(
            interactionSource = remember { MutableInteractionSource() },
            indication = null,
            enabled = true,
            onClick = onClick
        ).padding(PaddingValues(
            start = MyukoTheme.paddings.extraLarge,
            top = MyukoTheme.paddings.small,
            end = MyukoTheme.paddings.extraLarge,
            bottom = MyukoTheme.paddings.medium
        )),
        verticalArrangement = Arrangement.spacedBy(MyukoTheme.paddings.extraSmall, Alignment.CenterVertically),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The title and subtitle are separated by the column's extraSmall spacing and centered
        // vertically within it.
        Text(text = date.relativeDayOrWeekLabel(), style = titleStyle)
        Text(text = date.formatToMMddDash(), style = subTitleStyle)
    }
}
