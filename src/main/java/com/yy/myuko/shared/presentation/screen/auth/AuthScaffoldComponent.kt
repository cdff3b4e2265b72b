/*
 * Declares the auth scaffold as a dynamic-layout component from two sides. The builder extension
 * encodes four slot nodes into a node's JSON properties. The registry extension registers a
 * component whose Render decodes those properties back, provides them through LocalProperties, and
 * reads an "authState" flow from the binds. Slot helpers then read the provided properties to
 * render each sub-node. UI events and actions leave through the event router, tagged with the
 * component's id.
 */
package com.yy.myuko.shared.presentation.screen.auth

import com.yy.myuko.feature.dynamiclayout.models.Slot
import kotlinx.serialization.Serializable
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember

import com.yy.myuko.feature.dynamiclayout.composer.ComponentBuilder
import com.yy.myuko.feature.dynamiclayout.composer.ComponentSpace
import com.yy.myuko.feature.dynamiclayout.composer.componentType
import com.yy.myuko.feature.dynamiclayout.composition.LocalBindsValue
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

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.serialization.json.JsonObject

import kotlin.reflect.KClass

val ComponentTypes.AuthScaffold by componentType()

/**
 * Each lambda defaults to empty and is handed to its slot's content function, so extra components
 * can be registered for just that slot's subtree.
 */
fun ComponentRegistry.AuthScaffold(
    backgroundBox: ComponentRegistry.() -> Unit = {},
    icon: ComponentRegistry.() -> Unit = {},
    loginSection: ComponentRegistry.() -> Unit = {},
    registerSection: ComponentRegistry.() -> Unit = {},
) {
    + object : DynamicComponent<ComponentProperties> {
        override val type = ComponentTypes.AuthScaffold

        override val category: ComponentCategory = ComponentCategory.Leaf

        // The event types listed here match the two payload types that Render publishes through
        // the router.
        override val descriptor: ComponentDescriptor = ComponentDescriptor(
            name = "AuthScaffold",
            group = ComponentGroup.Other,
            category = category,
            events = listOf(AuthUiEvent::class, AuthAction::class),
        )

        override val propertyType: KClass<AuthScaffoldProperties> = AuthScaffoldProperties::class

        @Composable
        private fun rememberProperties(): ComponentProperties {
            val properties = currentNode.properties
            return if (propertyType == ComponentProperties::class) {
                ComponentProperties as AuthScaffoldProperties
            } else {
                // Keyed on the node's raw properties JSON, so decoding reruns only when that JSON
                // changes, not on every recomposition.
                remember(properties) {
                    val json = propertiesJson
                    json.decodeFromJsonElement(AuthScaffoldProperties.serializer(), properties)
                }
            }
        }

        override val properties: ComponentProperties
            // A value already provided through LocalProperties is reused when it is an
            // AuthScaffoldProperties; otherwise the node's JSON is decoded.
            @Composable get() = LocalProperties.current as? AuthScaffoldProperties ?: rememberProperties()

        @Composable
        override fun Render() {
            val properties = rememberProperties()
            // Providing the decoded properties is what lets the slot content functions below find
            // their nodes; outside this provider they see no AuthScaffoldProperties.
            CompositionLocalProvider(LocalProperties provides properties) {
                val router = LocalEventRouter.current
                // A node without an id publishes its events under the empty string.
                val componentId = (LocalComponentNode.current).id ?: ""
                val binds = LocalBindsValue.current
                // The constant key means the flow is looked up once and kept for the life of this
                // composition, even if the binds change later.
                val authState_container = remember("authState") {
                    @Suppress("UNCHECKED_CAST")
                    binds.valueStates["authState"] as MutableStateFlow<Any?>?
                }
                // A missing authState binding throws during composition rather than rendering with
                // a default state.
                val authState_state = (authState_container ?: error("No value found for key: authState"))
                    .collectAsState()
                // The derived cast updates only when the collected value changes; a null value
                // fails at the !! and a value of another type fails the cast.
                val authState = remember("authState") {
                    derivedStateOf { authState_state.value as AuthUiState? }
                }.value!!
                // Both callbacks are remembered per router and component id, so the same lambda
                // instances are passed across recompositions unless either key changes.
                AuthScaffold(
                    backgroundBox = { backgroundBoxContent(registerBlock = backgroundBox) },
                    icon = { iconContent(registerBlock = icon) },
                    loginSection = { loginSectionContent(registerBlock = loginSection) },
                    registerSection = { registerSectionContent(registerBlock = registerSection) },
                    state = authState,
                    onUiEvent = remember(router, componentId) {
                        { event: AuthUiEvent -> router.publish(componentId, event) }
                    },
                    onAction = remember(router, componentId) {
                        { action: AuthAction -> router.publish(componentId, action) }
                    }
                )
            }
        }
    }
}

/**
 * Encoding an AuthScaffoldProperties yields the node's properties object, and a non-object result
 * falls back to an empty JsonObject. Children come from running content on a fresh ComponentSpace.
 */
fun ComponentBuilder.AuthScaffold(
    id: String? = null,
    backgroundBox: ComponentNode,
    icon: ComponentNode,
    loginSection: ComponentNode,
    registerSection: ComponentNode,
    content: ComponentSpace.() -> Unit = {},
): ComponentNode = ComponentNode(
    id = id,
    type = ComponentTypes.AuthScaffold,
    properties = strJsonParser.encodeToJsonElement(AuthScaffoldProperties.serializer(), AuthScaffoldProperties(
        backgroundBox = backgroundBox,
        icon = icon,
        loginSection = loginSection,
        registerSection = registerSection,
    )) as? JsonObject ?: JsonObject(emptyMap()),
    children = ComponentSpace().apply(content).build()
)

/**
 * The four slots of the auth scaffold, each a node of its own.
 */
@Serializable
data class AuthScaffoldProperties(
    val backgroundBox: ComponentNode,
    val icon: ComponentNode,
    val loginSection: ComponentNode,
    val registerSection: ComponentNode,
) : ComponentProperties

// Each slot renders its node from the provided AuthScaffoldProperties, with the scaffold's extra
// components registered for that subtree.
@Composable
private fun backgroundBoxContent(registerBlock: ComponentRegistry.() -> Unit) =
    Slot((LocalProperties.current as? AuthScaffoldProperties)?.backgroundBox, registerBlock)

/**
 * Like the other slot functions, this passes null to Slot when no AuthScaffoldProperties is
 * provided.
 */
@Composable
private fun iconContent(registerBlock: ComponentRegistry.() -> Unit) =
    Slot((LocalProperties.current as? AuthScaffoldProperties)?.icon, registerBlock)

@Composable
private fun loginSectionContent(registerBlock: ComponentRegistry.() -> Unit) =
    Slot((LocalProperties.current as? AuthScaffoldProperties)?.loginSection, registerBlock)

@Composable
private fun registerSectionContent(registerBlock: ComponentRegistry.() -> Unit) =
    Slot((LocalProperties.current as? AuthScaffoldProperties)?.registerSection, registerBlock)
