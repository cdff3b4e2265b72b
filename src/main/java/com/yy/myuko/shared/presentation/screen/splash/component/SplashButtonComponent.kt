/*
 * Defines the SplashButton dynamic-layout component and a builder for its node. The registry
 * extension hands an anonymous DynamicComponent to the registry's unary plus. At render time that
 * component decodes the current node's JSON properties into SplashButtonProperties, provides them
 * through LocalProperties and routes clicks to the event router under the node's id. The
 * ComponentBuilder extension works the other way: it encodes the text into a JSON object and pairs
 * it with the id, type and children built from a ComponentSpace.
 */
package com.yy.myuko.shared.presentation.screen.splash.component

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import com.yy.myuko.feature.dynamiclayout.composer.ComponentBuilder
import com.yy.myuko.feature.dynamiclayout.composer.ComponentSpace
import com.yy.myuko.feature.dynamiclayout.composer.ComponentType
import com.yy.myuko.feature.dynamiclayout.composer.componentType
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
import com.yy.myuko.feature.dynamiclayout.models.getCurrentNode
import com.yy.myuko.feature.dynamiclayout.parser.strJsonParser
import com.yy.myuko.feature.dynamiclayout.models.propertiesJson
import com.yy.myuko.feature.dynamiclayout.support.ComponentRegistry
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.decodeFromJsonElement
import kotlinx.serialization.json.encodeToJsonElement
import kotlin.reflect.KClass

val ComponentTypes.SplashButton: ComponentType by componentType()

fun ComponentRegistry.SplashButton() {
    +object : DynamicComponent<ComponentProperties> {
        override val type: ComponentType = ComponentTypes.SplashButton

        override val category = ComponentCategory.Leaf

        // SplashButtonEvent is the only event class this descriptor declares.
        override val descriptor: ComponentDescriptor = ComponentDescriptor(
            name = "SplashButton",
            group = ComponentGroup.Other,
            category = category,
            events = listOf(SplashButtonEvent::class)
        )

        override val propertyType: KClass<SplashButtonProperties> = SplashButtonProperties::class

        override val properties: ComponentProperties
            // Properties already provided in composition win, so inside Render this returns the
            // value Render has just provided; a missing or differently typed local falls back to
            // decoding the current node.
            @Composable get() = localProperties.current as? SplashButtonProperties ?: rememberProperties()

        // Decodes the current node's JSON properties, re-decoding only when they change.
        @Composable
        private fun rememberProperties(): ComponentProperties {
            val properties = getCurrentNode().properties
            return if (propertyType == ComponentProperties::class) {
                ComponentProperties as SplashButtonProperties
            } else {
                remember(properties) {
                    propertiesJson.decodeFromJsonElement<SplashButtonProperties>(properties)
                }
            }
        }

        @Composable
        override fun Render() {
            val properties = rememberProperties()
            // Providing the decoded properties here lets the properties getter below read them
            // back instead of decoding again.
            CompositionLocalProvider(localProperties.provides(properties)) {
                val eventRouter = localEventRouter.current
                // Falls back to an empty id when the node has none, so publish never receives
                // null.
                val nodeId = localComponentNode.current.id ?: ""
                val text = (this.properties as SplashButtonProperties).text

                // Keyed on the router and node id, the click lambda keeps its identity across
                // recompositions, so SplashButton is not handed a new callback each time.
                val onClick = remember(eventRouter, nodeId) {
                    { event: SplashButtonEvent -> eventRouter.publish(nodeId, event) }
                }

                SplashButton(
                    text = text,
                    onClick = onClick
                )
            }
        }
    }
}

fun ComponentBuilder.SplashButton(
    id: String? = null,
    text: String,
    content: ComponentSpace.() -> Unit = {}
): ComponentNode {
    val type = ComponentTypes.SplashButton
    val properties = SplashButtonProperties(text)
    val element: JsonElement = strJsonParser.encodeToJsonElement(properties)
    // A serializable data class encodes to a JsonObject, so the empty object is only a fallback
    // for any other element.
    val jsonObject = element as? JsonObject ?: JsonObject(emptyMap())
    // Runs the content lambda on a fresh ComponentSpace and uses its build() result as the node's
    // children.
    val children = ComponentSpace().apply(content).build()
    return ComponentNode(id, type, jsonObject, children)
}
