/*
 * Turns a membership level's hex color tokens into a MemberColors palette, choosing light or dark
 * tokens from the theme's resolved dark mode, and derives text colors and brushes from it. The
 * remember functions cache the parsed palette per level and mode. The entry variant uses the
 * catalog's first paid level.
 */
package com.yy.myuko.shared.presentation.membership.theme

import androidx.compose.foundation.background
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import com.yy.myuko.core.ui.foundation.theme.ActualDarkMode
import com.yy.myuko.core.ui.foundation.theme.MyukoTheme
import com.yy.myuko.feature.dynamiclayout.util.parseHexColor
import com.yy.myuko.shared.domain.membership.model.MemberColorTokens
import com.yy.myuko.shared.domain.membership.model.MembershipLevel
import com.yy.myuko.shared.presentation.membership.LocalMembershipCatalog

/** 入口：通过 [LocalMembershipCatalog] 中第一个付费等级取色；没有目录或付费等级时返回 null。 */
@Composable
fun rememberEntryMemberColors(): MemberColors? {
    val catalog = LocalMembershipCatalog.current
    // Remembered per catalog; a null catalog or an empty paid list gives a null level.
    val level = remember(catalog) { catalog?.paidLevels()?.firstOrNull() }
    // A null level makes this return null, so callers must handle a missing palette.
    return rememberMemberColorsOrNull(level)
}

/* ============================================================
 * 按当前深浅色模式取 Level 的会员色板
 * ============================================================ */

@Composable
fun rememberMemberColors(level: MembershipLevel): MemberColors {
    // The theme setting is resolved to an actual mode first; any result other than Dark uses the
    // light tokens.
    val isDark = MyukoTheme.darkMode.toActualDarkMode() == ActualDarkMode.Dark
    // Keyed on level and isDark, so a theme switch reparses the tokens while plain recomposition
    // reuses the cached palette.
    return remember(level, isDark) {
        if (isDark) level.colors.dark.toMemberColors() else level.colors.light.toMemberColors()
    }
}

@Composable
fun rememberMemberColorsOrNull(level: MembershipLevel?): MemberColors? {
    val isDark = MyukoTheme.darkMode.toActualDarkMode() == ActualDarkMode.Dark
    return remember(level, isDark) {
        level?.let {
            if (isDark) it.colors.dark.toMemberColors() else it.colors.light.toMemberColors()
        }
    }
}

/**
 * Each scalar token is parsed once and each list is mapped element by element, keeping its order
 * and length, so a three-entry textIcon gives three tints.
 */
fun MemberColorTokens.toMemberColors(): MemberColors = MemberColors(
    buttonBg = parseHexColor(buttonBg),
    buttonText = parseHexColor(buttonText),
    buttonText2 = parseHexColor(buttonText2),
    page = parseHexColor(page),
    textButtonPrimary = parseHexColor(textButtonPrimary),
    textButtonSecondary = parseHexColor(textButtonSecondary),
    labelBg = parseHexColor(labelBg),
    textIcon = textIcon.map(::parseHexColor),
    buttonIconLabelBorder = buttonIconLabelBorder.map(::parseHexColor),
    borderContainerBg = borderContainerBg.map(::parseHexColor),
)

/**
 * 深色卡片上的主色正文（按钮标题等）：使用 [MemberColors.labelBg]。
 */
val MemberColors.onDarkCardPrimary: Color get() = labelBg

/** 深色卡片上的副标题等：比主色略淡（60% 不透明度）。 */
val MemberColors.onDarkCardSecondary: Color get() = labelBg.copy(alpha = 0.6f)

/**
 * 会员深色卡片背景：黑色到 [MemberColors.page] 的横向渐变，
 * 再叠加一层低透明度的 [MemberColors.textButtonPrimary] → [MemberColors.page] 渐变。
 */
fun Modifier.memberDarkCardBackground(colors: MemberColors): Modifier = this
    .background(
        Brush.horizontalGradient(
            0.0f to Color.Black,
            0.5f to Color.Black,
            0.9f to colors.page,
            1.0f to Color.Black,
        )
    )
    .background(
        Brush.horizontalGradient(
            colors = listOf(
                colors.textButtonPrimary.copy(alpha = 0.2f),
                colors.page.copy(alpha = 0.2f),
            ),
        )
    )

/** 会员配色列表转画刷：一个颜色为纯色，多个为横向渐变，空列表为透明。 */
fun List<Color>.toHorizontalBrush(): Brush = when (size) {
    // An empty list draws nothing and one color draws a flat fill, so the gradient branch only
    // gets two or more colors.
    0 -> SolidColor(Color.Transparent)
    1 -> SolidColor(first())
    else -> Brush.horizontalGradient(this)
}
