package com.yy.myuko.feature.dynamiclayout.composer

import com.yy.myuko.feature.dynamiclayout.models.ComponentNode
import kotlinx.serialization.json.JsonObject

/**
 * 组件树 DSL 的入口；各组件以 `fun ComponentBuilder.Xxx(...)` 扩展提供自己的节点构建函数。
 */
object ComponentBuilder {
    /**
     * 构建一个不带属性的 [type] 节点，[content] 中追加的节点成为其子节点。
     */
    operator fun invoke(
        type: ComponentType,
        id: String? = null,
        content: ComponentSpace.() -> Unit = {},
    ): ComponentNode = ComponentNode(
        id = id,
        type = type,
        properties = JsonObject(emptyMap()),
        children = ComponentSpace().apply(content).build(),
    )
}
