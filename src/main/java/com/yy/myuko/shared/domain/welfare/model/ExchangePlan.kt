/*
 * Describes an exchange plan and derives its display duration either from the original unit or
 * from hours rounded up to days.
 */
package com.yy.myuko.shared.domain.welfare.model

/** 兑换套餐 */
data class ExchangePlan(
    val id: String,
    val levelId: String,
    private val durationHours: Float,
    val cost: Int,
    private val originalPrice: Int = 0,
    private val salePrice: Int = 0,
    val badgeText: String = "",
    val displayName: String = "",
    private val originalDuration: Int = 0,
    private val originalUnit: ExchangePlanDurationUnit = ExchangePlanDurationUnit.Unknown,
    private val originalUnitLabel: String = "",
) {
    /**
     * Rounds up: 25 hours gives 48/24 = 2 days, and 24 hours gives 47/24, about 1.96, truncated to
     * 1.
     */
    val days: Int get() = ((durationHours + 23) / 24).toInt()
    /**
     * An Hour unit with a positive duration shows its label, or 小时 when the label is blank;
     * everything else, Month included, shows days.
     */
    val displayDurationUnit: String get() = when {
        originalUnit == ExchangePlanDurationUnit.Hour && originalDuration > 0 ->
            originalUnitLabel.ifBlank { "小时" }
        else -> "天"
    }
    val displayDurationValue: Int get() = when (originalUnit) {
        // Day or Hour with a non-positive original duration falls back to the computed days.
        ExchangePlanDurationUnit.Hour, ExchangePlanDurationUnit.Day -> if (originalDuration > 0) originalDuration else days
        ExchangePlanDurationUnit.Month, ExchangePlanDurationUnit.Unknown -> days
    }
    /**
     * For example, Hour with originalDuration 6 and a blank label gives 6小时.
     */
    val label: String get() = "$displayDurationValue$displayDurationUnit"
}
