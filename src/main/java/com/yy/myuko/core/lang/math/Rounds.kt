/*
 * Rounds to the mode's decimal places by scaling by 10^decimal, flooring or rounding half up, then
 * scaling back. Example: HalfUp(2) turns 1.2345 into 123.45, then 123, then 1.23.
 */
package com.yy.myuko.core.lang.math

import kotlin.math.pow
import kotlin.math.roundToLong

fun roundBy(d: Double, mode: RoundingMode): Double {
    val base = 10.0.pow(mode.decimal.toDouble())
    val base10 = d * base
    val round = when (mode) {
        is RoundingMode.Floor -> kotlin.math.floor(base10)
        is RoundingMode.HalfUp -> base10.roundToLong().toDouble()
    }
    return round / base


}
