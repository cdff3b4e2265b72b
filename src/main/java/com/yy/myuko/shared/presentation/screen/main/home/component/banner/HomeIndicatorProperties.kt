package com.yy.myuko.shared.presentation.screen.main.home.component.banner

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import com.yy.myuko.feature.dynamiclayout.models.ComponentProperties
import com.yy.myuko.feature.dynamiclayout.parser.ColorSerializer
import com.yy.myuko.feature.dynamiclayout.parser.DpSerializer
import kotlinx.serialization.Serializable

/**
 * 指示器属性
 */
@Serializable
data class HomeIndicatorProperties(
    /** 当前指示点颜色，默认未指定 */
    @Serializable(with = ColorSerializer::class)
    val currentColor: Color = Color.Unspecified,

    /** 默认指示点颜色，默认未指定 */
    @Serializable(with = ColorSerializer::class)
    val defaultColor: Color = Color.Unspecified,

    /** 指示点大小 */
    @Serializable(with = DpSerializer::class)
    val dotSize: Dp,

    /** 指示点间距 */
    @Serializable(with = DpSerializer::class)
    val space: Dp
) : ComponentProperties
