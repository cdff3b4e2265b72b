/*
 * Maps a raw exchange-plan duration unit string to an enum; null, empty or unrecognised strings
 * all give Unknown.
 */
package com.yy.myuko.shared.domain.welfare.model

/** 兑换套餐原始时长单位。 */
enum class ExchangePlanDurationUnit(val value: String) {
    Hour("hour"),
    Day("day"),
    Month("month"),
    Unknown(""),
    ;

    companion object {
        fun fromValue(value: String?): ExchangePlanDurationUnit =
            entries.firstOrNull { it != Unknown && it.value == value } ?: Unknown
    }
}
