package com.yy.myuko.shared.data.bubbleskin.mapper

import com.yy.myuko.shared.data.bubbleskin.model.BubbleSkinCatalogApiData
import com.yy.myuko.shared.data.bubbleskin.model.BubbleSkinStyleApiData
import com.yy.myuko.shared.domain.bubbleskin.model.BubbleSkinCatalog
import com.yy.myuko.shared.domain.bubbleskin.model.BubbleSkinStyle

/** Styles without a skin are left out; asset names resolve against the style's asset directory. */
fun BubbleSkinCatalogApiData.toDomain(): BubbleSkinCatalog = BubbleSkinCatalog(
    version = version,
    styles = styles.mapNotNull { it.toDomain() },
)

private fun BubbleSkinStyleApiData.toDomain(): BubbleSkinStyle? {
    val skin = skin ?: return null
    return BubbleSkinStyle(
        styleId = styleId.ifBlank { skin.styleId },
        skin = skin,
        staticImageUrl = assetUrl(skin.assets.static),
        animatedImageUrl = skin.assets.animated?.let(::assetUrl),
    )
}

private fun BubbleSkinStyleApiData.assetUrl(asset: String): String =
    if (assetBaseUrl.isBlank()) asset else assetBaseUrl.trimEnd('/') + "/" + asset.trimStart('/')
