package com.yy.myuko.shared.presentation.screen.episode.player.status

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.yy.myuko.core.ui.foundation.theme.MyukoTheme

/** The battery level in percent and whether it is charging (or full on the charger). */
data class BatteryStatus(
    val percentage: Int,
    val charging: Boolean,
)

/** What the full-screen player's status row shows: the clock, the battery and the network. */
data class PlayerSystemStatus(
    val timeText: String,
    val battery: BatteryStatus?,
    val network: PlayerNetworkType,
)

/**
 * The full-screen player's own status row (the system bars are hidden there): the clock at the
 * start, the network type and the battery at the end.
 */
@Composable
fun PlayerSystemStatusBar(modifier: Modifier = Modifier) {
    val status = rememberPlayerSystemStatus()
    val style = MyukoTheme.typography.labelSmall
    val color = MyukoTheme.colorScheme.textAndIconColorAnti
    Row(
        modifier,
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(status.timeText, style = style, color = color)
        Row(
            horizontalArrangement = Arrangement.spacedBy(MyukoTheme.paddings.small),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(status.network.label, style = style, color = color)
            status.battery?.let { battery ->
                Text(
                    "${battery.percentage}%" + if (battery.charging) " 充电中" else "",
                    style = style,
                    color = color,
                )
            }
        }
    }
}
