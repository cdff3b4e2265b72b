/*
 * Registers a leaf dynamic-layout component for the home VIP row and provides builder functions
 * that add nodes of its type to a layout tree. The registry extension pairs a descriptor, which
 * declares HomeUiEvent as the component's event type, with an anonymous DynamicComponent and adds
 * it with unary plus. Its Render provides the node's properties, reads a bound "guide" flow,
 * collects it and passes the current GuideUiModel plus a click callback to the HomeVipRow
 * composable. Clicks are published through the event router under the node's id.
 */
package com.yy.myuko.shared.presentation.screen.main.home.component.vip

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
import com.yy.myuko.feature.dynamiclayout.models.currentNode
import com.yy.myuko.feature.dynamiclayout.models.propertiesJson
import com.yy.myuko.feature.dynamiclayout.support.ComponentRegistry
import com.yy.myuko.shared.presentation.screen.main.home.HomeUiEvent
import com.yy.myuko.shared.presentation.screen.main.home.model.GuideUiModel

import kotlin.reflect.KClass

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.serialization.json.decodeFromJsonElement

/**
 * The same type value is used by the registered component and by the builder functions below.
 */
val ComponentTypes.HomeVipRow: ComponentType by componentTypeAny()

fun ComponentRegistry.HomeVipRow() {
    val componentType = ComponentTypes.HomeVipRow
    val componentCategory = ComponentCategory.Leaf
    val componentDescriptor = ComponentDescriptor(
        name = "HomeVipRow",
        group = ComponentGroup.Other, category = componentCategory,
        events = listOf(HomeUiEvent::class)
    )
    val component = object : DynamicComponent<ComponentProperties> {
        override val type: ComponentType = componentType

        override val category: ComponentCategory = componentCategory

        override val descriptor: ComponentDescriptor = componentDescriptor

        override val propertyType: KClass<ComponentProperties> = ComponentProperties::class

        @Composable
        private fun rememberProperties(): ComponentProperties {
            val properties = currentNode.properties

            // Since propertyType is set to ComponentProperties::class above, this returns the
            // companion default without reading the node's JSON.
            return if (propertyType == ComponentProperties::class) {
                // the companion object serves as the default properties instance
                ComponentProperties
            } else {
                // Keyed on the node's JSON, so decoding reruns only when those properties change.
                remember(properties) {
                    val json = propertiesJson
                    json.decodeFromJsonElement<ComponentProperties>(properties)
                }
            }
        }

        @Composable
        override fun Render() {
            val properties = rememberProperties()

            // The properties getter below reads this local, so inside Render it gets the same
            // instance.
            CompositionLocalProvider(LocalProperties provides properties) {
                val router = LocalEventRouter.current
                val componentId = LocalComponentNode.current.id ?: ""
                val binds = LocalBindsValue.current

                // A missing "guide" entry, or one that is not a MutableStateFlow, gives null here,
                // and the check below then throws IllegalStateException.
                val boundFlow = remember("guide") { binds.valueStates["guide"] as MutableStateFlow<*>? }
                checkNotNull(boundFlow) { "No value found for key: guide" }
                // Collecting as state makes each emission of the bound flow trigger recomposition.
                val boundState = boundFlow.collectAsState()

                // A null value passes through, and HomeVipRow then shows its default text; a
                // non-null value of another type throws ClassCastException.
                val value = remember("guide") {
                    derivedStateOf { boundState.value as GuideUiModel? }
                }.value

                // Remembered per router and component id, so HomeVipRow gets the same lambda
                // across recompositions; each event is published tagged with this node's id.
                val onClick = remember(router, componentId) {
                    { event: HomeUiEvent -> router.publish(componentId, event) }
                }
                HomeVipRow(value, onClick)
            }
        }

        override val properties: ComponentProperties
            // Uses the value from LocalProperties when one is provided, and otherwise falls back
            // to the current node's properties.
            @Composable get() {
                val properties = LocalProperties.current
                return if (properties is ComponentProperties) {
                    properties
                } else {
                    rememberProperties()
                }
            }
    }
    +component
}

/**
 * Builds the node and adds it to the enclosing space with unary plus; key is optional and content
 * fills in the children.
 */
fun ComponentSpace.HomeVipRow(
    key: String? = null,
    content: ComponentSpace.() -> Unit = {}
) {
    +ComponentBuilder.HomeVipRow(key, content)
}

fun ComponentBuilder.HomeVipRow(
    key: String?,
    content: ComponentSpace.() -> Unit
): ComponentNode {
    // Delegates to the generic builder with this component's type.
    return ComponentBuilder.invoke(ComponentTypes.HomeVipRow, key, content)
}
