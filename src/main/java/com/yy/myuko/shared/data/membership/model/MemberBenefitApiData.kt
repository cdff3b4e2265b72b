/*
 * Serializable catalog benefit with layered icons; missing keys decode to empty values.
 */
package com.yy.myuko.shared.data.membership.model

import kotlinx.serialization.Serializable

@Serializable
data class MemberBenefitApiData(
    val key: String = "",
    val name: String = "",
    val desc: String = "",
    val icon: List<BenefitIconLayerApiData> = emptyList(),
)
