package com.yy.myuko.shared.data.download.model

import kotlinx.serialization.Serializable

/** [status] is `mapped` (with [newId]), `notFound` or `ambiguous`. */
@Serializable
data class VideoIdMappingApiItem(
    val oldId: String = "",
    val status: String = "",
    val newId: String? = null,
)
