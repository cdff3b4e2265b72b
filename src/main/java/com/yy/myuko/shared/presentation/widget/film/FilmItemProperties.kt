package com.yy.myuko.shared.presentation.widget.film

import com.yy.myuko.feature.dynamiclayout.models.ComponentNode
import com.yy.myuko.feature.dynamiclayout.models.ComponentProperties
import kotlinx.serialization.Serializable

/**
 * 影视列表项特有属性
 */
@Serializable
data class FilmItemProperties(
    val showTitle: Boolean = true,
    val showEpisodes: Boolean = true,
    val showBadge: Boolean = true,
    val startBadge: ComponentNode? = null,
    val bottom: ComponentNode? = null
) : ComponentProperties
