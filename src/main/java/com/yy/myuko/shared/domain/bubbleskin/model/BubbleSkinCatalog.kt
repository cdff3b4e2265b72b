/*
 * A versioned set of bubble skin styles, searchable by style id.
 */
package com.yy.myuko.shared.domain.bubbleskin.model

data class BubbleSkinCatalog(
    val version: Long,
    val styles: List<BubbleSkinStyle>,
) {
    private val stylesById by lazy {
        // Built on first lookup; if two styles share an id, the later one wins.
        styles.associateBy { it.styleId }
    }

    fun findStyle(styleId: String?): BubbleSkinStyle? {
        // A null or blank id returns null without touching the map.
        return styleId?.takeIf { it.isNotBlank() }?.let(stylesById::get)
    }
}
