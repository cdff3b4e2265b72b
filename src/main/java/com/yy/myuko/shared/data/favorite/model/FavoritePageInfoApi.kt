/*
 * Paging totals of a favorites response; keys absent from the JSON decode as zero.
 */
package com.yy.myuko.shared.data.favorite.model

import kotlinx.serialization.Serializable

@Serializable
data class FavoritePageInfoApi(
    val total: Int = 0,
    val pages: Int = 0
)
