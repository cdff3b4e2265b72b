/*
 * Holds one membership level decoded by kotlinx.serialization, grouping its display text, rank,
 * colors, capabilities, benefits, plans and emblem layers.
 */
package com.yy.myuko.shared.data.membership.model

import kotlinx.serialization.Serializable

/**
 * Every property has a default, so payloads that omit fields still decode; a missing enabled
 * becomes true.
 */
@Serializable
data class MembershipLevelApiData(
    val levelId: String = "",
    val name: String = "",
    val badgeText: String = "",
    val rank: Int = 0,
    val isFree: Boolean = false,
    val enabled: Boolean = true,
    val colorScheme: MemberColorSchemeApiData = MemberColorSchemeApiData(),
    val capabilities: MemberCapabilitiesApiData = MemberCapabilitiesApiData(),
    val benefits: List<MemberBenefitApiData> = emptyList(),
    val plans: List<MemberPlanApiData> = emptyList(),
    val emblem: List<BenefitIconLayerApiData> = emptyList(),
)
