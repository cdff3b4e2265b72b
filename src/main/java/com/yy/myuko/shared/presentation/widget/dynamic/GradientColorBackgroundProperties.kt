package com.yy.myuko.shared.presentation.widget.dynamic

import androidx.compose.ui.graphics.Color
import com.yy.myuko.feature.dynamiclayout.models.ComponentProperties
import com.yy.myuko.feature.dynamiclayout.parser.ColorSerializer
import kotlinx.serialization.Serializable

/**
 * A tinted background: [mainColor] (brand colour at half alpha when unset) fading into the page
 * colour by the [percent] stop of the height.
 */
@Serializable
data class GradientColorBackgroundProperties(
    @Serializable(with = ColorSerializer::class)
    val mainColor: Color? = null,
    val percent: Float = 0.4f,
) : ComponentProperties
