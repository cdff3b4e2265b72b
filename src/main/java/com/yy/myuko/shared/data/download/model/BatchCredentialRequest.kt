/*
 * Serializable payload pairing a batch identifier with a single episode number.
 */
package com.yy.myuko.shared.data.download.model

import kotlinx.serialization.Serializable

@Serializable
data class BatchCredentialRequest(
    val batchId: String,
    val episodeNum: Int,
)
