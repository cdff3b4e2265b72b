/*
 * Holds one membership level's full data as an immutable value whose equality, hash and string
 * form are written by hand over all eleven properties. Two levels are equal only when every
 * property matches, so a catalog lookup comparing levels sees any change to colors, benefits,
 * plans or emblem as a different level.
 */
package com.yy.myuko.shared.domain.membership.model

/**
 * 一个会员等级的完整数据。
 */
class MembershipLevel(
    /** 等级 ID */
    val levelId: String,
    /** 等级显示名 */
    val name: String,
    /** 徽标文字 */
    val badgeText: String,
    /** 等级 rank，数字越大越高（展示排序=rank 升序）。 */
    val rank: Int,
    /** 是否免费档 */
    val isFree: Boolean,
    /** 该等级是否开放订阅 */
    val enabled: Boolean,
    val colors: MemberColorPalette,
    val capabilities: MemberCapabilities,
    val benefits: List<MemberBenefit>,
    /** 该等级订阅选项，默认为空。 */
    val plans: List<MemberPlan> = emptyList(),
    /** 等级专属徽章图层，默认为空。 */
    val emblem: List<BenefitIconLayer> = emptyList(),
) {
    /**
     * Compares each property in declaration order and returns false at the first mismatch; the
     * list properties are compared by their own equals.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MembershipLevel) return false
        if (levelId != other.levelId) return false
        if (name != other.name) return false
        if (badgeText != other.badgeText) return false
        if (rank != other.rank) return false
        if (isFree != other.isFree) return false
        if (enabled != other.enabled) return false
        if (colors != other.colors) return false
        if (capabilities != other.capabilities) return false
        if (benefits != other.benefits) return false
        if (plans != other.plans) return false
        if (emblem != other.emblem) return false
        return true
    }

    /**
     * Folds the same eleven properties with the multiplier 31, so equal levels hash alike; a
     * property added to equals must be added here too.
     */
    override fun hashCode(): Int {
        var result = levelId.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + badgeText.hashCode()
        result = 31 * result + rank.hashCode()
        result = 31 * result + isFree.hashCode()
        result = 31 * result + enabled.hashCode()
        result = 31 * result + colors.hashCode()
        result = 31 * result + capabilities.hashCode()
        result = 31 * result + benefits.hashCode()
        result = 31 * result + plans.hashCode()
        result = 31 * result + emblem.hashCode()
        return result
    }

    override fun toString(): String =
        "MembershipLevel(levelId=$levelId, name=$name, badgeText=$badgeText, rank=$rank, isFree=$isFree, " +
            "enabled=$enabled, colors=$colors, capabilities=$capabilities, benefits=$benefits, plans=$plans, " +
            "emblem=$emblem)"
}
