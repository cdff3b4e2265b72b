package com.yy.myuko.core.ui.foundation.theme

import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.CornerBasedShape
import androidx.compose.foundation.shape.CornerSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Immutable
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.unit.dp

/**
 * Corner shapes, smallest radius to largest; [full] is a pill or circle.
 */
@Immutable
public data class MyukoShapes(
    val extraSmall: CornerBasedShape = RoundedCornerShape(2.dp),
    val small: CornerBasedShape = RoundedCornerShape(4.dp),
    val smallMedium: CornerBasedShape = RoundedCornerShape(6.dp),
    val mediumSmall: CornerBasedShape = RoundedCornerShape(8.dp),
    val medium: CornerBasedShape = RoundedCornerShape(12.dp),
    val mediumLarge: CornerBasedShape = RoundedCornerShape(16.dp),
    val large: CornerBasedShape = RoundedCornerShape(20.dp),
    val huge: CornerBasedShape = RoundedCornerShape(24.dp),
    val full: CornerBasedShape = CircleShape,
)

/** Without a provider, reads get the default shapes. */
public val LocalShapes: ProvidableCompositionLocal<MyukoShapes> = staticCompositionLocalOf { MyukoShapes() }

private val SquareCorner = CornerSize(0.dp)

/** Keeps the top corners and squares the bottom ones, for sheets that rise from the bottom edge. */
public fun CornerBasedShape.top(): CornerBasedShape = copy(bottomStart = SquareCorner, bottomEnd = SquareCorner)

/** Squares the corners passed as true and keeps the others. */
public fun CornerBasedShape.disable(
    topStart: Boolean = false,
    topEnd: Boolean = false,
    bottomEnd: Boolean = false,
    bottomStart: Boolean = false,
): CornerBasedShape = copy(
    topStart = if (topStart) SquareCorner else this.topStart,
    topEnd = if (topEnd) SquareCorner else this.topEnd,
    bottomEnd = if (bottomEnd) SquareCorner else this.bottomEnd,
    bottomStart = if (bottomStart) SquareCorner else this.bottomStart,
)

/** Keeps only the corners passed as true and squares the others. */
public fun CornerBasedShape.enable(
    topStart: Boolean = false,
    topEnd: Boolean = false,
    bottomEnd: Boolean = false,
    bottomStart: Boolean = false,
): CornerBasedShape = disable(
    topStart = !topStart,
    topEnd = !topEnd,
    bottomEnd = !bottomEnd,
    bottomStart = !bottomStart,
)
