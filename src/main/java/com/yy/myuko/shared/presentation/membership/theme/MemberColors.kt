package com.yy.myuko.shared.presentation.membership.theme

import androidx.compose.runtime.Immutable
import androidx.compose.ui.graphics.Color

/**
 * 会员色板：由 MemberColorTokens 中的十六进制颜色字符串解析而来。
 *
 * - [page] — 页面背景色
 * - [labelBg] — 标签背景色，也用作深色卡片上的主文字色
 */
@Immutable
data class MemberColors(
    val buttonBg: Color,
    val buttonText: Color,
    val buttonText2: Color,
    val page: Color,
    val textButtonPrimary: Color,
    val textButtonSecondary: Color,
    val labelBg: Color,

    /** 图标文字填色。 */
    val textIcon: List<Color>,

    /** 按钮 / 图标 / 标签描边渐变色。 */
    val buttonIconLabelBorder: List<Color>,

    /** 边框 / 容器背景渐变色。 */
    val borderContainerBg: List<Color>,
)
