package com.yy.myuko.shared.domain.favorite.model

/**
 * 收藏状态：是否已收藏，以及收藏记录 ID（取消收藏时使用；未收藏时为空）。
 */
data class FavoriteStatus(
    val isFavorited: Boolean,
    val favoriteId: String = "",
)
