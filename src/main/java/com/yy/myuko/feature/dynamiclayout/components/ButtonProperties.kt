package com.yy.myuko.feature.dynamiclayout.components

import com.yy.myuko.feature.dynamiclayout.models.ComponentProperties
import com.yy.myuko.feature.dynamiclayout.models.ModifierAware
import kotlinx.serialization.Serializable

/**
 * Every field has a default, so input lacking clickId or modifier decodes to null or a fresh
 * ModifierProperties.
 */
@Serializable
/**
 * DSL properties for rendering simple clickable buttons.
 *
 * @param clickId optional identifier of the click action.
 * @param modifier list of modifier instructions applied to the component.
 */
data class ButtonProperties(
    private val clickId: String? = null,
    override val modifier: ModifierProperties = ModifierProperties(),
) : ComponentProperties, ModifierAware
