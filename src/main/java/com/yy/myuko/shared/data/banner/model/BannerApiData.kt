/*
 * Serializable banner API response envelope: status flag, message, banner list.
 */
package com.yy.myuko.shared.data.banner.model

import kotlinx.serialization.Serializable

@Serializable
data class BannerApiData(
    val success: Boolean,
    val message: String,
    val banners: List<BannerApiInfo>
)
