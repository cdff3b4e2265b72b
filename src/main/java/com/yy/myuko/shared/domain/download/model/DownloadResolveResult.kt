/*
 * Carries a resolved download URL, an optional size estimate, and request headers that default to
 * an empty map.
 */
package com.yy.myuko.shared.domain.download.model

data class DownloadResolveResult(
    val downloadUrl: String,
    val estimatedSize: Long? = null,
    val headers: Map<String, String> = emptyMap()
)
