/*
 * Defines a HomeIndicator component type for the dynamic layout system. The builder stores colors,
 * dot size and spacing as JSON properties on a ComponentNode. The registry entry renders nodes of
 * this type by reading those properties back as HomeIndicatorProperties and calling the
 * HomeIndicator composable.
 */
package com.yy.myuko.shared.presentation.screen.main.home.component.banner

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import com.yy.myuko.feature.dynamiclayout.composer.ComponentBuilder
import com.yy.myuko.feature.dynamiclayout.composer.ComponentSpace
import com.yy.myuko.feature.dynamiclayout.composer.componentType
import com.yy.myuko.feature.dynamiclayout.models.ComponentCategory
import com.yy.myuko.feature.dynamiclayout.models.ComponentNode
import com.yy.myuko.feature.dynamiclayout.models.ComponentTypes
import com.yy.myuko.feature.dynamiclayout.models.buildDynamicComponent
import com.yy.myuko.feature.dynamiclayout.parser.strJsonParser
import com.yy.myuko.feature.dynamiclayout.support.ComponentRegistry
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.encodeToJsonElement

/**
 * This key is shared by the registry entry and the builder below.
 */
val ComponentTypes.HomeIndicator by componentType()

/**
 * The count and currentIndex values are fixed when the component is registered and are not read
 * from the node's JSON.
 */
fun ComponentRegistry.HomeIndicator(
    count: Int,
    currentIndex: Int
) {
    +buildDynamicComponent<HomeIndicatorProperties>(ComponentTypes.HomeIndicator, ComponentCategory.Leaf) {
        // The name is fully qualified so that it calls the composable rather than one of the
        // same-named extension functions in this file.
        com.yy.myuko.shared.presentation.screen.main.home.component.banner.HomeIndicator(
            color = properties.currentColor,
            defaultColor = properties.defaultColor,
            dotSize = properties.dotSize,
            space = properties.space,
            count = count,
            currentIndex = currentIndex
        )
    }
}

/**
 * The colors default to Color.Unspecified and are stored as given, while dotSize and space must
 * always be supplied.
 */
fun ComponentBuilder.HomeIndicator(
    nodeId: String? = null,
    currentColor: Color = Color.Unspecified,
    defaultColor: Color = Color.Unspecified,
    dotSize: Dp,
    space: Dp,
    content: ComponentSpace.() -> Unit = {}
): ComponentNode {
    val properties = HomeIndicatorProperties(
        currentColor = currentColor,
        defaultColor = defaultColor,
        dotSize = dotSize,
        space = space,
    )
    // Serialized properties fall back to an empty object when they are not a JSON object
    val json = strJsonParser.encodeToJsonElement(properties) as? JsonObject ?: JsonObject(emptyMap())
    // The default empty content lambda produces no children.
    val children = ComponentSpace().apply(content).build()
    return ComponentNode(nodeId, ComponentTypes.HomeIndicator, json, children)
}
