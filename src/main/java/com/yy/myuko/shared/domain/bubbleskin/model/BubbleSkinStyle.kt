/*
 * Pairs a style id and its text bubble skin with a static image URL and an optional animated image
 * URL.
 */
package com.yy.myuko.shared.domain.bubbleskin.model

import com.yy.myuko.feature.textbubble.model.TextBubbleSkin

data class BubbleSkinStyle(
    val styleId: String,
    val skin: TextBubbleSkin,
    val staticImageUrl: String,
    val animatedImageUrl: String?,
)
