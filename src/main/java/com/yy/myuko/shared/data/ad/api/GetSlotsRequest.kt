/*
 * Serializable request body carrying an optional slot code for fetching slots.
 */
package com.yy.myuko.shared.data.ad.api

import kotlinx.serialization.EncodeDefault
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.Serializable

/**
 * OptIn is needed because EncodeDefault is an experimental serialization API.
 */
@OptIn(ExperimentalSerializationApi::class)
@Serializable
internal data class GetSlotsRequest(
    // A null slot code is left out of the encoded request.
    @EncodeDefault(EncodeDefault.Mode.NEVER) private val slotCode: String? = null,
)
