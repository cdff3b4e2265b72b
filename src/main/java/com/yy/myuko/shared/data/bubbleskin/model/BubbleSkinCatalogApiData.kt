package com.yy.myuko.shared.data.bubbleskin.model

import kotlinx.serialization.Serializable

/**
 * 气泡皮肤字典 JSON；本地缓存也按此结构保存。
 */
@Serializable
data class BubbleSkinCatalogApiData(
    val version: Long = 0,
    val styles: List<BubbleSkinStyleApiData> = emptyList(),
)
