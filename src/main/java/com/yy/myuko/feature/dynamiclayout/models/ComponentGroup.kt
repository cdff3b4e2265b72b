/*
 * Palette groups. Other is the group a descriptor gets by default.
 */
package com.yy.myuko.feature.dynamiclayout.models

/**
 * 组件在组件面板中的分组。
 */
enum class ComponentGroup {
    Basic,
    Layout,
    Container,
    Other,
}
