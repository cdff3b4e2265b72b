/*
 * Holds a batch download credential response, where missing JSON fields fall back to the declared
 * defaults.
 */
package com.yy.myuko.shared.data.download.model

import kotlinx.serialization.Serializable

@Serializable
data class BatchCredentialApiData(
    val credentialExpireAt: Long = 0L,
    val downloadUrl: String = "",
    val expiresIn: Int = 0,
    val concurrency: BatchCredentialConcurrencyApiData = BatchCredentialConcurrencyApiData(),
)
