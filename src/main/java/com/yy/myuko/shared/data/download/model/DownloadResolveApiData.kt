/*
 * Serializable download-resolution result; each field has a default, so missing keys still decode.
 */
package com.yy.myuko.shared.data.download.model

import kotlinx.serialization.Serializable

@Serializable
data class DownloadResolveApiData(
    val downloadUrl: String = "",
    val estimatedSize: Long? = null,
    val headers: Map<String, String> = emptyMap(),
)
