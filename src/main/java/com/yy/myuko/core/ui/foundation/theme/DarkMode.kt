/*
 * Turns a theme choice into the light or dark mode actually used.
 */
package com.yy.myuko.core.ui.foundation.theme

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.runtime.Composable

/** 主题风格 */
public enum class DarkMode {
    Light,
    Dark,
    System;

    @Composable
    public fun toActualDarkMode(): ActualDarkMode = when (this) {
        Light -> ActualDarkMode.Light
        Dark -> ActualDarkMode.Dark
        // Follows the device's dark setting as composition reads it.
        System -> if (isSystemInDarkTheme()) ActualDarkMode.Dark else ActualDarkMode.Light
    }
}
