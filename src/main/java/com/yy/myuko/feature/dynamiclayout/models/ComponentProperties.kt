package com.yy.myuko.feature.dynamiclayout.models

import com.yy.myuko.feature.dynamiclayout.components.ModifierProperties

/**
 * 组件属性（由节点的 JSON 属性解码）。不需要属性的组件使用伴生对象 [ComponentProperties.Companion]。
 */
interface ComponentProperties {
    companion object : ComponentProperties
}

/**
 * 带通用修饰（尺寸、边距、背景等）的属性；`props.modifier()` 取得对应的 Compose Modifier。
 */
interface ModifierAware {
    val modifier: ModifierProperties
}
