/*
 * Registers a leaf dynamic-layout component for the channel "more" icon with the
 * ComponentRegistry. Its properties come from the current node's JSON, decoded as
 * ChannelMoreIconProperties, unless an enclosing LocalProperties already holds that type. Render
 * resolves the properties once and provides them down the composition. It then draws
 * ChannelMoreIcon and publishes that icon's HomeUiEvents to the event router under the node's id.
 */
package com.yy.myuko.shared.presentation.screen.main.home.component.header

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
import com.yy.myuko.shared.presentation.screen.main.home.HomeUiEvent
import kotlinx.serialization.json.decodeFromJsonElement
import kotlin.reflect.KClass

/**
 * 频道更多图标组件类型
 */
val ComponentTypes.ChannelMoreIcon by componentType()

/**
 * 频道更多图标 DynamicComponent
 */
fun ComponentRegistry.ChannelMoreIcon() {
    val componentType = ComponentTypes.ChannelMoreIcon
    // The category is kept in one value so that the descriptor and the component object report the
    // same category.
    val componentCategory = ComponentCategory.Leaf
    val componentDescriptor = ComponentDescriptor(
        name = "ChannelMoreIcon",
        group = ComponentGroup.Other,
        category = componentCategory,
        events = listOf(HomeUiEvent::class),
    )
    +object : DynamicComponent<ComponentProperties> {
        override val type = componentType
        override val category = componentCategory
        override val descriptor = componentDescriptor
        // Declares the type that rememberProperties decodes the node JSON into.
        override val propertyType: KClass<ChannelMoreIconProperties> = ChannelMoreIconProperties::class

        /** 从当前节点的 JSON 解析属性，JSON 不变时复用结果 */
        @Composable
        private fun rememberProperties(): ComponentProperties {
            val nodeProperties = currentNode.properties
            return if (propertyType == ComponentProperties::class) {
                ComponentProperties as ChannelMoreIconProperties
            } else {
                // Keyed on the node's JSON element, so decoding runs again only when that element
                // changes; a mismatched JSON makes decodeFromJsonElement throw during composition.
                remember(nodeProperties) {
                    propertiesJson.decodeFromJsonElement<ChannelMoreIconProperties>(nodeProperties)
                }
            }
        }

        @Composable
        override fun Render() {
            val rememberedProperties = rememberProperties()
            // Providing the resolved value lets the properties getter read it below instead of
            // decoding again.
            CompositionLocalProvider(LocalProperties provides rememberedProperties) {
                val router = LocalEventRouter.current
                val id = LocalComponentNode.current.id ?: ""
                val iconType = (properties as ChannelMoreIconProperties).iconType
                val iconColor = (properties as ChannelMoreIconProperties).iconColor
                // The onEvent lambda is remembered per router and id, so it only changes when
                // either of them does.
                ChannelMoreIcon(
                    iconType = iconType,
                    iconColor = iconColor,
                    onEvent = remember(router, id) {
                        { event -> router.publish(id, event) }
                    },
                )
            }
        }

        /** 优先使用上层提供的属性，否则自行解析 */
        override val properties: ComponentProperties
            // The safe cast means a missing or differently typed upstream value falls back to
            // decoding this node's own JSON.
            @Composable get() = LocalProperties.current as? ChannelMoreIconProperties ?: rememberProperties()
    }
}
