package com.yy.myuko.shared.presentation.screen.welfare.hub

import androidx.compose.ui.graphics.Color

/**
 * 按钮样式（文字 + 配色 + 是否可点击）。
 *
 * @property text 按钮文案
 * @property bgColor 背景色
 * @property textColor 按钮文字颜色
 * @property enabled 是否可点击
 */
internal data class StatusButtonStyle(
    val text: String,
    val bgColor: Color,
    val textColor: Color,
    val enabled: Boolean
)
