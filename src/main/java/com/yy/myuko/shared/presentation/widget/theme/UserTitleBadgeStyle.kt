/*
 * Holds the text style and widest bubble width for user title badges and exposes them through a
 * static composition local read via MyukoTheme.userTitleBadgeStyle; with no provider, readers get
 * 8sp medium text, 12sp line height and a 160dp cap.
 */
package com.yy.myuko.shared.presentation.widget.theme

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Immutable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.yy.myuko.core.ui.foundation.theme.MyukoTheme

/**
 * How user title badges are drawn: the text style and the widest a bubble may grow.
 */
@Immutable
data class UserTitleBadgeStyle(
    val textStyle: TextStyle,
    val maxBubbleWidth: Dp,
)

private val DefaultUserTitleBadgeStyle = UserTitleBadgeStyle(
    TextStyle(
        fontSize = 8.sp,
        fontWeight = FontWeight.Medium,
        lineHeight = 12.sp,
    ),
    160.dp,
)

/**
 * As a static local, providing a new value recomposes the whole provided subtree instead of
 * tracking single readers.
 */
private val LocalUserTitleBadgeStyle = staticCompositionLocalOf {
    DefaultUserTitleBadgeStyle
}

val MyukoTheme.userTitleBadgeStyle
    @Composable
    @ReadOnlyComposable
    get() = LocalUserTitleBadgeStyle.current
