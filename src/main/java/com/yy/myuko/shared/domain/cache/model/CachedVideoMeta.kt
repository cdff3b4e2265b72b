/*
 * Immutable cached-video metadata, including an optional local cover path and a local-only flag.
 */
package com.yy.myuko.shared.domain.cache.model

data class CachedVideoMeta(
    val videoId: Long,
    val title: String,
    val coverUrl: String,
    val coverLocalPath: String?,
    val defaultAspectRatio: String?,
    val isLocalOnly: Boolean,
)
