/*
 * Serializable pair of a released flag and concurrency data; both default, so either key may be
 * absent when decoding.
 */
package com.yy.myuko.shared.data.download.model

import kotlinx.serialization.Serializable

@Serializable
data class ReleaseBatchCredentialApiData(
    val released: Boolean = false,
    val concurrency: BatchCredentialConcurrencyApiData =
        BatchCredentialConcurrencyApiData(),
)
