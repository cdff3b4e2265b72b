package com.yy.myuko.shared.data.bubbleskin.mapper

import com.yy.myuko.shared.data.bubbleskin.model.BubbleSkinCatalogApiData
import com.yy.myuko.shared.domain.bubbleskin.model.BubbleSkinCatalog
import com.yy.myuko.shared.domain.bubbleskin.model.BubbleSkinStyle

/**
 * Styles without a skin or a style id are dropped; asset file names become URLs under the
 * style's asset base URL.
 */
fun BubbleSkinCatalogApiData.toDomain(): BubbleSkinCatalog = BubbleSkinCatalog(
    version = version,
    styles = styles.mapNotNull { style ->
        val skin = style.skin ?: return@mapNotNull null
        if (style.styleId.isBlank()) return@mapNotNull null
        val base = style.assetBaseUrl.trimEnd('/')
        BubbleSkinStyle(
            styleId = style.styleId,
            skin = skin,
            staticImageUrl = "$base/${skin.assets.static}",
            animatedImageUrl = skin.assets.animated?.let { "$base/$it" },
        )
    },
)
