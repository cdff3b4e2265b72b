/*
 * Registers a dynamic-layout leaf component that turns a node's JSON properties into
 * LoadMoreButtonProperties and draws LoadMoreButton2 with them. Render decodes the properties and
 * provides them through LocalProperties, so the properties getter read inside that scope gets the
 * same instance instead of decoding again. Clicks are published to the current event router, keyed
 * by the node id.
 */
package com.yy.myuko.shared.presentation.screen.main.home.component.ranking

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import com.yy.myuko.feature.dynamiclayout.composer.componentType
import com.yy.myuko.feature.dynamiclayout.composition.LocalComponentNode
import com.yy.myuko.feature.dynamiclayout.composition.LocalEventRouter
import com.yy.myuko.feature.dynamiclayout.composition.LocalProperties
import com.yy.myuko.feature.dynamiclayout.models.ComponentCategory
import com.yy.myuko.feature.dynamiclayout.models.ComponentDescriptor
import com.yy.myuko.feature.dynamiclayout.models.ComponentGroup
import com.yy.myuko.feature.dynamiclayout.models.ComponentProperties
import com.yy.myuko.feature.dynamiclayout.models.ComponentTypes
import com.yy.myuko.feature.dynamiclayout.models.DynamicComponent
import com.yy.myuko.feature.dynamiclayout.models.currentNode
import com.yy.myuko.feature.dynamiclayout.models.propertiesJson
import com.yy.myuko.feature.dynamiclayout.support.ComponentRegistry
import kotlinx.serialization.json.decodeFromJsonElement

/**
 * `"LoadMoreButton2"`: [LoadMoreButton2] を [LoadMoreButtonProperties] と [LoadMoreButtonEvent] で束縛する
 */
val ComponentTypes.LoadMoreButton2 by componentType()

/**
 * Builds the component as an anonymous object and adds it to this registry with the unary plus
 * operator.
 */
internal fun ComponentRegistry.LoadMoreButton2() {
    +object : DynamicComponent<LoadMoreButtonProperties> {
        override val type = ComponentTypes.LoadMoreButton2

        override val category: ComponentCategory = ComponentCategory.Leaf

        // The descriptor reuses the Leaf category and lists LoadMoreButtonEvent as the only event
        // type this component emits.
        override val descriptor = ComponentDescriptor(
            name = "LoadMoreButton2",
            group = ComponentGroup.Other,
            category = category,
            events = listOf(LoadMoreButtonEvent::class),
        )

        override val propertyType = LoadMoreButtonProperties::class

        override val properties: LoadMoreButtonProperties
            // Uses the provided properties when LocalProperties holds a LoadMoreButtonProperties;
            // a missing or other-typed value falls back to decoding the node's JSON.
            @Composable get() = LocalProperties.current as? LoadMoreButtonProperties ?: rememberProperties()

        // ノードの JSON プロパティをデコードし、プロパティが変わるまで保持する
        @Composable
        private fun rememberProperties(): LoadMoreButtonProperties {
            val properties = currentNode.properties
            return if (propertyType == ComponentProperties::class) {
                ComponentProperties as LoadMoreButtonProperties
            } else {
                // Keyed on the JSON element, so decoding runs again only when the node's
                // properties change, not on every recomposition.
                remember(properties) {
                    propertiesJson.decodeFromJsonElement<LoadMoreButtonProperties>(properties)
                }
            }
        }

        @Composable
        override fun Render() {
            val properties = rememberProperties()
            CompositionLocalProvider(
                LocalProperties provides properties,
            ) {
                val router = LocalEventRouter.current
                // A node without an id publishes its events under an empty id.
                val datasourceId = LocalComponentNode.current.id.orEmpty()
                // The click lambda is remembered per router and id, so the button gets a stable
                // callback across recompositions.
                LoadMoreButton2(
                    icon = this.properties.icon,
                    text = this.properties.text,
                    onClick = remember(router, datasourceId) {
                        { event -> router.publish(datasourceId, event) }
                    },
                )
            }
        }
    }
}
