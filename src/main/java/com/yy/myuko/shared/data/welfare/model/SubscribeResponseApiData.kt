/*
 * Serializable model holding one order identifier string, with no default, so decoding requires
 * it.
 */
package com.yy.myuko.shared.data.welfare.model

import kotlinx.serialization.Serializable

@Serializable
data class SubscribeResponseApiData(
    val orderId: String
)
