/*
 * Builds the member center's display data from a membership catalog. It produces a benefit
 * comparison grid across levels, the leading privilege cells for one level, hint and button
 * labels, the level to promote, and coin progress toward that level. benefitRows sets the row
 * order and the cells for each level, and privilegeCells reuses its first five rows. targetLevel
 * feeds coinProgress, and memberLevelOrNull turns both Active and Expired memberships into their
 * level for the label and display helpers.
 */
package com.yy.myuko.shared.presentation.screen.membercenter

import com.yy.myuko.shared.domain.membership.model.CurrentMembership
import com.yy.myuko.shared.domain.membership.model.MemberBenefit
import com.yy.myuko.shared.domain.membership.model.MembershipCatalog
import com.yy.myuko.shared.domain.membership.model.MembershipLevel
import com.yy.myuko.shared.domain.welfare.model.ExchangePlanGroup

/**
 * Takes the first five rows of benefitRows and looks up each row's key in the given level, so a
 * null level leaves every cell locked. The icon falls back to the row's sourceBenefit, so locked
 * cells still get one.
 */
fun privilegeCells(catalog: MembershipCatalog, level: MembershipLevel?): List<PrivilegeCell> =
    benefitRows(catalog).take(5).map { row ->
        val benefit = level?.benefits?.firstOrNull { it.key == row.key }
        PrivilegeCell(
            key = row.key,
            name = row.name,
            value = when {
                // A key missing from the level shows the locked text. A blank desc means the level
                // has the benefit without detail, so it shows the plain unlocked text instead of
                // an empty value.
                benefit == null -> "未解锁"
                benefit.desc.isBlank() -> "已解锁"
                else -> benefit.desc
            },
            iconSource = benefit ?: row.sourceBenefit,
        )
    }

/**
 * Rows follow first-seen key order, starting at the highest level, because linkedMapOf keeps
 * insertion order. Example: A(rank 1){x} and B(rank 2){y, x} give rows y then x, and each row's
 * metadata comes from B.
 */
fun benefitRows(catalog: MembershipCatalog): List<BenefitRow> {
    val sortedLevels = catalog.sortedByRank()
    val benefitMeta = linkedMapOf<String, MemberBenefit>()
    // Walk from the highest rank down so each key keeps the benefit of the highest level that has it
    sortedLevels.asReversed().forEach { level ->
        level.benefits.forEach { benefit ->
            if (benefitMeta[benefit.key] == null) {
                benefitMeta[benefit.key] = benefit
            }
        }
    }
    // Each row holds one cell per level, in sortedByRank order. A level without the key gets Dash,
    // a blank desc gets Check, and any other desc gets Text. In the example, y gives [Dash, B's
    // cell].
    return benefitMeta.map { (key, benefit) ->
        BenefitRow(
            benefit,
            sortedLevels.map { level ->
                level.benefits.firstOrNull { it.key == key }?.let { memberBenefit ->
                    when {
                        memberBenefit.desc.isBlank() -> BenefitCell.Check
                        else -> BenefitCell.Text(memberBenefit.desc)
                    }
                } ?: BenefitCell.Dash
            },
        )
    }
}

/**
 * A level with a null catalog cannot be proven highest, so it gets the upgrade hint.
 */
fun privilegeHint(level: MembershipLevel?, catalog: MembershipCatalog?): String =
    when {
        level == null -> "兑换会员解锁更多权益"
        catalog?.isHighest(level.levelId) == true -> "已解锁全部专属权益"
        else -> "升级会员解锁更多权益"
    }

/**
 * With no membership this returns the first paid level. At the highest level it returns the
 * current level, for renewal. Otherwise it returns nextPaidLevel above the current rank, which may
 * be null. An Expired membership still counts as holding its level.
 */
fun targetLevel(current: CurrentMembership, catalog: MembershipCatalog): MembershipLevel? {
    val level = memberLevelOrNull(current)
    return when {
        level == null -> catalog.paidLevels().firstOrNull()
        catalog.isHighest(level.levelId) -> level
        else -> catalog.nextPaidLevel(level.rank)
    }
}

fun coinProgress(
    current: CurrentMembership,
    catalog: MembershipCatalog,
    groups: List<ExchangePlanGroup>,
    balance: Long,
): CoinProgress? {
    // Returns null when there is no target level or when no plan in any group matches it.
    val target = targetLevel(current, catalog) ?: return null
    val cheapestPlan = groups.asSequence()
        .flatMap { group ->
            // A plan without its own level id belongs to its group's level
            group.plans.asSequence().filter { plan -> plan.levelId.ifBlank { group.levelId } == target.levelId }
        }
        .minByOrNull { it.cost }
        ?: return null
    // Example: a cost of 100 with a balance of 30 gives coinsNeeded 70 and fraction 0.3. A balance
    // of 150 gives 0 and 1.0. A cost of zero or less gives fraction 0 rather than dividing by it.
    return CoinProgress(
        targetLevel = target,
        targetCost = cheapestPlan.cost,
        coinsNeeded = (cheapestPlan.cost - balance).coerceAtLeast(0),
        fraction = if (cheapestPlan.cost <= 0) 0f else (balance.toFloat() / cheapestPlan.cost.toFloat()).coerceIn(0f, 1f),
    )
}

fun ctaLabel(current: CurrentMembership, catalog: MembershipCatalog): String =
    when (val level = memberLevelOrNull(current)) {
        null -> "兑换会员 解锁专属权益"
        else -> when {
            catalog.isHighest(level.levelId) -> "续费会员 尊享专属权益"
            else -> "升级会员 尊享更高权益"
        }
    }

/**
 * When there is no membership, falls back to the first free level in catalog order, or null if the
 * catalog has none.
 */
fun displayLevel(current: CurrentMembership, catalog: MembershipCatalog): MembershipLevel? =
    memberLevelOrNull(current) ?: catalog.levels.firstOrNull { it.isFree }

/**
 * Expired keeps its level, so expired users see renew or upgrade wording rather than the exchange
 * wording.
 */
private fun memberLevelOrNull(current: CurrentMembership): MembershipLevel? =
    when (current) {
        is CurrentMembership.Active -> current.level
        is CurrentMembership.Expired -> current.level
        CurrentMembership.None -> null
    }
