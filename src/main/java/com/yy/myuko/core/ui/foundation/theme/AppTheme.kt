/*
 * Installs the app theme for a Compose subtree. MyukoTheme resolves a dark mode, picks a color
 * scheme from it, and builds typography from that scheme. It publishes these values through
 * composition locals inside a MaterialTheme, with the motion locals innermost. OnDarkSurface nests
 * a second theme that swaps in a dark scheme but keeps the outer brand color.
 */
package com.yy.myuko.core.ui.foundation.theme

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.text.selection.LocalTextSelectionColors
import androidx.compose.foundation.text.selection.TextSelectionColors
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import com.yy.myuko.core.ui.foundation.animate.ProvideAniMotionCompositionLocals

/**
 * Defaults are evaluated in order, so typography is built from whichever colorScheme was resolved.
 * Passing only colorScheme still leaves mode, and so LocalActualDarkMode, taken from
 * LocalDarkMode.
 */
@Composable
public fun MyukoTheme(
    mode: DarkMode = LocalDarkMode.current.value,
    colorScheme: MyukoColorScheme = when (mode) {
        DarkMode.System -> if (isSystemInDarkTheme()) darkColorScheme() else lightColorScheme()
        DarkMode.Light -> lightColorScheme()
        DarkMode.Dark -> darkColorScheme()
    },
    typography: Typography = typography(colorScheme),
    shapes: MyukoShapes = MyukoTheme.shapes,
    paddings: Paddings = MyukoTheme.paddings,
    content: @Composable () -> Unit,
) {
    // Only typography reaches MaterialTheme; colors, shapes and paddings reach content only
    // through the Myuko locals.
    MaterialTheme(typography = typography) {
        CompositionLocalProvider(
            LocalActualDarkMode provides mode.toActualDarkMode(),
            LocalColorScheme provides colorScheme,
            // 文本选择颜色跟随品牌色
            LocalTextSelectionColors provides rememberTextSelectionColors(colorScheme),
            LocalTypography provides typography,
            LocalShapes provides shapes,
            LocalPaddings provides paddings,
        ) {
            ProvideAniMotionCompositionLocals {
                content()
            }
        }

    }
}

@Composable
private fun rememberTextSelectionColors(scheme: MyukoColorScheme): TextSelectionColors {
    val primaryColor = scheme.brandColor
    // Keyed on both colors, so a new TextSelectionColors is built only when the brand color or its
    // container changes.
    return remember(primaryColor,scheme.brandColorContainer) {
        TextSelectionColors(
            handleColor = primaryColor,
            backgroundColor = scheme.brandColorContainer
        )
    }
}

/**
 * 使用深色色板显示内容，沿用当前主题的品牌色
 */
@Composable
public fun OnDarkSurface(content: @Composable () -> Unit) {
    // The brand color is read from the enclosing theme before this nested theme replaces
    // LocalColorScheme.
    MyukoTheme(
        colorScheme = darkColorScheme(MyukoTheme.colorScheme.brandColor),
        content = content,
    )

}
