/*
 * Holds the bounds for the dismiss cooldown, in hours.
 */
package com.yy.myuko.shared.data.welfare.mapper

/** 特权补给弹窗的关闭冷却范围（小时）：低于默认值按默认值，高于上限按上限。 */
internal object PrivilegeSupplyPolicy {
    const val DEFAULT_DISMISS_COOLDOWN_HOURS: Double = 24.0
    /**
     * 24 × 7 = 168 hours.
     */
    const val MAX_DISMISS_COOLDOWN_HOURS: Double = 24.0 * 7
}
