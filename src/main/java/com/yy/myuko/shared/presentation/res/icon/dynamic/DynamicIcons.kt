package com.yy.myuko.shared.presentation.res.icon.dynamic

import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.takeOrElse
import com.yy.myuko.core.ui.foundation.theme.MyukoTheme
import com.yy.myuko.feature.dynamiclayout.models.ComponentProperties
import com.yy.myuko.feature.dynamiclayout.parser.ColorSerializer
import com.yy.myuko.shared.presentation.res.icon.AppIcons
import com.yy.myuko.shared.presentation.res.icon.dynamic.bangdan.BangdanBlock
import com.yy.myuko.shared.presentation.res.icon.dynamic.vip.MemberEmblem
import com.yy.myuko.shared.presentation.res.icon.dynamic.vip.MemberEmblemPalette
import kotlinx.serialization.Serializable

/**
 * Colours of a dynamic icon, from the layout's JSON; unset colours fall back to the theme.
 */
@Serializable
data class DynamicIconProps(
    @Serializable(with = ColorSerializer::class)
    val mainColor: Color = Color.Unspecified,
    @Serializable(with = ColorSerializer::class)
    val secondColor: Color = Color.Unspecified,
    @Serializable(with = ColorSerializer::class)
    val thirdColor: Color = Color.Unspecified,
) : ComponentProperties

/** The rank-list bars in [mainColor] and [secondColor] (the drawing has two colours). */
@Composable
fun BangdanBlockIcon(mainColor: Color, secondColor: Color, thirdColor: Color) {
    val main = mainColor.takeOrElse { MyukoTheme.colorScheme.brandColor }
    val second = secondColor.takeOrElse { thirdColor.takeOrElse { main.copy(alpha = 0.5f) } }
    val vector = remember(main, second) { AppIcons.BangdanBlock(main, second) }
    Image(vector, contentDescription = null)
}

/** The member emblem shaded from [mainColor] at the top to [secondColor] at the bottom. */
@Composable
fun VipIcon(mainColor: Color, secondColor: Color, thirdColor: Color) {
    val top = mainColor.takeOrElse { MemberEmblemPalette.grey.top }
    val bottom = secondColor.takeOrElse { thirdColor.takeOrElse { MemberEmblemPalette.grey.bottom } }
    val vector = remember(top, bottom) { MemberEmblem(AppIcons, MemberEmblemPalette(top, bottom)) }
    Image(vector, contentDescription = null)
}
