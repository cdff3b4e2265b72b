/*
 * One member benefit: key, display text and a list of icon layers.
 */
package com.yy.myuko.shared.domain.membership.model

data class MemberBenefit(
    val key: String,
    val name: String,
    val desc: String,
    val iconLayers: List<BenefitIconLayer>,
)
