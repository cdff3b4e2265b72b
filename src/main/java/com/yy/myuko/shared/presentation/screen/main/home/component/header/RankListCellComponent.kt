/*
 * Registers a leaf dynamic-layout component of type RankListCell in a ComponentRegistry and
 * connects a layout node's JSON properties and event routing to the RankListCell composable. When
 * rendered, the component decodes the current node's properties into RankListCellProperties and
 * provides them through LocalProperties. It then reads the text and text colour back out of those
 * properties. Clicks produce HomeUiEvent values, which are emitted to the LocalEventRouter tagged
 * with the node id. The icon builder given at registration fills the cell's icon slot.
 */
package com.yy.myuko.shared.presentation.screen.main.home.component.header

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import com.yy.myuko.feature.dynamiclayout.composer.ComponentType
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
import com.yy.myuko.feature.dynamiclayout.models.Slot
import com.yy.myuko.feature.dynamiclayout.models.getPropertiesJson
import com.yy.myuko.feature.dynamiclayout.support.ComponentRegistry
import com.yy.myuko.shared.presentation.screen.main.home.HomeUiEvent
import kotlin.reflect.KClass
import kotlinx.serialization.json.decodeFromJsonElement

/**
 * The componentType delegate produces this key, and the registered component reports the same
 * value as its type.
 */
val ComponentTypes.RankListCell: ComponentType by componentType()

/**
 * The icon builder is rendered through Slot inside the cell's icon box; by default it adds
 * nothing.
 */
fun ComponentRegistry.RankListCell(
    icon: ComponentRegistry.() -> Unit = {},
) {
    val rankListCell = ComponentTypes.RankListCell
    val componentCategory = ComponentCategory.Leaf
    // HomeUiEvent is declared as the only event class this component emits, which matches the type
    // of the onClick lambda below.
    val componentDescriptor = ComponentDescriptor(
        name = "RankListCell",
        group = ComponentGroup.Other,
        category = componentCategory,
        events = listOf(HomeUiEvent::class),
    )
    +object : DynamicComponent<ComponentProperties> {
        override val type = rankListCell
        override val category = componentCategory
        override val descriptor = componentDescriptor
        override val propertyType: KClass<RankListCellProperties> = RankListCellProperties::class

        @Composable
        private fun rememberProperties(): ComponentProperties {
            // The raw node properties are read outside remember so they can serve as the remember
            // key.
            val nodeProperties = getCurrentNode().properties
            return if (propertyType == ComponentProperties::class) {
                // Base property type: the shared companion instance stands in for the properties
                ComponentProperties as RankListCellProperties
            } else {
                // Keying on the raw JSON element means decoding reruns only when the node's
                // properties change, not on every recomposition.
                remember(nodeProperties) {
                    getPropertiesJson().decodeFromJsonElement<RankListCellProperties>(nodeProperties)
                }
            }
        }

        @Composable
        override fun Render() {
            // Providing the decoded properties here lets the properties getter inside this scope
            // read them from LocalProperties instead of decoding again.
            CompositionLocalProvider(LocalProperties provides rememberProperties()) {
                val eventRouter = LocalEventRouter.current
                val nodeId = LocalComponentNode.current.id ?: ""
                // The click lambda is remembered per router and node id, so the same instance is
                // passed across recompositions until either of them changes.
                RankListCell(
                    icon = { Slot((properties as RankListCellProperties).icon, icon) },
                    text = (properties as RankListCellProperties).text,
                    textColor = (properties as RankListCellProperties).textColor,
                    onClick = remember(eventRouter, nodeId) {
                        { event: HomeUiEvent -> eventRouter.publish(nodeId, event) }
                    }
                )
            }
        }

        override val properties: ComponentProperties
            // Outside a provider, or when LocalProperties holds another type, the safe cast yields
            // null and the properties are decoded from the current node.
            @Composable get() = LocalProperties.current as? RankListCellProperties ?: rememberProperties()
    }
}
