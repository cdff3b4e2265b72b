/*
 * Serializable daily, permanent and total counts with an unlimited flag; absent fields decode as
 * zero or false.
 */
package com.yy.myuko.shared.data.download.model

import kotlinx.serialization.Serializable

@Serializable
data class BatchQuotaRemainApiData(
    val daily: Int = 0,
    val permanent: Int = 0,
    val total: Int = 0,
    val unlimited: Boolean = false,
)
