/*
 * Builds the player's status-bar snapshot from a clock string and the battery and network values
 * that the platform remember functions supply. The clock text lives in remembered state, and a
 * coroutine refreshes it at each minute boundary for as long as it stays in composition.
 */
package com.yy.myuko.shared.presentation.screen.episode.player.status

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import com.yy.myuko.core.platform.currentTimeMillis
import com.yy.myuko.core.system.LocalContext
import kotlin.time.Clock
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.datetime.LocalDateTime
import kotlinx.datetime.TimeZone
import kotlinx.datetime.format.char
import kotlinx.datetime.toLocalDateTime

private val ClockFormat = LocalDateTime.Format {
    hour()
    char(':')
    minute()
}

/**
 * Returns null for a non-positive scale or a negative level. Otherwise it integer-divides and
 * clamps to 0..100; for example, level 45 with scale 50 gives 4500 / 50 = 90.
 */
fun batteryPercentOf(level: Int, scale: Int): Int? {
    if (scale <= 0 || level < 0) return null
    return (level * 100 / scale).coerceIn(0, 100)
}

private fun currentClockText(): String =
    formatClock(Clock.System.now().toLocalDateTime(TimeZone.currentSystemDefault()))

fun formatClock(dateTime: LocalDateTime): String = ClockFormat.format(dateTime)

@Composable
private fun rememberClockText(): String {
    val clockText = remember { mutableStateOf(currentClockText()) }
    LaunchedEffect(Unit) {
        while (isActive) {
            clockText.value = currentClockText()
            // With millis at 125_000, 125_000 % 60_000 is 5_000, so the loop sleeps 55_000 ms and
            // wakes at the next minute boundary.
            val millis = currentTimeMillis()
            // Wait until the start of the next minute.
            delay(60_000L - (millis % 60_000L))
        }
    }
    return clockText.value
}

@Composable
fun rememberPlayerSystemStatus(): PlayerSystemStatus {
    val context = LocalContext.current
    return PlayerSystemStatus(
        timeText = rememberClockText(),
        battery = rememberBatteryStatus(context),
        network = rememberPlayerNetworkType(context),
    )
}
