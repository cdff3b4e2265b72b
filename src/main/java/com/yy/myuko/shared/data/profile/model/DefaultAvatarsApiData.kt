/*
 * Decoding shapes for the preset-avatar list, where every field has a default so missing keys
 * decode to empty values.
 */
package com.yy.myuko.shared.data.profile.model

import kotlinx.serialization.Serializable

/**
 * auth/defaultAvatars 响应。
 */
@Serializable
data class DefaultAvatarsApiData(
    val list: List<PresetAvatarApiItem> = emptyList(),
    val pageinfo: PageInfoApiData = PageInfoApiData(),
)

@Serializable
data class PresetAvatarApiItem(
    val id: String = "",
    val url: String = "",
    val name: String = "",
)
