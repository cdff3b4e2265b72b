/*
 * Turns a colour string into a Color by trying a known name first, then hex digits.
 */
@file:JvmName("ValueParserKt")

package com.yy.myuko.feature.dynamiclayout.parser

import androidx.compose.ui.graphics.Color
import com.yy.myuko.feature.dynamiclayout.util.parseHexColor
import com.yy.myuko.feature.dynamiclayout.util.parseStrColor

fun parseColor(value: String): Color {
    var color: Color? = parseStrColor(value)
    // An unknown name comes back as Unspecified and must be dropped so hex is tried.
    if (color == Color.Unspecified) {
        color = null
    }
    return color ?: parseHexColor(value)
}
