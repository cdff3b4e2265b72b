/*
 * Picks the paid membership level to preselect for an exchange from the user's current level and
 * the ordered list of paid levels.
 */
package com.yy.myuko.shared.presentation.component.exchange

import com.yy.myuko.shared.domain.membership.model.MembershipLevel

internal fun resolveDefaultExchangeLevelId(
    currentLevelId: String?,
    paidLevels: List<MembershipLevel>,
): String? {
    if (paidLevels.isEmpty()) {
        return null
    }

    val currentIndex = paidLevels.indexOfFirst { it.levelId == currentLevelId }
    // A null or unmatched current level falls back to the first paid level.
    if (currentIndex < 0) {
        return paidLevels.first().levelId
    }

    // 默认选中下一个等级；已是最高等级时保持当前等级
    if (currentIndex < paidLevels.lastIndex) {
        return paidLevels[currentIndex + 1].levelId
    }
    return paidLevels[currentIndex].levelId
}
