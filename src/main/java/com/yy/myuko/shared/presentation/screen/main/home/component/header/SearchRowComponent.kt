/*
 * Declares a dynamic-layout search row: the registry entry renders it, and the builder produces
 * nodes for it. At render time, the entry reads the node's stored properties and the shared
 * currentCategoryId flow from the binds values. It then forwards HomeUiEvent events through the
 * event router, tagged with the node's id. The builder turns its arguments into a
 * SearchRowProperties value, encodes it as the node's JSON properties, and collects any children
 * added in its content block.
 */
package com.yy.myuko.shared.presentation.screen.main.home.component.header

import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color

import com.yy.myuko.feature.dynamiclayout.composer.ComponentBuilder
import com.yy.myuko.feature.dynamiclayout.composer.ComponentSpace
import com.yy.myuko.feature.dynamiclayout.composer.ComponentType
import com.yy.myuko.feature.dynamiclayout.composer.componentType
import com.yy.myuko.feature.dynamiclayout.composition.LocalBindsValue
import com.yy.myuko.feature.dynamiclayout.composition.LocalComponentNode
import com.yy.myuko.feature.dynamiclayout.composition.LocalEventRouter
import com.yy.myuko.feature.dynamiclayout.models.ComponentCategory
import com.yy.myuko.feature.dynamiclayout.models.ComponentGroup
import com.yy.myuko.feature.dynamiclayout.models.ComponentNode
import com.yy.myuko.feature.dynamiclayout.models.ComponentTypes
import com.yy.myuko.feature.dynamiclayout.models.Slot
import com.yy.myuko.feature.dynamiclayout.models.buildDynamicComponent
import com.yy.myuko.feature.dynamiclayout.parser.strJsonParser
import com.yy.myuko.feature.dynamiclayout.support.ComponentRegistry
import com.yy.myuko.shared.presentation.screen.main.home.HomeUiEvent

import kotlinx.coroutines.flow.MutableStateFlow

import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.encodeToJsonElement

/**
 * The same type value is used when registering the renderer and when building nodes, which links
 * built nodes to this entry.
 */
val ComponentTypes.SearchRow: ComponentType by componentType()

/**
 * 搜索栏组件
 *
 * @param icon 搜索图标
 * @param tailer 尾部内容
 */
fun ComponentRegistry.SearchRow(
    icon: ComponentRegistry.() -> Unit = { },
    tailer: ComponentRegistry.() -> Unit = { }
) {
    +buildDynamicComponent<SearchRowProperties>(
        type = ComponentTypes.SearchRow,
        name = "SearchRow",
        group = ComponentGroup.Other,
        category = ComponentCategory.Leaf,
        events = listOf(HomeUiEvent::class)
    ) {
        // 从 BindsValue 获取当前分类ID（只读）
        val bindsValue = LocalBindsValue.current
        // The key is a constant string, so the lookup runs once for this composition position. A
        // missing key makes the cast yield null and the elvis throws, so the binds values must
        // provide currentCategoryId before this renders.
        val currentCategoryIdState = remember("currentCategoryId") {
            bindsValue.valueStates["currentCategoryId"] as MutableStateFlow<String?>?
        } ?: error("No value found for key: currentCategoryId")

        // Collecting the flow as state makes the row recompose whenever a new category id is
        // emitted.
        val currentCategoryId by currentCategoryIdState.collectAsState()

        // Reading the collected state inside derivedStateOf lets the derived value track it. The
        // constant key keeps a single instance across recompositions.
        val currentCategoryIdDerived = remember("currentCategoryId") {
            derivedStateOf { currentCategoryId }
        }

        // 获取当前组件的 EventRouter
        val eventRouter = LocalEventRouter.current
        // A node without an id falls back to an empty string, and its events are published under
        // that empty id.
        val componentId = LocalComponentNode.current.id ?: ""

        // 缓存事件发射回调
        val onEvent = remember(eventRouter, componentId) {
            { event: HomeUiEvent -> eventRouter.publish(componentId, event) }
        }

        // The icon and tailer nodes from the properties are each paired with the matching registry
        // lambda through Slot. The remaining properties pass straight through to the row.
        SearchRow(
            icon = { Slot(properties.icon, icon) },
            searchBgColor = properties.searchBgColor,
            searchBorderColor = properties.searchBorderColor,
            searchBorderWidth = properties.searchBorderWidth,
            hint = properties.hint,
            showTailerIn = properties.showTailerIn,
            currentCategoryId = currentCategoryIdDerived.value,
            tailer = { Slot(properties.tailer, tailer) },
            onEvent = onEvent
        )
    }
}

/**
 * 构建搜索栏节点
 *
 * @param id 节点ID
 * @param icon 搜索图标节点
 * @param searchBgColor 搜索框背景颜色（默认未指定）
 * @param searchBorderColor 搜索框边框颜色（默认无）
 * @param searchBorderWidth 搜索框边框宽度（默认0）
 * @param hint 输入框占位文本
 * @param showTailerIn 显示尾部内容的页面ID列表
 * @param tailer 尾部节点
 * @param content 子节点
 */
fun ComponentBuilder.SearchRow(
    id: String? = null,
    icon: ComponentNode,
    searchBgColor: Color = Color.Unspecified,
    searchBorderColor: Color? = null,
    searchBorderWidth: Int = 0,
    hint: String = "",
    showTailerIn: List<String> = emptyList(),
    tailer: ComponentNode,
    content: ComponentSpace.() -> Unit = { }
): ComponentNode {
    // If encoding the properties does not produce a JsonObject, the node stores an empty JSON
    // object instead.
    val nodeType: ComponentType = ComponentTypes.SearchRow
    // 组件属性
    val nodeProperties: SearchRowProperties = SearchRowProperties(
        icon = icon,
        searchBgColor = searchBgColor,
        searchBorderColor = searchBorderColor,
        searchBorderWidth = searchBorderWidth,
        hint = hint,
        showTailerIn = showTailerIn,
        tailer = tailer
    )
    // 将属性编码为 JSON 对象
    val json = strJsonParser.encodeToJsonElement(nodeProperties) as? JsonObject ?: JsonObject(emptyMap())

    // 构建子节点
    val space = ComponentSpace()
    // The content block runs against a fresh space, so only the nodes it adds become this node's
    // children.
    space.content()
    val children = space.build()

    // 构建节点
    return ComponentNode(
        id = id,
        type = nodeType,
        properties = json,
        children = children
    )
}
