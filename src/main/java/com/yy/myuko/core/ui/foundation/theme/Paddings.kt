package com.yy.myuko.core.ui.foundation.theme

import androidx.compose.runtime.Immutable
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * The spacing scale, smallest to largest. Screens pick a step by name rather than a fixed dp.
 */
@Immutable
public data class Paddings(
    val none: Dp = 0.dp,
    val extraSmall: Dp = 2.dp,
    val small: Dp = 4.dp,
    val medium: Dp = 8.dp,
    val mediumLarge: Dp = 10.dp,
    val large: Dp = 12.dp,
    val extraLarge: Dp = 14.dp,
    val huge: Dp = 16.dp,
    val extraHuge: Dp = 18.dp,
    val giant: Dp = 20.dp,
    val extraGiant: Dp = 22.dp,
    val massive: Dp = 24.dp,
    val extraMassive: Dp = 26.dp,
    val colossal: Dp = 28.dp,
    val extraColossal: Dp = 32.dp,
    /** Gap between cards laid out side by side. */
    val cardSpacing: Dp = 8.dp,
)

/** Without a provider, reads get the default scale. */
public val LocalPaddings: ProvidableCompositionLocal<Paddings> = staticCompositionLocalOf { Paddings() }
