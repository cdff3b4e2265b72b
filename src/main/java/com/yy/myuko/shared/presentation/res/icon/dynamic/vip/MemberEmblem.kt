package com.yy.myuko.shared.presentation.res.icon.dynamic.vip

import com.yy.myuko.shared.presentation.res.icon.PlaceholderIcons
import androidx.compose.runtime.Immutable
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.VectorPath
import com.yy.myuko.shared.presentation.membership.theme.MemberColors
import com.yy.myuko.shared.presentation.res.icon.AppIcons

/**
 * Colours of the member emblem: a fill running from [top] to [bottom].
 */
@Immutable
data class MemberEmblemPalette(val top: Color, val bottom: Color) {
    companion object {
        /** For members without a colour set. */
        val grey: MemberEmblemPalette = MemberEmblemPalette(Color(0xFFBDBDBD), Color(0xFF8A8A8A))

        /** From a membership level's icon colours; one colour fills the whole emblem. */
        fun from(colors: MemberColors): MemberEmblemPalette {
            val tints = colors.textIcon.ifEmpty { listOf(colors.labelBg) }
            return MemberEmblemPalette(tints.first(), tints.last())
        }
    }
}

/**
 * The member emblem in [palette]'s colours. The first commit lacks the emblem's own drawing, so it
 * is a placeholder shape.
 */
@Suppress("UNUSED_PARAMETER")
fun MemberEmblem(icons: AppIcons, palette: MemberEmblemPalette): ImageVector {
    val source = PlaceholderIcons.Hexagon
    val fill = Brush.verticalGradient(listOf(palette.top, palette.bottom), 0f, source.viewportHeight)
    return ImageVector.Builder(
        name = "MemberEmblem",
        defaultWidth = source.defaultWidth,
        defaultHeight = source.defaultHeight,
        viewportWidth = source.viewportWidth,
        viewportHeight = source.viewportHeight,
    ).apply {
        source.root.filterIsInstance<VectorPath>().forEach { path ->
            addPath(pathData = path.pathData, pathFillType = path.pathFillType, fill = fill)
        }
    }.build()
}
