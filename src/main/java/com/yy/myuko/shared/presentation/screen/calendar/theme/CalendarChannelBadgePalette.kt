/*
 * Supplies a palette of four colors for calendar channel badges through a Compose composition
 * local. Callers read the local's current value and pass any integer index to colorFor, which
 * cycles through the colors. The default palette applies unless a provider overrides it. Equality
 * and hashing cover all four colors, so palettes with the same colors compare equal.
 */
package com.yy.myuko.shared.presentation.screen.calendar.theme

import androidx.compose.runtime.Immutable
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color

@Immutable
class CalendarChannelBadgePalette internal constructor(
    private val firstChannel: Color,
    private val secondChannel: Color,
    private val thirdChannel: Color,
    private val fourthChannel: Color,
) {
    fun colorFor(index: Int): Color {
        // mod always gives a result from 0 to 3, even for negative indexes. For example, -1 maps
        // to 3 and gets the fourth color, and 5 maps to 1 and gets the second.
        return when (index.mod(4)) {
            0 -> firstChannel
            1 -> secondChannel
            2 -> thirdChannel
            else -> fourthChannel
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CalendarChannelBadgePalette) return false
        if (firstChannel != other.firstChannel) return false
        if (secondChannel != other.secondChannel) return false
        if (thirdChannel != other.thirdChannel) return false
        if (fourthChannel != other.fourthChannel) return false
        return true
    }

    override fun hashCode(): Int {
        var result = firstChannel.hashCode()
        result = 31 * result + secondChannel.hashCode()
        result = 31 * result + thirdChannel.hashCode()
        result = 31 * result + fourthChannel.hashCode()
        return result
    }

    override fun toString(): String {
        return "CalendarChannelBadgePalette(firstChannel=$firstChannel, secondChannel=$secondChannel, thirdChannel=$thirdChannel, fourthChannel=$fourthChannel)"
    }
}

private val DefaultCalendarChannelBadgePalette = CalendarChannelBadgePalette(
    Color(0xFFF44E49),
    Color(0xFFF7A731),
    Color(0xFFAB5DD8),
    Color(0xFF20B8A3),
)

/**
 * Because this is a static local, providing a new palette recomposes the whole subtree under the
 * provider, not only the composables that read it.
 */
val LocalCalendarChannelBadgePalette: ProvidableCompositionLocal<CalendarChannelBadgePalette> =
    staticCompositionLocalOf { DefaultCalendarChannelBadgePalette }
