/*
 * Builds the app's light and dark MyukoColorScheme palettes and supplies a default one through the
 * composition. Both builders take one brand color and derive four brand variants from it by
 * setting its alpha to 0.56, 0.36, 0.26 and 0.16. All other roles come from color values read off
 * MyukoColorScheme's companion. The dark palette uses the a86 status colors and white-based text
 * on a black page. The light palette uses the plain status colors and black-based text on a white
 * page.
 */
@file:JvmName("ColorSchemeKt")

package com.yy.myuko.core.ui.foundation.theme

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.compositeOver

/**
 * Static local: reading it is not tracked, so providing a different scheme recomposes the whole
 * subtree under the provider. Content with no provider gets the default brand light scheme.
 */
public val LocalColorScheme: ProvidableCompositionLocal<MyukoColorScheme> = staticCompositionLocalOf { lightColorScheme() }

/**
 * copy(alpha = ...) replaces the brand color's alpha rather than scaling it, so a half-transparent
 * brand passed in still yields exactly 0.56 for brandColorActive. Only here is the brand text
 * color dimmed, to alpha 0.86.
 */
public fun darkColorScheme(brandColor: Color = MyukoColorScheme.brand): MyukoColorScheme {
    return MyukoColorScheme(
            brandColor = brandColor,
            brandColorActive = brandColor.copy(alpha = 0.56f),
            brandColorBorder = brandColor.copy(alpha = 0.36f),
            brandColorDisabled = brandColor.copy(alpha = 0.26f),
            brandColorContainer = brandColor.copy(alpha = 0.16f),
            errorColor = MyukoColorScheme.error_a86,
            successColor = MyukoColorScheme.success_a86,
            warningColor = MyukoColorScheme.warning_a86,
            collectColor = MyukoColorScheme.collect_a86,
            bgColorPage = MyukoColorScheme.black,
            bgColorSecondaryPage = MyukoColorScheme.white_a6,
            bgColorContainer = MyukoColorScheme.white_a16,
            bgColorSecondaryContainer = MyukoColorScheme.white_a8,
            bgColorMask = MyukoColorScheme.black_a56,
            bgColorToast = MyukoColorScheme.white_a16.compositeOver(MyukoColorScheme.black_a86),
            componentStroke = MyukoColorScheme.white_a6,
            componentBorder = MyukoColorScheme.white_a16,
            textAndIconColorPrimary = MyukoColorScheme.white,
            textAndIconColorSecondary = MyukoColorScheme.white_a66,
            textAndIconColorAverage = MyukoColorScheme.white_a46,
            textAndIconColorDisabled = MyukoColorScheme.white_a26,
            textAndIconColorAnti = MyukoColorScheme.white,
            textAndIconColorToast = MyukoColorScheme.white,
            textAndIconColorBg = MyukoColorScheme.white_a26,
            textAndIconColorBrand = brandColor.copy(alpha = 0.86f)
    )
}

/**
 * Unlike the dark builder, textAndIconColorBrand keeps brandColor as given, including its own
 * alpha, and bgColorContainer is the same white as bgColorPage.
 */
public fun lightColorScheme(brandColor: Color = MyukoColorScheme.brand): MyukoColorScheme {
    return MyukoColorScheme(
            brandColor = brandColor,
            brandColorActive = brandColor.copy(alpha = 0.56f),
            brandColorBorder = brandColor.copy(alpha = 0.36f),
            brandColorDisabled = brandColor.copy(alpha = 0.26f),
            brandColorContainer = brandColor.copy(alpha = 0.16f),
            errorColor = MyukoColorScheme.error,
            successColor = MyukoColorScheme.success,
            warningColor = MyukoColorScheme.warning,
            collectColor = MyukoColorScheme.collect,
            bgColorPage = MyukoColorScheme.white,
            bgColorSecondaryPage = MyukoColorScheme.black_a6,
            bgColorContainer = MyukoColorScheme.white,
            bgColorSecondaryContainer = MyukoColorScheme.black_a4,
            bgColorMask = MyukoColorScheme.black_a56,
            bgColorToast = MyukoColorScheme.black_a86.compositeOver(MyukoColorScheme.white),
            componentStroke = MyukoColorScheme.black_a6,
            componentBorder = MyukoColorScheme.black_a16,
            textAndIconColorPrimary = MyukoColorScheme.black,
            textAndIconColorSecondary = MyukoColorScheme.black_a66,
            textAndIconColorAverage = MyukoColorScheme.black_a46,
            textAndIconColorDisabled = MyukoColorScheme.black_a26,
            textAndIconColorAnti = MyukoColorScheme.white,
            textAndIconColorToast = MyukoColorScheme.white,
            textAndIconColorBg = MyukoColorScheme.white_a56,
            textAndIconColorBrand = brandColor
    )
}
