/*
 * Collects child nodes in the order +node adds them. build returns a copy of that list.
 */
package com.yy.myuko.feature.dynamiclayout.composer

import com.yy.myuko.feature.dynamiclayout.models.ComponentNode

/**
 * 构建子节点列表的作用域：`+node` 依次追加，[build] 取出已追加的节点。
 */
class ComponentSpace {
    private val nodes = mutableListOf<ComponentNode>()

    operator fun ComponentNode.unaryPlus() {
        nodes += this
    }

    fun build(): List<ComponentNode> = nodes.toList()
}
