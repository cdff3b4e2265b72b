package com.yy.myuko.api.response

import kotlinx.serialization.Serializable

/**
 * A serializable holder for one retryAfter integer read from JSON.
 */
@Serializable
data class RetryAfterData(
    val retryAfter: Int
)
