/*
 * Defines a dynamic-layout component for the splash new-user guide, with a registry entry that
 * renders it and a builder that produces its layout node. The builder encodes the pager-slider and
 * button nodes into the node's JSON properties. At render time the registered component decodes
 * those properties, reads a SplashConfig.NewUserGuide from the "newUserGuide" binding and passes
 * it to SplashNewUserGuide with the two slot contents. SplashEvent instances raised there are
 * published to the event router under the current node's id. Rendering requires that binding to
 * exist and to hold a non-null value.
 */
package com.yy.myuko.shared.presentation.screen.splash.component

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import com.yy.myuko.feature.dynamiclayout.composer.ComponentBuilder
import com.yy.myuko.feature.dynamiclayout.composer.ComponentSpace
import com.yy.myuko.feature.dynamiclayout.composer.ComponentType
import com.yy.myuko.feature.dynamiclayout.composer.componentType
import com.yy.myuko.feature.dynamiclayout.composition.DynamicLayoutProvider
import com.yy.myuko.feature.dynamiclayout.composition.LocalBindsValue
import com.yy.myuko.feature.dynamiclayout.support.BindsValue
import com.yy.myuko.feature.dynamiclayout.composition.LocalComponentNode
import com.yy.myuko.feature.dynamiclayout.composition.LocalEventRouter
import com.yy.myuko.feature.dynamiclayout.composition.LocalProperties
import com.yy.myuko.feature.dynamiclayout.models.ComponentCategory
import com.yy.myuko.feature.dynamiclayout.models.ComponentDescriptor
import com.yy.myuko.feature.dynamiclayout.models.ComponentGroup
import com.yy.myuko.feature.dynamiclayout.models.ComponentNode
import com.yy.myuko.feature.dynamiclayout.models.ComponentProperties
import com.yy.myuko.feature.dynamiclayout.models.ComponentTypes
import com.yy.myuko.feature.dynamiclayout.models.DynamicComponent
import com.yy.myuko.feature.dynamiclayout.models.currentNode
import com.yy.myuko.feature.dynamiclayout.models.propertiesJson
import com.yy.myuko.feature.dynamiclayout.parser.strJsonParser
import com.yy.myuko.feature.dynamiclayout.support.ComponentRegistry
import com.yy.myuko.shared.presentation.screen.splash.SplashConfig
import com.yy.myuko.shared.presentation.screen.splash.SplashEvent
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.decodeFromJsonElement
import kotlinx.serialization.json.encodeToJsonElement
import kotlin.reflect.KClass

/**
 * The registry entry and the builder below both read this property to get the component's type.
 */
val ComponentTypes.SplashNewUserGuide: ComponentType by componentType()

/**
 * Registers the dynamic [SplashNewUserGuide] component.
 *
 * @param pagerSlider pager slider slot content
 * @param button button slot content
 */
fun ComponentRegistry.SplashNewUserGuide(
    pagerSlider: ComponentRegistry.() -> Unit = {},
    button: ComponentRegistry.() -> Unit = {},
) {
    val guideType = ComponentTypes.SplashNewUserGuide
    val guideCategory = ComponentCategory.Leaf
    // SplashEvent is listed as the component's event type, which matches what the Render callback
    // publishes.
    val guideDescriptor = ComponentDescriptor(
        name = "SplashNewUserGuide",
        group = ComponentGroup.Other,
        category = guideCategory,
        events = listOf(SplashEvent::class),
    )
    +object : DynamicComponent<SplashNewUserGuideProperties> {
        override val type: ComponentType = guideType
        override val category: ComponentCategory = guideCategory
        override val descriptor: ComponentDescriptor = guideDescriptor
        override val propertyType: KClass<SplashNewUserGuideProperties> = SplashNewUserGuideProperties::class

        // Prefers properties already provided by an enclosing Render call.
        override val properties: SplashNewUserGuideProperties
            @Composable get() = LocalProperties.current as? SplashNewUserGuideProperties ?: rememberProperties()

        @Composable
        private fun rememberProperties(): SplashNewUserGuideProperties {
            val json = currentNode.properties
            // Only when the property type is the ComponentProperties class itself is that shared
            // object returned as is; otherwise the node's JSON is decoded.
            return if (propertyType == ComponentProperties::class) {
                ComponentProperties as SplashNewUserGuideProperties
            } else {
                // Keyed on the JSON object, so decoding runs again only when the node's properties
                // change between recompositions.
                remember(json) {
                    propertiesJson.decodeFromJsonElement<SplashNewUserGuideProperties>(json)
                }
            }
        }

        @Composable
        override fun Render() {
            val properties = rememberProperties()
            // Nested reads of the properties getter find this instance here and do not decode
            // again.
            CompositionLocalProvider(LocalProperties provides properties) {
                val router = LocalEventRouter.current
                // A node without an id publishes its events with an empty-string target.
                val targetId = LocalComponentNode.current.id ?: ""
                val bindsValue = LocalBindsValue.current
                // The constant key means the lookup runs once per composition; a missing binding
                // throws through error() below.
                val valueState = remember("newUserGuide") {
                    bindsValue.valueStates["newUserGuide"] as MutableStateFlow<Any?>?
                } ?: error("No value found for key: newUserGuide")
                val valueObserver = valueState.collectAsState()
                val valueData = remember("newUserGuide") {
                    // The derived state casts each value the flow emits, so recomposition follows
                    // the flow's updates.
                    derivedStateOf { valueObserver.value as SplashConfig.NewUserGuide? }
                }

                // The !! makes a null guide value throw. The first slot wraps the supplied
                // pagerState in a new BindsValue under "pagerState" before rendering the pager
                // slot.
                SplashNewUserGuide(
                    valueData.value!!,
                    { pagerState ->
                        DynamicLayoutProvider(value = BindsValue().apply { set("pagerState", pagerState) }) {
                            RenderSlot(properties.pagerSlider, pagerSlider)
                        }
                    },
                    { _ -> RenderSlot(properties.button, button) },
                    remember(router, targetId) {
                        { event: SplashEvent -> router.publish(targetId, event) }
                    },
                )
            }
        }
    }
}

/**
 * Builds a [SplashNewUserGuide] layout node.
 */
fun ComponentBuilder.SplashNewUserGuide(
    id: String? = null,
    pagerSlider: ComponentNode,
    button: ComponentNode,
    content: ComponentSpace.() -> Unit = {},
): ComponentNode {
    val type = ComponentTypes.SplashNewUserGuide
    val properties = SplashNewUserGuideProperties(pagerSlider, button)
    // Falls back to an empty object when the properties do not encode to a JSON object.
    val json = strJsonParser.encodeToJsonElement(properties) as? JsonObject ?: JsonObject(emptyMap())
    // Child nodes come from the content block, which adds none by default.
    val children = ComponentSpace().apply(content).build()
    return ComponentNode(id, type, json, children)
}
