/*
 * Serializable request body pairing a plan identifier with an integer payment method; both fields
 * are required.
 */
package com.yy.myuko.shared.data.welfare.model

import kotlinx.serialization.Serializable

@Serializable
data class SubscribeRequest(
    val planId: String,
    val payMethod: Int
)
