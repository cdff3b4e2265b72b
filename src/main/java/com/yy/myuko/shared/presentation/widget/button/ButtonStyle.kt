package com.yy.myuko.shared.presentation.widget.button

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Immutable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp

/**
 * 通用按钮样式
 *
 * 用于定义按钮组件的颜色、形状、边框、文本样式等视觉属性
 */
@Immutable
data class ButtonStyle(
    val containerColor: Color,
    val contentColor: Color,
    val borderColor: Color,
    val disabledContainerColor: Color,
    val disabledContentColor: Color,
    val disabledBorderColor: Color,
    val borderWidth: Dp,
    val shape: Shape,
    val contentPadding: PaddingValues,
    val textStyle: TextStyle
)
