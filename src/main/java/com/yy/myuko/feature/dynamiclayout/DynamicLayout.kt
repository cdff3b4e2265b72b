/*
 * Renders a tree of ComponentNode descriptions as Compose UI. DynamicLayout installs the component
 * registry, bindings, data sources, event router and render mode through DynamicLayoutProvider,
 * then hands the root node to DynamicLayoutContent. DynamicLayoutContent looks up the node's type
 * in the registry and runs that component's Render with the node exposed through
 * LocalComponentNode. RenderChildren, when called inside a Render, reads that node and sends each
 * child back through DynamicLayoutContent, so recursion continues level by level.
 * registerBasicComponents fills a registry with the basic components.
 */
package com.yy.myuko.feature.dynamiclayout

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.key
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import com.yy.myuko.feature.dynamiclayout.components.boxComponent
import com.yy.myuko.feature.dynamiclayout.components.buttonComponent
import com.yy.myuko.feature.dynamiclayout.components.cardComponent
import com.yy.myuko.feature.dynamiclayout.components.columnComponent
import com.yy.myuko.feature.dynamiclayout.components.rowComponent
import com.yy.myuko.feature.dynamiclayout.components.spacerComponent
import com.yy.myuko.feature.dynamiclayout.components.textComponent
import com.yy.myuko.feature.dynamiclayout.composition.DynamicLayoutProvider
import com.yy.myuko.feature.dynamiclayout.composition.LocalBindsValue
import com.yy.myuko.feature.dynamiclayout.composition.LocalComponentNode
import com.yy.myuko.feature.dynamiclayout.composition.LocalComponentRegistry
import com.yy.myuko.feature.dynamiclayout.composition.LocalDataSourceRegistry
import com.yy.myuko.feature.dynamiclayout.composition.LocalEventRouter
import com.yy.myuko.feature.dynamiclayout.composition.LocalRenderMode
import com.yy.myuko.feature.dynamiclayout.datasource.DataSourceRegistry
import com.yy.myuko.feature.dynamiclayout.event.EventRouter
import com.yy.myuko.feature.dynamiclayout.models.ComponentNode
import com.yy.myuko.feature.dynamiclayout.composition.RenderMode
import com.yy.myuko.feature.dynamiclayout.support.BindsValue
import com.yy.myuko.feature.dynamiclayout.support.ComponentRegistry

/**
 * 动态布局根容器
 *
 * 接收 ComponentNode 描述树，递归渲染为 Compose UI。
 * 通过 CompositionLocal 自动提供 ComponentRegistry、BindsValue、DataSourceRegistry、EventRouter、RenderMode。
 *
 * @param component 根组件节点
 * @param modifier 外部修饰符
 * @param componentRegistry 组件注册表
 * @param bindsValue 数据绑定
 * @param dataSourceRegistry 数据源注册表
 * @param eventRouter 事件路由
 * @param renderMode 渲染模式
 */
@Composable
fun DynamicLayout(
    component: ComponentNode,
    modifier: Modifier = Modifier,
    componentRegistry: ComponentRegistry = LocalComponentRegistry.current,
    bindsValue: BindsValue = LocalBindsValue.current,
    dataSourceRegistry: DataSourceRegistry = LocalDataSourceRegistry.current,
    eventRouter: EventRouter = LocalEventRouter.current,
    renderMode: RenderMode = LocalRenderMode.current,
) {
    // Each default argument is the current local value, so a nested DynamicLayout inherits the
    // outer setup unless a caller passes its own.
    DynamicLayoutProvider(
        componentRegistry, bindsValue,
        dataSourceRegistry, eventRouter,
        renderMode
    ) {
        // The caller's modifier sizes and places this wrapping Box, not the root component itself.
        Box(modifier = modifier) {
            DynamicLayoutContent(component = component)
        }
    }
}

/**
 * 递归渲染组件内容
 *
 * 根据 [ComponentNode] 递归渲染组件树。若组件类型未注册，则不渲染。
 *
 * @param component 要渲染的组件节点
 */
@Composable
fun DynamicLayoutContent(component: ComponentNode) {
    // 访问 CompositionLocal
    val componentRegistry = LocalComponentRegistry.current
    // 从注册表中获取组件
    val dynamicComponent = remember(component.type, componentRegistry) {
        // The lookup reruns only when the node type or the registry changes. An unregistered type
        // yields null, and the early return renders nothing for this node or any of its children.
        componentRegistry.get(component.type)
    } ?: return
    // 渲染组件，提供 ComponentNode 给组件使用
    key(component.type) {
        // Keying on the type means that when the node in this slot changes type, the old
        // component's remembered state is dropped instead of being reused by the new one.
        CompositionLocalProvider(LocalComponentNode provides component) {
            // Render finds its node by reading LocalComponentNode, not through a parameter.
            dynamicComponent.Render()
        }
    }
}

/**
 * 递归渲染当前组件节点的子节点
 *
 * 无节点参数时从 [LocalComponentNode] 读取当前节点，并递归渲染其子节点；
 * 有节点参数时直接递归渲染其子节点。各 CompositionLocal 依然正常读取。
 *
 * @param node 要渲染的子节点，默认从环境中读取当前节点
 * @param componentRegistry 组件注册表
 * @param bindsValue 数据绑定
 * @param dataSourceRegistry 数据源注册表
 * @param eventRouter 事件路由
 * @param renderMode 渲染模式
 */
@Composable
fun RenderChildren(
    node: ComponentNode = LocalComponentNode.current,
    componentRegistry: ComponentRegistry = LocalComponentRegistry.current,
    bindsValue: BindsValue = LocalBindsValue.current,
    dataSourceRegistry: DataSourceRegistry = LocalDataSourceRegistry.current,
    eventRouter: EventRouter = LocalEventRouter.current,
    renderMode: RenderMode = LocalRenderMode.current,
) {
    // Re-providing the same locals is harmless; an argument passed explicitly replaces that value
    // for the whole child subtree only.
    DynamicLayoutProvider(
        componentRegistry, bindsValue,
        dataSourceRegistry, eventRouter,
        renderMode
    ) {
        // Children render in list order. An empty list renders nothing, and a child with an
        // unregistered type is skipped while its siblings still render.
        node.children.forEach { child -> DynamicLayoutContent(component = child) }
    }
}

/**
 * 注册所有基础组件
 *
 * 批量注册 Text/Button/Column/Row/Box/Card/Spacer 等基础组件。
 *
 * @receiver [ComponentRegistry] 组件注册表
 */
fun ComponentRegistry.registerBasicComponents() {
    + textComponent
    + buttonComponent
    + columnComponent
    + rowComponent
    + boxComponent
    + cardComponent
    + spacerComponent
}
