/*
 * Pairs a media URL with its MIME type for casting.
 */
package com.yy.myuko.shared.domain.cast

data class CastTargetMedia(
    val url: String,
    val mimeType: String,
)
