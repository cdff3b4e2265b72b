/*
 * Credential concurrency block; absent fields default to limit 1 and none active.
 */
package com.yy.myuko.shared.data.download.model

import kotlinx.serialization.Serializable

@Serializable
data class BatchCredentialConcurrencyApiData(
    val limit: Int = 1,
    val active: Int = 0,
)
