/*
 * Defines a leaf dynamic-layout component that shows the home banner carousel, along with the DSL
 * functions that build its layout node. The builders encode the optional indicator node into JSON
 * properties on a ComponentNode. At render time the registered component decodes those properties
 * and provides them to its descendants. It also reads the required "maxHeightDp" and "banners"
 * flows from the bound values, then passes them, an optional indicator overlay and a click
 * publisher to the HomeBanner composable. Both binds must exist and hold non-null values before
 * the first render.
 */
package com.yy.myuko.shared.presentation.screen.main.home.component.banner

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.unit.Dp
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
import com.yy.myuko.feature.dynamiclayout.models.invoke
import com.yy.myuko.feature.dynamiclayout.models.propertiesJson
import com.yy.myuko.feature.dynamiclayout.parser.strJsonParser
import com.yy.myuko.feature.dynamiclayout.support.ComponentRegistry
import com.yy.myuko.shared.presentation.screen.main.home.HomeUiEvent
import com.yy.myuko.shared.presentation.screen.main.home.model.BannerUiModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.decodeFromJsonElement
import kotlinx.serialization.json.encodeToJsonElement

/**
 * 【首页 Banner 轮播组件】
 * 封装 [HomeBanner] 轮播，通过 Bind 从 Flow 订阅 banner 数据。
 *
 * JSON 格式：
 * ```json
 * { "id": "home_banner", "type": "HomeBanner", "category": "Leaf", "properties": {} }
 * ```
 */
val ComponentTypes.HomeBanner by componentType()

/**
 * Registers the component through the unary plus on the registry. The optional indicator block is
 * later run once per indicator render, with the current index and length, on the registry passed
 * to the indicator node.
 */
fun ComponentRegistry.HomeBanner(indicator: (ComponentRegistry.(index: Int, length: Int) -> Unit)?) {
    +object : DynamicComponent<HomeBannerProperties> {
        override val type = ComponentTypes.HomeBanner
        override val category = ComponentCategory.Leaf
        // The descriptor lists HomeUiEvent as the event class, which matches the events that
        // clicks publish through the event router.
        override val descriptor = ComponentDescriptor(
            name = "HomeBanner",
            group = ComponentGroup.Other,
            category = category,
            events = listOf(HomeUiEvent::class)
        )
        override val propertyType = HomeBannerProperties::class

        override val properties: HomeBannerProperties
            // A HomeBannerProperties already present in LocalProperties wins. Otherwise the node's
            // JSON is decoded, so inside Render this resolves to the object that Render itself
            // provided.
            @Composable get() = LocalProperties.current as? HomeBannerProperties ?: rememberProperties()

        // Decodes the node's JSON properties, re-decoding only when the JSON changes
        @Composable
        private fun rememberProperties(): HomeBannerProperties {
            val json = currentNode.properties
            return if (propertyType == ComponentProperties::class) {
                ComponentProperties as HomeBannerProperties
            } else {
                remember(json) { propertiesJson.decodeFromJsonElement<HomeBannerProperties>(json) }
            }
        }

        @Composable
        override fun Render() {
            val properties = rememberProperties()
            // Provides the decoded properties so that the later reads of this.properties, and any
            // descendant that reads LocalProperties, get the same instance.
            CompositionLocalProvider(LocalProperties provides properties) {
                val onEvent = LocalEventRouter.current
                // A node without an id publishes its events under an empty id.
                val nodeId = LocalComponentNode.current.id ?: ""
                val bindsValue = LocalBindsValue.current
                // The lookup is remembered under a constant key, so it runs on first composition
                // only. A missing key throws.
                val maxHeightFlow = remember("maxHeightDp") {
                    bindsValue.valueStates["maxHeightDp"] as MutableStateFlow<*>?
                } ?: error("No value found for key: maxHeightDp")
                val maxHeightState = maxHeightFlow.collectAsState()
                // The unchecked cast to Dp and the !! mean that a flow holding null or a non-Dp
                // value fails the composition.
                val maxHeightDp = remember("maxHeightDp") {
                    derivedStateOf { maxHeightState.value as Dp? }
                }.value!!
                val bannersFlow = remember("banners") {
                    bindsValue.valueStates["banners"] as MutableStateFlow<*>?
                } ?: error("No value found for key: banners")
                val bannersState = bannersFlow.collectAsState()
                // Same pattern as the height: the flow must already hold a non-null
                // List<BannerUiModel>.
                val banners = remember("banners") {
                    derivedStateOf { bannersState.value as List<BannerUiModel>? }
                }.value!!
                // With no indicator node there is no overlay lambda, so HomeBanner gets null.
                val indicatorContent: (@Composable (Int, Int) -> Unit)? =
                    if (this.properties.indicator == null) null
                    else { index: Int, length: Int ->
                        val indicatorNode = this.properties.indicator
                        if (indicatorNode != null) {
                            // The block is rebuilt only when the index, length or dispatcher
                            // changes. For example, moving from page 0 of 5 to page 1 of 5 yields
                            // a block that calls dispatcher(this, 1, 5).
                            val registryBlock: (ComponentRegistry.() -> Unit)? = indicator?.let { dispatcher ->
                                remember<ComponentRegistry.() -> Unit>(index, dispatcher, length) {
                                    { dispatcher(this, index, length) }
                                }
                            }
                            // If no dispatcher was given, the node is invoked with a null
                            // registry.
                            indicatorNode(registry = registryBlock)
                        }
                    }
                // The click lambda is remembered on onEvent and nodeId, and each click publishes
                // its event tagged with this node's id.
                HomeBanner(
                    height = maxHeightDp,
                    banners = banners,
                    overlay = indicatorContent,
                    onClicked = remember(onEvent, nodeId) {
                        { event -> onEvent.publish(nodeId, event) }
                    },
                )
            }
        }
    }
}

// ━━━ DSL 构建函数 ━━━

fun ComponentSpace.HomeBanner(
    id: String? = null,
    indicator: ComponentNode? = null,
    content: ComponentSpace.() -> Unit = {}
) {
    +ComponentBuilder.HomeBanner(id, indicator, content)
}

fun ComponentBuilder.HomeBanner(
    id: String?,
    indicator: ComponentNode?,
    content: ComponentSpace.() -> Unit
): ComponentNode {
    val type = ComponentTypes.HomeBanner
    val properties = HomeBannerProperties(indicator)
    // Properties that do not encode to a JSON object fall back to an empty object.
    val json = strJsonParser.encodeToJsonElement(properties) as? JsonObject ?: JsonObject(emptyMap())
    val space = ComponentSpace()
    // The content lambda runs immediately on a fresh space, and the children it builds become this
    // node's children.
    space.content()
    return ComponentNode(id, type, json, space.build())
}
