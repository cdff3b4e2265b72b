package com.yy.myuko.core.ui.foundation.util

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb

/**
 * Parses "#RRGGBB" or "#AARRGGBB" (the # optional, either case); anything else gives
 * [Color.Unspecified].
 */
fun parseHexColor(hex: String): Color {
    val digits = hex.trim().removePrefix("#")
    val value = digits.toLongOrNull(16) ?: return Color.Unspecified
    return when (digits.length) {
        6 -> Color(0xFF000000 or value)
        8 -> Color(value)
        else -> Color.Unspecified
    }
}

/**
 * "#RRGGBB" in upper case for an opaque colour, "#AARRGGBB" otherwise; e.g. white gives
 * "#FFFFFF".
 */
fun Color.toHexString(): String {
    val argb = toArgb().toLong() and 0xFFFFFFFFL
    return if (alpha >= 1f) {
        "#%06X".format(argb and 0xFFFFFF)
    } else {
        "#%08X".format(argb)
    }
}
