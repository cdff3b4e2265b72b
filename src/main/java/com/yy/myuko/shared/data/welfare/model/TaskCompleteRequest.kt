package com.yy.myuko.shared.data.welfare.model

import kotlinx.serialization.EncodeDefault
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.Serializable

/** Null fields are never written out, whatever the format's default setting. */
@OptIn(ExperimentalSerializationApi::class)
@Serializable
data class TaskCompleteRequest(
    @EncodeDefault(EncodeDefault.Mode.NEVER)
    val taskId: String? = null,
    @EncodeDefault(EncodeDefault.Mode.NEVER)
    val taskCode: String? = null,
    @EncodeDefault(EncodeDefault.Mode.NEVER)
    val nonce: String? = null
)
