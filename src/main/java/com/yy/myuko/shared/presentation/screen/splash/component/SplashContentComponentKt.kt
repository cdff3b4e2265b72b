/*
 * Defines the splash content as a leaf component for the dynamic layout, along with a builder
 * function that produces its layout node. The builder serializes the two child nodes into the
 * node's JSON properties. At render time the component decodes those properties back and reads the
 * SplashState from the "state" value binding. It then passes each child node to SplashContent as a
 * slot. Rendering requires a MutableStateFlow under "state" that holds a non-null SplashState.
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
import com.yy.myuko.feature.dynamiclayout.composition.LocalBindsValue
import com.yy.myuko.feature.dynamiclayout.composition.LocalProperties
import com.yy.myuko.feature.dynamiclayout.composition.RenderNode
import com.yy.myuko.feature.dynamiclayout.models.ComponentDescriptor
import com.yy.myuko.feature.dynamiclayout.models.ComponentCategory
import com.yy.myuko.feature.dynamiclayout.models.ComponentNode
import com.yy.myuko.feature.dynamiclayout.models.ComponentProperties
import com.yy.myuko.feature.dynamiclayout.models.ComponentTypes
import com.yy.myuko.feature.dynamiclayout.models.DynamicComponent
import com.yy.myuko.feature.dynamiclayout.models.getCurrentNode
import com.yy.myuko.feature.dynamiclayout.models.propertiesJson
import com.yy.myuko.feature.dynamiclayout.parser.strJsonParser
import com.yy.myuko.feature.dynamiclayout.support.ComponentRegistry
import com.yy.myuko.shared.presentation.screen.splash.SplashState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject

val ComponentTypes.SplashContent: ComponentType by componentType()

fun ComponentRegistry.SplashContent(
    newUserGuide: ComponentRegistry.() -> Unit = {},
    existingUser: ComponentRegistry.() -> Unit = {},
){

    +object:DynamicComponent<ComponentProperties> {

        override val type = ComponentTypes.SplashContent
        override val category = ComponentCategory.Leaf
        override val descriptor: ComponentDescriptor? = null
        override val propertyType = SplashContentProperties::class
        override val properties: ComponentProperties
            @Composable get() {
                // Uses the properties that Render provides when they are present, and otherwise
                // decodes them from the current node.
                return LocalProperties.current as? SplashContentProperties ?: rememberProperties()
            }
        @Composable
        private fun rememberProperties(): ComponentProperties {
            val node = getCurrentNode()
            return if (propertyType == ComponentProperties::class) {
                ComponentProperties as SplashContentProperties
            } else {
                // Keyed on the node's JSON, so decoding runs again only when that JSON changes.
                remember(node.properties) {
                    propertiesJson.decodeFromJsonElement(SplashContentProperties.serializer(), node.properties)
                }
            }
        }
        @Composable
        override fun Render() {

            // Providing the decoded properties here lets the properties getter used by the slot
            // lambdas below read them without decoding again.
            CompositionLocalProvider(LocalProperties provides rememberProperties()) {

                // Splash state bound to the "state" key of the layout's value states
                val bindsValue = LocalBindsValue.current
                // The constant key means the lookup runs once per composition. A missing binding
                // throws IllegalStateException on the next line.
                val stateFlow = remember("state") {
                    bindsValue.valueStates["state"] as MutableStateFlow<Any?>?
                } ?: error("No value found for key: state")
                val collectedState = stateFlow.collectAsState()
                val state = remember("state") {
                    // Casts the collected value on each read. The !! throws NullPointerException
                    // if the flow holds null.
                    derivedStateOf { collectedState.value as SplashState? }
                }.value!!

                // Each slot ignores its config and renders the matching child node, using the
                // registry configuration passed to this SplashContent call.
                SplashContent(
                    state = state,
                    newUserGuide = { _ -> RenderNode((properties as SplashContentProperties).newUserGuide, newUserGuide) },
                    existingUser = { _ -> RenderNode((properties as SplashContentProperties).existingUser, existingUser) }
                )

            }


        }

    }

}
/**
 * The content lambda fills a ComponentSpace, and its build result becomes the node's children.
 */
fun ComponentBuilder.SplashContent(
    key:String?=null,
    newUserGuide: ComponentNode,
    existingUser: ComponentNode,
    content:ComponentSpace.()->Unit={},
): ComponentNode {
    val properties = SplashContentProperties(newUserGuide ,existingUser)
    val element: JsonElement = strJsonParser.encodeToJsonElement(SplashContentProperties.serializer(), properties)
    // If the serialized properties are not a JSON object, the node gets an empty object instead.
    val jsonObject = element as? JsonObject ?: JsonObject(emptyMap())
    val space = ComponentSpace()
    content(space)
    return ComponentNode(key, ComponentTypes.SplashContent, jsonObject, space.build())
}
