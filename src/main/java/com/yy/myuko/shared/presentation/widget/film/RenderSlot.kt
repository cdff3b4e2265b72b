package com.yy.myuko.shared.presentation.widget.film

import androidx.compose.runtime.Composable
import com.yy.myuko.feature.dynamiclayout.composition.RenderNode
import com.yy.myuko.feature.dynamiclayout.models.ComponentNode
import com.yy.myuko.feature.dynamiclayout.models.DynamicComponent
import com.yy.myuko.feature.dynamiclayout.models.currentNode
import com.yy.myuko.feature.dynamiclayout.parser.strJsonParser
import com.yy.myuko.feature.dynamiclayout.support.ComponentRegistry
import kotlinx.serialization.json.JsonObject

/**
 * Renders the node that the current node's properties hold under [slot] (nothing when absent),
 * with [registry] adding components for it.
 */
@Composable
fun DynamicComponent<*>.RenderSlot(slot: String, registry: (ComponentRegistry.() -> Unit)?) {
    val element = currentNode.properties[slot] as? JsonObject ?: return
    RenderNode(strJsonParser.decodeFromJsonElement(ComponentNode.serializer(), element), registry)
}
