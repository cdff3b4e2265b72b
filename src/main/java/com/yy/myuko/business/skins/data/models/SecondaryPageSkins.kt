package com.yy.myuko.business.skins.data.models

import kotlinx.serialization.Serializable

/**
 * 次级页面皮肤：页面背景图。
 */
@Serializable
data class SecondaryPageSkins(
    val background: String,
)
