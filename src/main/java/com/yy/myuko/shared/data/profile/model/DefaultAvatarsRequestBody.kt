/*
 * Serializable paging parameters that ask for page 1 with 50 items by default.
 */
package com.yy.myuko.shared.data.profile.model

import kotlinx.serialization.Serializable

@Serializable
data class DefaultAvatarsRequestBody(
    val pageIndex: Long = 1,
    val pageSize: Long = 50,
)
