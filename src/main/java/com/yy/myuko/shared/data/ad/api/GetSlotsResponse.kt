package com.yy.myuko.shared.data.ad.api

import kotlinx.serialization.Serializable

/** Response listing the ad slots. */
@Serializable
internal data class GetSlotsResponse(
    val slots: List<AdSlotApiItem> = emptyList(),
)
