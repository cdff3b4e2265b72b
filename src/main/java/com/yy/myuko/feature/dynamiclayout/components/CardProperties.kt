package com.yy.myuko.feature.dynamiclayout.components

import com.yy.myuko.feature.dynamiclayout.models.ComponentProperties
import com.yy.myuko.feature.dynamiclayout.models.ModifierAware
import kotlinx.serialization.Serializable

/**
 * Missing elevation decodes as null, missing modifier as a fresh ModifierProperties, so an empty
 * object still decodes.
 */
@Serializable
/**
 * DSL properties for rendering card-style containers.
 *
 * @param elevation optional elevation override.
 * @param modifier list of modifier instructions applied to the component.
 */
data class CardProperties(
    val elevation: Int? = null,
    override val modifier: ModifierProperties = ModifierProperties(),
) : ComponentProperties, ModifierAware
