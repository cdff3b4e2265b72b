/*
 * One image that a skin needs preloaded, tagged with where it is used. Every variant carries its
 * url, and only NavigationIcon adds a tab id.
 */
package com.yy.myuko.business.skins.data.models

/**
 * 皮肤里需要预加载的一张图片。
 */
sealed class SkinsAsset {
    /**
     * Equality of the data-class variants includes url, so two assets of the same kind with the
     * same url compare equal.
     */
    abstract val url: String

    data class HomeBackground(override val url: String) : SkinsAsset()

    data class BottomBarBackground(override val url: String) : SkinsAsset()

    /** [itemId] 为 Tab id，选中态图标带 `_selected` 后缀。 */
    data class NavigationIcon(override val url: String, val itemId: String) : SkinsAsset()

    data class PlayerLoadingIcon(override val url: String) : SkinsAsset()

    data class PlayerProgressThumb(override val url: String) : SkinsAsset()

    data class TaskBackground(override val url: String) : SkinsAsset()

    data class TaskDecorativeImages(override val url: String) : SkinsAsset()
}
