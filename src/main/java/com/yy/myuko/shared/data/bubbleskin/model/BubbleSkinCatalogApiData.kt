package com.yy.myuko.shared.data.bubbleskin.model

import kotlinx.serialization.Serializable

/**
 * The bubble-skin catalog: its version and its styles.
 */
@Serializable
data class BubbleSkinCatalogApiData(
    val version: Long = 0L,
    val styles: List<BubbleSkinStyleApiData> = emptyList(),
)
