package com.yy.myuko.shared.data.ad.api

import kotlinx.serialization.Serializable

/**
 * Request body reporting that an ad slot was closed. [reason] is optional and
 * left out of the encoded body while it is null.
 */
@Serializable
internal data class ReportCloseRequest(
    val signature: String,
    val slotCode: String,
    val reason: String? = null,
)
