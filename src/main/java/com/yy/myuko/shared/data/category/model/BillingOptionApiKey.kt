/*
 * Lists the billing keys as they appear in JSON, where each SerialName gives the lowercase string
 * on the wire for its constant.
 */
package com.yy.myuko.shared.data.category.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class BillingOptionApiKey {
    @SerialName("all")
    All,
    @SerialName("free")
    Free,
    @SerialName("vip")
    Vip,
    @SerialName("coin")
    Coin,
}
