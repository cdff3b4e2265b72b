/*
 * Exposes fixed palette colors as extension properties on MyukoColorScheme.Companion, so they can
 * be read without a scheme instance. The palette has opaque black and white bases with translucent
 * variants, four status colors with one 0.86 variant each, and a brand color. Every variant calls
 * its base getter and then copy, so changing a base hex changes all of its variants. JvmName makes
 * Java callers see the class ColorKt instead of the default ColorKtKt.
 */
@file:JvmName("ColorKt")

package com.yy.myuko.core.ui.foundation.theme

import androidx.compose.ui.graphics.Color

/**
 * Each getter builds a new Color on every read. The suffix _aN means alpha N/100, for example
 * black_a46 is 0xFF1A1A1A at alpha 0.46. The first argument to copy is alpha.
 */
public val MyukoColorScheme.Companion.black:Color get() = Color(0xFF1A1A1A)
/**
 * copy sets alpha outright rather than scaling it; because the base is opaque, black_a4 ends at
 * alpha 0.04.
 */
public val MyukoColorScheme.Companion.black_a4:Color get() = black.copy(0.04f)
public val MyukoColorScheme.Companion.black_a6:Color get() = black.copy(0.06f)
public val MyukoColorScheme.Companion.black_a16:Color get() = black.copy(0.16f)
public val MyukoColorScheme.Companion.black_a26:Color get() = black.copy(0.26f)
public val MyukoColorScheme.Companion.black_a46:Color get() = black.copy(0.46f)
public val MyukoColorScheme.Companion.black_a56:Color get() = black.copy(0.56f)
public val MyukoColorScheme.Companion.black_a66:Color get() = black.copy(0.66f)
public val MyukoColorScheme.Companion.black_a86:Color get() = black.copy(0.86f)
/**
 * White has seven variants against black's eight: it adds a8 and lacks a4 and a86.
 */
public val MyukoColorScheme.Companion.white:Color get() = Color(0xFFffffff)
public val MyukoColorScheme.Companion.white_a6:Color get() = white.copy(0.06f)
public val MyukoColorScheme.Companion.white_a8:Color get() = white.copy(0.08f)
public val MyukoColorScheme.Companion.white_a16:Color get() = white.copy(0.16f)
public val MyukoColorScheme.Companion.white_a26:Color get() = white.copy(0.26f)
public val MyukoColorScheme.Companion.white_a46:Color get() = white.copy(0.46f)
public val MyukoColorScheme.Companion.white_a56:Color get() = white.copy(0.56f)
public val MyukoColorScheme.Companion.white_a66:Color get() = white.copy(0.66f)


// 成功色
public val MyukoColorScheme.Companion.success:Color get() = Color(0xFF00B578)
/**
 * The error, warning and collect variants below follow this same pattern at alpha 0.86.
 */
public val MyukoColorScheme.Companion.success_a86:Color get() = success.copy(0.86f)
// 错误色
public val MyukoColorScheme.Companion.error:Color get() = Color(0xFFFE3E47)
public val MyukoColorScheme.Companion.error_a86:Color get() = error.copy(0.86f)
// 警告色
public val MyukoColorScheme.Companion.warning:Color get() = Color(0xFFFF9027)
public val MyukoColorScheme.Companion.warning_a86:Color get() = warning.copy(0.86f)
// 收藏色
public val MyukoColorScheme.Companion.collect:Color get() = Color(0xFFFFCB00)
public val MyukoColorScheme.Companion.collect_a86:Color get() = collect.copy(0.86f)


/**
 * Unlike the status colors, brand has no translucent variant.
 */
public val MyukoColorScheme.Companion.brand:Color get() = Color(0xFF00D5FF)
