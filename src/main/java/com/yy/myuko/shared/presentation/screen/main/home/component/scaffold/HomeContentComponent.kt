/*
 * Registers a dynamic-layout leaf component that draws the home screen's category content from
 * bound values and sends its HomeUiEvent events through the event router. The component type key,
 * the registry entry and the layout-tree builder share the HomeContent name. Render resolves the
 * node's properties and provides them to its children, then reads the bound values and passes them
 * to the HomeContent composable.
 */
package com.yy.myuko.shared.presentation.screen.main.home.component.scaffold

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.foundation.layout.PaddingValues

import com.yy.myuko.feature.dynamiclayout.composer.ComponentBuilder
import com.yy.myuko.feature.dynamiclayout.composer.ComponentSpace
import com.yy.myuko.feature.dynamiclayout.composer.ComponentType
import com.yy.myuko.feature.dynamiclayout.composer.componentTypeAny
import com.yy.myuko.feature.dynamiclayout.composition.LocalBindsValue as localBindsValue
import com.yy.myuko.feature.dynamiclayout.composition.LocalComponentNode as localComponentNode
import com.yy.myuko.feature.dynamiclayout.composition.LocalEventRouter as localEventRouter
import com.yy.myuko.feature.dynamiclayout.composition.LocalProperties as localProperties
import com.yy.myuko.feature.dynamiclayout.models.ComponentCategory
import com.yy.myuko.feature.dynamiclayout.models.ComponentDescriptor
import com.yy.myuko.feature.dynamiclayout.models.ComponentGroup
import com.yy.myuko.feature.dynamiclayout.models.ComponentNode
import com.yy.myuko.feature.dynamiclayout.models.ComponentProperties
import com.yy.myuko.feature.dynamiclayout.models.ComponentTypes
import com.yy.myuko.feature.dynamiclayout.models.DynamicComponent
import com.yy.myuko.feature.dynamiclayout.models.currentNode
import com.yy.myuko.feature.dynamiclayout.models.propertiesJson
import com.yy.myuko.feature.dynamiclayout.support.ComponentRegistry
import com.yy.myuko.shared.presentation.screen.main.home.HomeUiEvent
import com.yy.myuko.shared.presentation.screen.main.home.model.CategoryContentUiModel

import kotlinx.serialization.json.decodeFromJsonElement

import kotlin.reflect.KClass

/**
 * The type key comes from the componentTypeAny delegate; both the registry entry and the builder
 * below refer to it.
 */
val ComponentTypes.HomeContent: ComponentType by componentTypeAny()

/**
 * Adds an anonymous DynamicComponent to this registry through the registry's unary plus operator.
 */
fun ComponentRegistry.HomeContent() {
    +object : DynamicComponent<ComponentProperties> {
        override val type = ComponentTypes.HomeContent
        override val category = ComponentCategory.Leaf
        // The events list names HomeUiEvent, the same class Render publishes through the router.
        override val descriptor = ComponentDescriptor(
            name = "HomeContent",
            group = ComponentGroup.Other,
            category = category,
            events = listOf(HomeUiEvent::class)
        )
        override val propertyType: KClass<ComponentProperties> = ComponentProperties::class

        // Decodes the node's JSON properties unless the base properties type is requested.
        @Composable
        private fun rememberProperties(): ComponentProperties {
            val properties = currentNode.properties
            return if (propertyType == ComponentProperties::class) {
                ComponentProperties as ComponentProperties
            } else {
                // Keyed on the node's JSON, so decoding runs again only when that JSON changes,
                // not on every recomposition.
                remember(properties) {
                    propertiesJson.decodeFromJsonElement<ComponentProperties>(properties)
                }
            }
        }

        override val properties: ComponentProperties
            // Properties already provided by an enclosing scope win, but only if they are
            // ComponentProperties; otherwise the getter resolves them from the current node.
            @Composable get() = localProperties.current as? ComponentProperties ?: rememberProperties()

        @Composable
        override fun Render() {
            val properties = rememberProperties()
            // Providing the resolved properties here lets the properties getter inside this
            // subtree return them without resolving them again.
            CompositionLocalProvider(localProperties provides properties) {
                val router = localEventRouter.current
                // A node without an id publishes its events under the empty string.
                val componentId = localComponentNode.current.id ?: ""

                // Each key must match a name bound in the layout. The id, generation and
                // availability values are read with nullable types.
                val categoryContent = localBindsValue.current.get<CategoryContentUiModel>("categoryContent")
                val contentCategoryId = localBindsValue.current.get<String?>("currentCategoryId")
                val contentGeneration = localBindsValue.current.get<Int?>("guessPaginationGeneration")
                val contentPaginationAvailable = localBindsValue.current.get<Boolean?>("guessPaginationAvailable")
                val contentPadding = localBindsValue.current.get<PaddingValues>("navPadding")
                // Remembered on router and id, so HomeContent gets the same lambda on each
                // recomposition until one of them changes.
                val onFilmClick = remember(router, componentId) {
                    { event: HomeUiEvent -> router.publish(componentId, event) }
                }

                HomeContent(
                    categoryContent = categoryContent,
                    selectedCategoryId = contentCategoryId,
                    paginationKey = contentGeneration,
                    canLoadMore = contentPaginationAvailable,
                    contentPadding = contentPadding,
                    onEvent = onFilmClick,
                )
            }
        }
    }
}

/**
 * Builds a layout node of the HomeContent type. The content block defaults to empty because the
 * component is a leaf.
 */
fun ComponentBuilder.HomeContent(modifier: String? = null, content: ComponentSpace.() -> Unit = {}): ComponentNode =
    ComponentBuilder(ComponentTypes.HomeContent, modifier, content)
