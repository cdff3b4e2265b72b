/*
 * Serializable paging parameters for a sessions request; each stays null unless set.
 */
package com.yy.myuko.shared.data.notification.model

import kotlinx.serialization.Serializable

@Serializable
data class SessionsRequest(
    val pageIndex: Int? = null,
    val pageSize: Int? = null,
)
