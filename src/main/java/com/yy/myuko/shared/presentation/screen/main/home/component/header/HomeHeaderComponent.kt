/*
 * Declares the HomeHeader dynamic-layout type and registers it as a container that stacks its
 * children vertically at full width. It also offers a builder that makes a HomeHeader node with
 * empty properties.
 */
package com.yy.myuko.shared.presentation.screen.main.home.component.header

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.yy.myuko.feature.dynamiclayout.RenderChildren
import com.yy.myuko.feature.dynamiclayout.composer.ComponentBuilder
import com.yy.myuko.feature.dynamiclayout.composer.ComponentType
import com.yy.myuko.feature.dynamiclayout.composer.componentTypeAny
import com.yy.myuko.feature.dynamiclayout.models.ComponentCategory
import com.yy.myuko.feature.dynamiclayout.models.ComponentNode
import com.yy.myuko.feature.dynamiclayout.models.ComponentProperties
import com.yy.myuko.feature.dynamiclayout.models.ComponentTypes
import com.yy.myuko.feature.dynamiclayout.models.buildDynamicComponent
import com.yy.myuko.feature.dynamiclayout.support.ComponentRegistry
import kotlinx.serialization.json.JsonObject

/**
 * A single type key shared by the registration and the builder, so nodes made by the builder
 * resolve to the registered container.
 */
val ComponentTypes.HomeHeader: ComponentType by componentTypeAny()

/**
 * 首页头部：把子节点（搜索栏、频道标签栏等）自上而下排成一列。
 */
fun ComponentRegistry.HomeHeader() {
    +buildDynamicComponent<ComponentProperties>(ComponentTypes.HomeHeader, ComponentCategory.Container) {
        // RenderChildren runs inside the column, so each child node becomes one row of the header,
        // in list order.
        HomeHeader { RenderChildren() }
    }
}

@Composable
fun HomeHeader(content: @Composable () -> Unit) {
    Column(modifier = Modifier.fillMaxWidth()) {
        content()
    }
}

/**
 * 构建首页头部节点，[children] 为自上而下的子节点。
 */
fun ComponentBuilder.HomeHeader(
    id: String? = null,
    children: List<ComponentNode>,
): ComponentNode = ComponentNode(
    id = id,
    type = ComponentTypes.HomeHeader,
    properties = JsonObject(emptyMap()),
    children = children,
)
