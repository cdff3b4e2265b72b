/*
 * Nodes are plain serializable data. The type is written as its name string, and properties and
 * children default to empty, so JSON carrying only "type" decodes.
 */
package com.yy.myuko.feature.dynamiclayout.models

import androidx.compose.runtime.Composable
import com.yy.myuko.feature.dynamiclayout.composer.ComponentType
import com.yy.myuko.feature.dynamiclayout.composition.RenderNode
import com.yy.myuko.feature.dynamiclayout.support.ComponentRegistry
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonObject

/**
 * 组件树的一个节点：类型、可选 id（事件以它为来源）、JSON 属性与子节点。服务端下发的布局与本地
 * DSL 构建的布局都是这一结构。
 */
@Serializable
data class ComponentNode(
    val id: String? = null,
    val type: ComponentType,
    val properties: JsonObject = JsonObject(emptyMap()),
    val children: List<ComponentNode> = emptyList(),
)

/**
 * 在当前位置渲染该节点；[registry] 向当前注册表追加只对这棵子树生效的组件。
 */
@Composable
operator fun ComponentNode.invoke(registry: (ComponentRegistry.() -> Unit)? = null) {
    /**
     * Delegates to RenderNode, which builds and wraps the subtree in an extra registry only when
     * one is given.
     */
    RenderNode(this, registry)
}
