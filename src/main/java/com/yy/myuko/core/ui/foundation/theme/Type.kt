/*
 * Builds a Material type scale in which every style carries a colour scheme's primary text colour,
 * plus a composition local holding one. typography starts from Material's default scale and copies
 * each of its fifteen styles with only the colour changed. The local falls back to the light
 * scheme's scale when no provider sets one.
 */
package com.yy.myuko.core.ui.foundation.theme

import androidx.compose.material3.Typography
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.text.TextStyle

/**
 * The Material type scale with every style coloured as primary text of [scheme].
 */
public fun typography(scheme: MyukoColorScheme): Typography {
    // Sizes, weights and fonts all stay as Material's defaults; only the colour is replaced.
    val base = Typography()
    val color = scheme.textAndIconColorPrimary
    fun TextStyle.colored() = copy(color = color)
    // Any style left out of this call would keep Material's default, uncoloured style.
    return Typography(
        displayLarge = base.displayLarge.colored(),
        displayMedium = base.displayMedium.colored(),
        displaySmall = base.displaySmall.colored(),
        headlineLarge = base.headlineLarge.colored(),
        headlineMedium = base.headlineMedium.colored(),
        headlineSmall = base.headlineSmall.colored(),
        titleLarge = base.titleLarge.colored(),
        titleMedium = base.titleMedium.colored(),
        titleSmall = base.titleSmall.colored(),
        bodyLarge = base.bodyLarge.colored(),
        bodyMedium = base.bodyMedium.colored(),
        bodySmall = base.bodySmall.colored(),
        labelLarge = base.labelLarge.colored(),
        labelMedium = base.labelMedium.colored(),
        labelSmall = base.labelSmall.colored(),
    )
}

/** Without a provider, reads get the scale coloured for the light scheme. */
public val LocalTypography: ProvidableCompositionLocal<Typography> =
    staticCompositionLocalOf { typography(lightColorScheme()) }
