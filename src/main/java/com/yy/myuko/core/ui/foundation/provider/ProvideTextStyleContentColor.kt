/*
 * Runs content with a text style layered onto the inherited one and a content color, both provided
 * as composition locals.
 */
package com.yy.myuko.core.ui.foundation.provider

import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.LocalTextStyle
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle

@Composable
fun ProvideTextStyleContentColor(
    value: TextStyle,
    color: Color = LocalContentColor.current,
    content: @Composable () -> Unit,
) {
    // Attributes set in value override the inherited style, while unset ones keep the outer
    // values.
    val mergedStyle = LocalTextStyle.current.merge(value)
    CompositionLocalProvider(
        LocalTextStyle provides mergedStyle,
        LocalContentColor provides color,
        content = content,
    )
}
