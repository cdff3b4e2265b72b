@file:JvmName("ColorKt")

package com.yy.myuko.core.ui.foundation.theme

import androidx.compose.ui.graphics.Color

/**
 * Each getter builds a new Color on every read. The suffix _aN means alpha N/100, for example
 * Black_a46 is 0xFF1A1A1A at alpha 0.46. The first argument to copy is alpha.
 */
public val MyukoColorScheme.Companion.Black:Color get() = Color(0xFF1A1A1A)
public val MyukoColorScheme.Companion.Black_a4:Color get() = Black.copy(0.04f)
public val MyukoColorScheme.Companion.Black_a6:Color get() = Black.copy(0.06f)
public val MyukoColorScheme.Companion.Black_a16:Color get() = Black.copy(0.16f)
public val MyukoColorScheme.Companion.Black_a26:Color get() = Black.copy(0.26f)
public val MyukoColorScheme.Companion.Black_a46:Color get() = Black.copy(0.46f)
public val MyukoColorScheme.Companion.Black_a56:Color get() = Black.copy(0.56f)
public val MyukoColorScheme.Companion.Black_a66:Color get() = Black.copy(0.66f)
public val MyukoColorScheme.Companion.Black_a86:Color get() = Black.copy(0.86f)
/**
 * The white alpha steps differ from the black ones: there is a8 but no a4 or a86.
 */
public val MyukoColorScheme.Companion.White:Color get() = Color(0xFFffffff)
public val MyukoColorScheme.Companion.White_a6:Color get() = White.copy(0.06f)
public val MyukoColorScheme.Companion.White_a8:Color get() = White.copy(0.08f)
public val MyukoColorScheme.Companion.White_a16:Color get() = White.copy(0.16f)
public val MyukoColorScheme.Companion.White_a26:Color get() = White.copy(0.26f)
public val MyukoColorScheme.Companion.White_a46:Color get() = White.copy(0.46f)
public val MyukoColorScheme.Companion.White_a56:Color get() = White.copy(0.56f)
public val MyukoColorScheme.Companion.White_a66:Color get() = White.copy(0.66f)


// 成功色
public val MyukoColorScheme.Companion.Success:Color get() = Color(0xFF00B578)
/**
 * The _a86 variants keep the hue and set alpha to 0.86.
 */
public val MyukoColorScheme.Companion.Success_a86:Color get() = Success.copy(0.86f)
// 错误色
public val MyukoColorScheme.Companion.Error:Color get() = Color(0xFFFE3E47)
public val MyukoColorScheme.Companion.Error_a86:Color get() = Error.copy(0.86f)
// 警告色
public val MyukoColorScheme.Companion.Warning:Color get() = Color(0xFFFF9027)
public val MyukoColorScheme.Companion.Warning_a86:Color get() = Warning.copy(0.86f)
// 收藏色
public val MyukoColorScheme.Companion.Collect:Color get() = Color(0xFFFFCB00)
public val MyukoColorScheme.Companion.Collect_a86:Color get() = Collect.copy(0.86f)


public val MyukoColorScheme.Companion.Brand:Color get() = Color(0xFF00D5FF)
