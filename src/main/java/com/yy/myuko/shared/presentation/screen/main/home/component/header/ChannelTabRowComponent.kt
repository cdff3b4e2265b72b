/*
 * Defines a ChannelTabRow component for the dynamic layout system, with one side that describes it
 * and one side that renders it. The ComponentBuilder extension serializes the tab row's styling
 * and optional tailer node into a ComponentNode's JSON properties. The ComponentRegistry extension
 * registers a leaf component that reads those properties back as ChannelTabRowProperties and
 * passes them to ChannelTabRow. It combines them with the caller's channel list, the click handler
 * and the layout's bound "currentPage" value.
 */
package com.yy.myuko.shared.presentation.screen.main.home.component.header

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp

import com.yy.myuko.feature.dynamiclayout.composer.ComponentBuilder
import com.yy.myuko.feature.dynamiclayout.composer.ComponentSpace
import com.yy.myuko.feature.dynamiclayout.composer.componentType
import com.yy.myuko.feature.dynamiclayout.composition.LocalBindsValue
import com.yy.myuko.feature.dynamiclayout.models.ComponentCategory
import com.yy.myuko.feature.dynamiclayout.models.ComponentNode
import com.yy.myuko.feature.dynamiclayout.models.ComponentTypes
import com.yy.myuko.feature.dynamiclayout.models.buildDynamicComponent
import com.yy.myuko.feature.dynamiclayout.parser.strJsonParser
import com.yy.myuko.feature.dynamiclayout.support.ComponentRegistry

import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.encodeToJsonElement

/**
 * Both the registry entry and the built nodes use this key, so they must name the same type.
 */
val ComponentTypes.ChannelTabRow by componentType()

fun ComponentRegistry.ChannelTabRow(
    tailer: (ComponentRegistry.() -> Unit)? = null,
    handler: (Int) -> Unit = {},
    channels: List<String>,
) {
    +buildDynamicComponent<ChannelTabRowProperties>(ComponentTypes.ChannelTabRow, ComponentCategory.Leaf) {
        // A tailer slot is passed only when the properties carry a tailer node; otherwise it is
        // null.
        ChannelTabRow(
            selectedColor = properties.selectedColor,
            unselectedColor = properties.unselectedColor,
            underlineHeight = properties.underlineHeight,
            tailer = if (properties.tailer == null) null else {
                { channelTabRowTailer(node = properties.tailer, tailer = tailer) }
            },
            // The selected page is bound to the "currentPage" value of the layout.
            selectedIndex = LocalBindsValue.current.get<Int>("currentPage"),
            onTabClick = handler,
            channels = channels,
        )
    }
}

/**
 * Builds the node that the registry's ChannelTabRow entry later renders.
 */
fun ComponentBuilder.ChannelTabRow(
    id: String? = null,
    selectedColor: Color? = null,
    unselectedColor: Color? = null,
    underlineHeight: Dp = Dp.Unspecified,
    tailer: ComponentNode? = null,
    content: ComponentSpace.() -> Unit = {},
): ComponentNode {
    val properties = ChannelTabRowProperties(
        selectedColor = selectedColor,
        unselectedColor = unselectedColor,
        underlineHeight = underlineHeight,
        tailer = tailer,
    )
    // If encoding does not produce a JSON object, an empty object is used, so the node always has
    // a properties object.
    val encoded = strJsonParser.encodeToJsonElement(properties) as? JsonObject ?: JsonObject(emptyMap())
    // The content lambda runs on a fresh ComponentSpace, and its built result becomes the node's
    // children.
    val children = ComponentSpace().apply(content).build()
    return ComponentNode(id, ComponentTypes.ChannelTabRow, encoded, children)
}
