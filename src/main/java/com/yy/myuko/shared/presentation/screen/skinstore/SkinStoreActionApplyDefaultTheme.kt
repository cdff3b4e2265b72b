package com.yy.myuko.shared.presentation.screen.skinstore

/**
 * 应用默认主题
 */
data class ApplyDefaultTheme(val isDark: Boolean)
