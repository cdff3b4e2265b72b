/*
 * Serializable bubble skin style payload; every field has a default, so absent keys still decode.
 */
package com.yy.myuko.shared.data.bubbleskin.model

import com.yy.myuko.feature.textbubble.model.TextBubbleSkin
import kotlinx.serialization.Serializable

@Serializable
data class BubbleSkinStyleApiData(
    val styleId: String = "",
    val assetBaseUrl: String = "",
    val skin: TextBubbleSkin? = null
)
