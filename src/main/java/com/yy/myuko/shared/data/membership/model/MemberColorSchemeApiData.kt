/*
 * Serializable colour tokens of a membership level, with one set for the light theme and one for
 * the dark theme; every field has a default, so keys absent from the JSON decode to empty strings
 * or lists.
 */
package com.yy.myuko.shared.data.membership.model

import kotlinx.serialization.Serializable

@Serializable
data class MemberColorSchemeApiData(
    val light: MemberColorTokensApiData = MemberColorTokensApiData(),
    val dark: MemberColorTokensApiData = MemberColorTokensApiData(),
)

/** 颜色为 `#RRGGBB[AA]` 字符串；后三项为渐变色列表。 */
@Serializable
data class MemberColorTokensApiData(
    val buttonBg: String = "",
    val buttonText: String = "",
    val buttonText2: String = "",
    val page: String = "",
    val textButtonPrimary: String = "",
    val textButtonSecondary: String = "",
    val labelBg: String = "",
    val textIcon: List<String> = emptyList(),
    val buttonIconLabelBorder: List<String> = emptyList(),
    val borderContainerBg: List<String> = emptyList(),
)
