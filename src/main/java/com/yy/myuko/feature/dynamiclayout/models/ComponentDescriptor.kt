package com.yy.myuko.feature.dynamiclayout.models

import kotlin.reflect.KClass

/**
 * 组件的说明信息：名称、分组、类别，以及它发出的事件（[events]、[supportedEvents]）和可响应的动作
 * （[supportedActions]）。
 */
data class ComponentDescriptor(
    val name: String = "",
    val description: String = "",
    val iconName: String = "",
    val group: ComponentGroup = ComponentGroup.Other,
    val category: ComponentCategory = ComponentCategory.Leaf,
    val events: List<KClass<*>> = emptyList(),
    val supportedEvents: List<KClass<*>> = emptyList(),
    val supportedActions: List<KClass<*>> = emptyList(),
)
