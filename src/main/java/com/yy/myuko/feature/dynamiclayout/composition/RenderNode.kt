package com.yy.myuko.feature.dynamiclayout.composition

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.yy.myuko.feature.dynamiclayout.DynamicLayoutContent
import com.yy.myuko.feature.dynamiclayout.models.ComponentNode
import com.yy.myuko.feature.dynamiclayout.support.ComponentRegistry

/**
 * Renders [node] (nothing when null) with [registry] adding components to the current registry
 * for this subtree only.
 */
@Composable
fun RenderNode(node: ComponentNode?, registry: (ComponentRegistry.() -> Unit)? = null) {
    if (node == null) return
    if (registry == null) {
        DynamicLayoutContent(component = node)
        return
    }
    val extra = remember(registry) { ComponentRegistry().apply(registry) }
    DynamicLayoutProvider(registry = extra) {
        DynamicLayoutContent(component = node)
    }
}
