/*
 * Pairs one benefit with its cells, one per level. The key and name read straight through to that
 * benefit.
 */
package com.yy.myuko.shared.presentation.screen.membercenter

import com.yy.myuko.shared.domain.membership.model.MemberBenefit

/**
 * 权益对比表的一行：权益本身（取自拥有它的最高等级）与每个等级（按 rank 升序）的单元格。
 */
data class BenefitRow(
    val sourceBenefit: MemberBenefit,
    val cells: List<BenefitCell>,
) {
    val key: String get() = sourceBenefit.key
    val name: String get() = sourceBenefit.name
}
