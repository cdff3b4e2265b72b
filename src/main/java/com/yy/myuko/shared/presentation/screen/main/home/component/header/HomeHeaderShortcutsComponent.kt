/*
 * Adds a leaf component type for the home header shortcuts to the dynamic layout system: a type
 * key, a builder extension that creates nodes of that type, and a registry extension that supplies
 * the renderer. When a node renders, the component provides its properties through
 * LocalProperties. It reads two bound flows from LocalBindsValue by key and collects them as
 * Compose state. It then passes the current category id and unread count to the
 * HomeHeaderShortcuts composable, together with a callback that publishes UI events through the
 * event router under this node's id.
 */
package com.yy.myuko.shared.presentation.screen.main.home.component.header

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import com.yy.myuko.feature.dynamiclayout.composer.ComponentBuilder
import com.yy.myuko.feature.dynamiclayout.composer.ComponentSpace
import com.yy.myuko.feature.dynamiclayout.composer.ComponentType
import com.yy.myuko.feature.dynamiclayout.composer.componentTypeAny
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
import com.yy.myuko.feature.dynamiclayout.models.getCurrentNode
import com.yy.myuko.feature.dynamiclayout.models.getPropertiesJson
import com.yy.myuko.feature.dynamiclayout.support.ComponentRegistry
import com.yy.myuko.shared.presentation.screen.main.home.HomeUiEvent
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.serialization.json.decodeFromJsonElement

/**
 * The same type key is used by the builder below and by the registered component's type field,
 * which ties built nodes to this renderer.
 */
val ComponentTypes.HomeHeaderShortcuts: ComponentType by componentTypeAny()

fun ComponentBuilder.HomeHeaderShortcuts(
    id: String? = null,
    content: ComponentSpace.() -> Unit = {}
): ComponentNode {
    return ComponentBuilder(ComponentTypes.HomeHeaderShortcuts, id, content)
}

fun ComponentRegistry.HomeHeaderShortcuts() {
    +object : DynamicComponent<ComponentProperties> {
        override val type = ComponentTypes.HomeHeaderShortcuts
        override val category = ComponentCategory.Leaf

        @Composable
        override fun Render() {
            // The properties computed here are provided to everything inside, so the properties
            // getter below reads them from LocalProperties instead of computing them again.
            CompositionLocalProvider(LocalProperties provides rememberProperties()) {
                val eventRouter = LocalEventRouter.current
                // A node without an id publishes its events under the empty string.
                val componentId = LocalComponentNode.current.id ?: ""

                // Bound values are looked up by key in the current BindsValue
                val categoryBinds = LocalBindsValue.current
                // The lookup is remembered under a constant key, so it runs once for this call
                // site. A missing entry fails with the error below, and an entry that is not a
                // MutableStateFlow throws ClassCastException.
                val categoryFlow = remember("currentCategoryId") {
                    categoryBinds.valueStates["currentCategoryId"] as MutableStateFlow<*>?
                } ?: error("No value found for key: currentCategoryId")
                val categoryState = categoryFlow.collectAsState()
                val currentCategoryId = remember("currentCategoryId") {
                    // The cast runs inside the derived state, so a non-String or null category
                    // value throws when the value is read during composition.
                    derivedStateOf { categoryState.value as String }
                }.value

                val unreadBinds = LocalBindsValue.current
                val unreadFlow = remember("subscriptionUnreadCount") {
                    unreadBinds.valueStates["subscriptionUnreadCount"] as MutableStateFlow<*>?
                } ?: error("No value found for key: subscriptionUnreadCount")
                val unreadState = unreadFlow.collectAsState()
                // The count is cast as a nullable Int, and the !! that follows throws
                // NullPointerException if the bound value is null.
                val subscriptionUnreadCount = remember("subscriptionUnreadCount") {
                    derivedStateOf { unreadState.value as Int? }
                }.value!!

                HomeHeaderShortcuts(
                    currentCategoryId = currentCategoryId,
                    subscriptionUnreadCount = subscriptionUnreadCount,
                    onEvent = remember(eventRouter, componentId) {
                        {
                            eventRouter.publish(componentId, it)
                        }
                    }
                )
            }
        }
        override val propertyType = ComponentProperties::class
        override val descriptor = ComponentDescriptor(
            name = "HomeHeaderShortcuts",
            group = ComponentGroup.Other,
            category = ComponentCategory.Leaf,
            events = listOf(HomeUiEvent::class)
        )
        override val properties: ComponentProperties
            @Composable
             get() {
                val vals = LocalProperties.current
                // Properties provided by Render are reused. Outside that scope, they are computed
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
                // Keying on the node's properties makes the JSON decode run again only when those
                // properties change.
                remember(nodeProperties) {
                    getPropertiesJson().decodeFromJsonElement<ComponentProperties>(nodeProperties)
                }
            }
        }
    }
}
