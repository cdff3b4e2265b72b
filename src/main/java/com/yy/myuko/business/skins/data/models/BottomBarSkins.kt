package com.yy.myuko.business.skins.data.models

import kotlinx.serialization.Serializable

/**
 * 底部 Tab 栏皮肤：背景图与各 Tab 的图标。
 */
@Serializable
data class BottomBarSkins(
    val background: String,
    val navigationItems: List<NavigationItemSkins> = emptyList(),
)
