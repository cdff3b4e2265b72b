/*
 * Registers a leaf dynamic-layout component named LoadMoreButton that draws a load-more button
 * from a layout node. Calling the registry extension builds the descriptor and adds an anonymous
 * DynamicComponent through unary plus. At render time the node's JSON properties are decoded and
 * exposed through LocalProperties. Their icon and text go to the LoadMoreButton composable, and
 * its click is forwarded to the event router with the node id.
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
import com.yy.myuko.feature.dynamiclayout.models.getCurrentNode
import com.yy.myuko.feature.dynamiclayout.models.getPropertiesJson
import com.yy.myuko.feature.dynamiclayout.support.ComponentRegistry
import kotlinx.serialization.json.decodeFromJsonElement
import kotlin.reflect.KClass

// <editor-fold desc="LoadMoreButton">

val ComponentTypes.LoadMoreButton by componentType()

@Suppress("unused")
fun ComponentRegistry.LoadMoreButton() {
    val loadMoreButtonType = ComponentTypes.LoadMoreButton
    // Shared by the descriptor and the component so both report the same category.
    val leafCategory = ComponentCategory.Leaf
    // LoadMoreButtonEvent is the only event class this component declares.
    val loadMoreButtonDescriptor = ComponentDescriptor(
        name = "LoadMoreButton",
        group = ComponentGroup.Other,
        category = leafCategory,
        events = listOf(
            LoadMoreButtonEvent::class
        )
    )
    +object : DynamicComponent<ComponentProperties> {
        override val type = loadMoreButtonType
        override val category = leafCategory
        override val descriptor = loadMoreButtonDescriptor
        // With this fixed value the comparison in rememberProperties is false, so the decode
        // branch always runs.
        override val propertyType: KClass<LoadMoreButtonProperties> = LoadMoreButtonProperties::class

        // Decodes the current node's JSON properties, re-decoding only when they change.
        @Composable
        private fun rememberProperties(): ComponentProperties {
            val properties = getCurrentNode().properties
            return if (propertyType == ComponentProperties::class) {
                ComponentProperties as LoadMoreButtonProperties
            } else {
                remember(properties) {
                    val propertiesJson = getPropertiesJson()
                    propertiesJson.decodeFromJsonElement<LoadMoreButtonProperties>(properties)
                }
            }
        }

        @Composable
        override fun Render() {
            // Providing the decoded value below lets the properties getter read it from
            // LocalProperties instead of decoding a second time.
            val properties = rememberProperties()
            CompositionLocalProvider(LocalProperties provides properties) {
                val eventRouter = LocalEventRouter.current
                // Read during composition, so the click lambda captures this id and router and
                // reports the node as it was when last composed.
                val id = LocalComponentNode.current.id.orEmpty()
                LoadMoreButton(
                    icon = (this.properties as LoadMoreButtonProperties).icon,
                    buttonText = (this.properties as LoadMoreButtonProperties).text,
                    { eventRouter.LoadMoreButtonClick(id) }
                )
            }
        }

        // Prefers the properties provided by an enclosing Render, falling back to decoding them.
        override val properties: ComponentProperties
            // The safe cast yields null when the provided value is not LoadMoreButtonProperties,
            // for example when read outside this component's Render with no matching value
            // provided, and that sends it to the decode path.
            @Composable get() = (LocalProperties.current as? LoadMoreButtonProperties)
                ?: rememberProperties()
    }
}

// </editor-fold>
