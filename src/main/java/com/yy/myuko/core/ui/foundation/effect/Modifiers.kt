package com.yy.myuko.core.ui.foundation.effect

import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.blur
import androidx.compose.ui.unit.Dp

/** Blurs this element's drawing by [radius]. */
fun Modifier.blurEffect(radius: Dp): Modifier = blur(radius)

/**
 * Hides the mouse pointer over this element when [visible] is false. Touch screens show no
 * pointer, so on Android the modifier is returned unchanged.
 */
@Suppress("UNUSED_PARAMETER")
fun Modifier.cursorVisibility(visible: Boolean): Modifier = this
