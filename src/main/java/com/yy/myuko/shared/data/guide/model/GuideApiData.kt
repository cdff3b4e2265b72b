/*
 * Serializable guide list; an item's id has no default, so an item without one fails to decode,
 * unlike its other fields.
 */
package com.yy.myuko.shared.data.guide.model

import kotlinx.serialization.Serializable

/**
 * guide/listActive 的 data：启用中的引导列表。
 */
@Serializable
data class GuideApiData(
    val guides: List<GuideApiItem> = emptyList(),
)

@Serializable
data class GuideApiItem(
    val id: Int,
    val title: String = "",
    val content: String = "",
    val url: String = "",
    val type: Int = 0,
)
