/*
 * Favorites query by target type; paging defaults to page 1 with ten items per page.
 */
package com.yy.myuko.shared.data.favorite.model

import kotlinx.serialization.Serializable

@Serializable
data class FavoriteListRequest(
    val targetType: Int,
    val page: Int = 1,
    val pageSize: Int = 10
)
