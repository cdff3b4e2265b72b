package com.yy.myuko.shared.data.category.model

import kotlinx.serialization.EncodeDefault
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.Serializable

@OptIn(ExperimentalSerializationApi::class)
@Serializable
data class TypesRequest(
    val pageIndex: Int = 1,
    val pageSize: Int = 100,
    val parentId: String? = null,
    val parentCode: String? = null,
    // Only sent when set, even if the format encodes defaults
    @EncodeDefault(EncodeDefault.Mode.NEVER)
    val withChannel: String? = null,
)
