/*
 * Serializable wrapper around mapping items; an absent items key decodes to an empty list.
 */
package com.yy.myuko.shared.data.download.model

import kotlinx.serialization.Serializable

@Serializable
data class VideoIdMappingApiData(
    val items: List<VideoIdMappingApiItem> = emptyList(),
)
