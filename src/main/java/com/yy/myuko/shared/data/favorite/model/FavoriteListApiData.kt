/*
 * Decoded favorite-list response; every field has a default, so absent keys decode as success with
 * an empty list.
 */
package com.yy.myuko.shared.data.favorite.model

import kotlinx.serialization.Serializable

@Serializable
data class FavoriteListApiData(
    val success: Boolean = true,
    val message: String = "",
    val userFavorites: List<FavoriteItemApiData> = emptyList(),
    val pageinfo: FavoritePageInfoApi = FavoritePageInfoApi()
)
