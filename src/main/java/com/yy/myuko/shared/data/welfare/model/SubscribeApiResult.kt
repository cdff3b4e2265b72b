/*
 * Pairs a subscribe order id with its message, and is not marked @Serializable.
 */
package com.yy.myuko.shared.data.welfare.model

data class SubscribeApiResult(
    val orderId: String,
    val message: String
)
