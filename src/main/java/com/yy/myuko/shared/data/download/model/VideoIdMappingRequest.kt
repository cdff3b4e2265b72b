package com.yy.myuko.shared.data.download.model

import kotlinx.serialization.Serializable

/** Old app video ids, as strings. */
@Serializable
data class VideoIdMappingRequest(
    val oldIds: List<String>,
)
