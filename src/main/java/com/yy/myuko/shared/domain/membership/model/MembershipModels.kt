package com.yy.myuko.shared.domain.membership.model

import kotlin.time.Clock
import kotlin.time.Instant

private val EMPTY_TOKENS = MemberColorTokens("", "", "", "", "", "", "", emptyList(), emptyList(), emptyList())

private val EMPTY_PALETTE = MemberColorPalette(EMPTY_TOKENS, EMPTY_TOKENS)

private val EMPTY_CAPS = MemberCapabilities(false, "", emptyList(), false, 0, 0, 0, false, false)

/**
 * 由账户快照字段与等级查找派生当前会员态。直接比较到期时刻与 [now]。
 *
 * @param active 会员激活标记
 * @param levelId 原始等级 ID；null 或空白 → 无会员
 * @param expireTime 到期时刻
 * @param findLevel 等级查找（返回 null 时视为无会员）
 * @param now 当前时刻（注入便于测试）
 */
fun deriveCurrentMembership(
    active: Boolean,
    levelId: String?,
    expireTime: Instant?,
    findLevel: (String) -> MembershipLevel?,
    now: Instant = Clock.System.now(),
): CurrentMembership {
    // A blank id is treated the same as null.
    val id = levelId?.takeUnless { it.isBlank() } ?: return CurrentMembership.None
    val level = findLevel(id) ?: return CurrentMembership.None
    return when {
        // The active flag wins even when expireTime is already past.
        active -> CurrentMembership.Active(level, expireTime)
        // This boundary is inclusive. An inactive account with a future or null expiry gets None,
        // not Expired.
        expireTime != null && expireTime <= now -> CurrentMembership.Expired(level, expireTime)
        else -> CurrentMembership.None
    }
}

/** 会员判定：等级是否为非免费档。null/免费档 → false。 */
fun isMember(level: MembershipLevel?): Boolean = level != null && !level.isFree

/** [isMember] 的属性形式。 */
@get:JvmName("isMemberLevel")
val MembershipLevel.isMember: Boolean get() = isMember(this)
