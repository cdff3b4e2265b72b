package com.yy.myuko.feature.dynamiclayout.util

import androidx.compose.ui.graphics.Color

/**
 * A colour by name ("white", "transparent" ...), or [Color.Unspecified] when the name is unknown.
 */
fun parseStrColor(value: String): Color = when (value.trim().lowercase()) {
    "black" -> Color.Black
    "white" -> Color.White
    "red" -> Color.Red
    "green" -> Color.Green
    "blue" -> Color.Blue
    "yellow" -> Color.Yellow
    "gray", "grey" -> Color.Gray
    "transparent" -> Color.Transparent
    else -> Color.Unspecified
}

/**
 * "#RRGGBB" or "#AARRGGBB" (the '#' optional); anything else gives [Color.Unspecified].
 */
fun parseHexColor(value: String): Color {
    val hex = value.trim().removePrefix("#")
    val argb = hex.toLongOrNull(16) ?: return Color.Unspecified
    return when (hex.length) {
        6 -> Color(0xFF000000L or argb)
        8 -> Color(argb)
        else -> Color.Unspecified
    }
}
