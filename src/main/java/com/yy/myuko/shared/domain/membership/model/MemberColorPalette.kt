package com.yy.myuko.shared.domain.membership.model

/**
 * 等级配色：浅色与深色主题各一套 [MemberColorTokens]。
 */
data class MemberColorPalette(
    val light: MemberColorTokens,
    val dark: MemberColorTokens,
)
