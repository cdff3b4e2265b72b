/*
 * Adds a leaf component type for the home search icon using the same pattern: a type key, a node
 * builder, and a registry entry whose renderer provides properties and draws the search icon
 * composable. It has no bound values and no event routing, and its descriptor is null.
 */
package com.yy.myuko.shared.presentation.screen.main.home.component.header

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import com.yy.myuko.feature.dynamiclayout.composer.ComponentBuilder
import com.yy.myuko.feature.dynamiclayout.composer.ComponentSpace
import com.yy.myuko.feature.dynamiclayout.composer.ComponentType
import com.yy.myuko.feature.dynamiclayout.composer.componentTypeAny
import com.yy.myuko.feature.dynamiclayout.composition.LocalProperties
import com.yy.myuko.feature.dynamiclayout.models.ComponentCategory
import com.yy.myuko.feature.dynamiclayout.models.ComponentDescriptor
import com.yy.myuko.feature.dynamiclayout.models.ComponentNode
import com.yy.myuko.feature.dynamiclayout.models.ComponentProperties
import com.yy.myuko.feature.dynamiclayout.models.ComponentTypes
import com.yy.myuko.feature.dynamiclayout.models.DynamicComponent
import com.yy.myuko.feature.dynamiclayout.models.getCurrentNode
import com.yy.myuko.feature.dynamiclayout.models.getPropertiesJson
import com.yy.myuko.feature.dynamiclayout.support.ComponentRegistry
import kotlinx.serialization.json.decodeFromJsonElement

val ComponentTypes.HomeSearchIcon: ComponentType by componentTypeAny()

/**
 * Creates a node with the HomeSearchIcon type key, so it matches the type field of the component
 * registered below.
 */
fun ComponentBuilder.HomeSearchIcon(
    id: String? = null,
    content: ComponentSpace.() -> Unit = {}
): ComponentNode {
    return ComponentBuilder(ComponentTypes.HomeSearchIcon, id, content)
}

fun ComponentRegistry.HomeSearchIcon() {
    +object : DynamicComponent<ComponentProperties> {
        override val type = ComponentTypes.HomeSearchIcon
        override val category = ComponentCategory.Leaf

        @Composable
        override fun Render() {
            CompositionLocalProvider(LocalProperties provides rememberProperties()) {
                // The fully qualified name is needed here because an unqualified HomeSearchIcon()
                // inside this registry extension would resolve to the extension itself through its
                // implicit ComponentRegistry receiver.
                com.yy.myuko.shared.presentation.screen.main.home.component.header.HomeSearchIcon()
            }
        }
        override val propertyType = ComponentProperties::class
        override val descriptor: ComponentDescriptor? = null
        override val properties: ComponentProperties
            @Composable
             get() {
                val vals = LocalProperties.current
                // Properties already provided by Render are reused. Otherwise they are computed
                // from the current node.
                return if (vals is ComponentProperties) vals else rememberProperties()
             }

        @Composable
        private fun rememberProperties(): ComponentProperties {
            val nodeProperties = getCurrentNode().properties
            // The base property type needs no decoding; its companion instance is used
            return if (propertyType == ComponentProperties::class) {
                ComponentProperties
            } else {
                // The decoded properties are cached per node properties value, so decoding runs
                // again only when that JSON changes.
                remember(nodeProperties) {
                    getPropertiesJson().decodeFromJsonElement<ComponentProperties>(nodeProperties)
                }
            }
        }
    }
}
