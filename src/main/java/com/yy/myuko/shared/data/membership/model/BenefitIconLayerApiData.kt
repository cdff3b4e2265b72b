/*
 * Serializable JSON shape of one icon layer, with both fields defaulting when absent.
 */
package com.yy.myuko.shared.data.membership.model

import kotlinx.serialization.Serializable

@Serializable
data class BenefitIconLayerApiData(
    val url: String = "",
    val tint: String = "",
)
